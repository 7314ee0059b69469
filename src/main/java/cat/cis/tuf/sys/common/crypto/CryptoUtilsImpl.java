package cat.cis.tuf.sys.common.crypto;

import cat.cis.tuf.common.logging.FatalEvent;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Loads, initializes and registers the cipher providers that the configuration names, and routes
 * each call to the provider holding the profile. A provider that fails to load or initialize is
 * logged and left out, so the others still serve their profiles.
 */
public abstract class CryptoUtilsImpl implements ICryptoUtils
{
	private Vector providers = new Vector();

	public CryptoUtilsImpl(CryptoConfigProvider configProvider)
	{
		Properties props = configProvider.getProviderProperties();
		Enumeration names = props.elements();

		while (names.hasMoreElements())
		{
			String className = ((String) names.nextElement()).trim();

			try
			{
				CipherProvider provider = createProvider(className);
				provider.initialize();
				registerProvider(provider);
			}
			catch (Throwable t)
			{
				new FatalEvent("tuf", 0, getClass().getName(), "CryptoUtilsImpl", "Unable to load cipher provider: "+className, t);
			}
		}
	}


	/**
	 * Creates the provider of the given class name.
	 */
	public abstract CipherProvider createProvider(String className)
		throws InstantiationException, IllegalAccessException, ClassNotFoundException;


	public void registerProvider(CipherProvider cipherProvider)
	{
		providers.addElement(cipherProvider);
	}


	public byte[] encrypt(byte[] clearData)
	{
		return encrypt(clearData, null);
	}


	public byte[] encrypt(byte[] clearData, String profileName)
	{
		return getCipher(profileName).encrypt(clearData);
	}


	public byte[] decrypt(byte[] encryptedData)
	{
		return decrypt(encryptedData, null);
	}


	public byte[] decrypt(byte[] encryptedData, String profileName)
	{
		return getCipher(profileName).decrypt(encryptedData);
	}


	/**
	 * The most recently registered provider holding the profile wins.
	 */
	private ProfileCipher getCipher(String profileName)
	{
		for (int i = providers.size() - 1; profileName != null && i >= 0; i--)
		{
			ProfileCipher cipher = ((CipherProvider) providers.elementAt(i)).getCipher(profileName);

			if (cipher != null)
			{
				return cipher;
			}
		}

		throw new CryptoException("No cipher provider holds the profile: "+profileName);
	}
}
