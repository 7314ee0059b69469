/*
 * Adds reflective creation of cipher providers from class names to the shared crypto utilities.
 */
package cat.cis.tuf.common.crypto;

import cat.cis.tuf.sys.common.crypto.CipherProvider;
import cat.cis.tuf.sys.common.crypto.CryptoConfigProvider;
import cat.cis.tuf.sys.common.crypto.CryptoUtilsImpl;

public class CommonCryptoUtilsImpl extends CryptoUtilsImpl
{
	public CommonCryptoUtilsImpl(CryptoConfigProvider newProvider)
	{
		super(newProvider);
	}


	public CipherProvider createProvider(String className)
		throws InstantiationException, IllegalAccessException, ClassNotFoundException
	{
		// Loads the named class and calls its no-argument constructor; a class that is not a
		// CipherProvider fails here with ClassCastException.
		return (CipherProvider) Class.forName(className).newInstance();
	}
}
