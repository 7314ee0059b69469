package cat.cis.tuf.sys.common.crypto;

import java.security.Key;

/**
 * Builds the cipher of a profile from the key its KeyFinder finds.
 */
public class CipherFactory
{
	private static final CipherFactory INSTANCE = new CipherFactory();

	private CipherFactory()
	{
	}


	public static CipherFactory getInstance()
	{
		return INSTANCE;
	}


	public ProfileCipher createCipher(CryptoPropertiesProvider properties, KeyFinder keyFinder)
	{
		Key key = keyFinder.getKey();

		if (key == null)
		{
			throw new CryptoException("No key found for profile: "+properties.getProfileName());
		}

		return new ProfileCipher(key);
	}
}
