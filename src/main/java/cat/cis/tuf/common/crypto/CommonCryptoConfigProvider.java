/*
 * Supplies the crypto provider list by loading the properties resource named
 * tufcrypto-common.providers through TUFUtils.
 */
package cat.cis.tuf.common.crypto;

import cat.cis.tuf.common.util.TUFUtils;
import cat.cis.tuf.sys.common.crypto.DefaultCryptoConfigProvider;

import java.util.Properties;

public class CommonCryptoConfigProvider extends DefaultCryptoConfigProvider
{
	protected CommonCryptoConfigProvider()
	{
		super();
	}


	public Properties getProviderProperties()
	{
		return TUFUtils.getInstance().getProperties("tufcrypto-common.providers");
	}
}
