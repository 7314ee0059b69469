/*
 * Each getter reads one fixed key from the Properties given at construction and returns null when
 * that key is absent. The object keeps that same Properties, so later changes to it show through.
 */
package cat.cis.tuf.sys.common.crypto;

import java.util.Properties;

/**
 * Reads a profile from its properties: profileName, storeFilename, storePwd, keyAlias and keyPwd.
 */
public class DefaultCryptoPropertiesProvider implements CryptoStorePropertiesProvider
{
	private Properties properties = null;

	/**
	 * A null argument makes every getter throw NullPointerException.
	 */
	public DefaultCryptoPropertiesProvider(Properties newProperties)
	{
		properties = newProperties;
	}


	public String getProfileName()
	{
		return properties.getProperty("profileName");
	}


	public String getStoreFilename()
	{
		return properties.getProperty("storeFilename");
	}


	public String getStorePwd()
	{
		return properties.getProperty("storePwd");
	}


	public String getKeyAlias()
	{
		return properties.getProperty("keyAlias");
	}


	public String getKeyPwd()
	{
		return properties.getProperty("keyPwd");
	}
}
