/*
 * Builds and registers one cipher for a profile whose file name a subclass supplies. initialize
 * loads that profile's properties, reads them through a properties provider and builds a key
 * finder from its store settings. It then registers the cipher from CipherFactory under the
 * provider's profile name. The protected hooks let subclasses change each of these steps.
 */
package cat.cis.tuf.common.crypto;

import cat.cis.tuf.common.util.TUFUtils;
import cat.cis.tuf.sys.common.crypto.AbstractCipherProvider;
import cat.cis.tuf.sys.common.crypto.CipherFactory;
import cat.cis.tuf.sys.common.crypto.CryptoException;
import cat.cis.tuf.sys.common.crypto.CryptoPropertiesProvider;
import cat.cis.tuf.sys.common.crypto.CryptoStorePropertiesProvider;
import cat.cis.tuf.sys.common.crypto.DefaultCryptoPropertiesProvider;
import cat.cis.tuf.sys.common.crypto.KeyFinder;

import java.util.Properties;

public abstract class CommonCipherProvider extends AbstractCipherProvider
{
	public void initialize()
	{
		Properties props = this.getProfileProperties();

		// A null result means the profile resource could not be loaded, so setup stops with an
		// error naming both the provider class and the file.
		if (props == null)
		{
			throw new CryptoException("Unable to locate profile properties profile for: "+
				this.getClass().getName()+" name: "+getProfileFileName());
		}

		CryptoPropertiesProvider provider = this.getProvider(props);
		// The cast requires the object from getProvider to also be a
		// CryptoStorePropertiesProvider; an override returning anything else fails here with
		// ClassCastException.
		KeyFinder keyFinder = this.createKeyFinder((CryptoStorePropertiesProvider)provider);
		this.addCipher(provider.getProfileName(),
			CipherFactory.getInstance().createCipher(provider, keyFinder));
	}


	protected KeyFinder createKeyFinder(CryptoStorePropertiesProvider provider)
	{
		return new CommonKeyFinder(provider.getStoreFilename(),
			provider.getStorePwd(),
			provider.getKeyAlias(),
			provider.getKeyPwd());
	}


	protected Properties getProfileProperties()
	{
		return TUFUtils.getInstance().getProperties(getProfileFileName());
	}


	protected abstract String getProfileFileName();


	protected CryptoPropertiesProvider getProvider(Properties props)
	{
		return new DefaultCryptoPropertiesProvider(props);
	}


	protected abstract String getKeyStoreFileName();
}
