/*
 * Holds a keystore name, its password, a key alias and a key password, and fetches the key on
 * demand. Each getKey call resolves the store, opens a new stream and asks
 * KeyStoreStreamKeyProvider for the aliased key.
 */
package cat.cis.tuf.common.crypto;

import cat.cis.tuf.common.util.TUFUtils;
import cat.cis.tuf.sys.common.crypto.CryptoException;
import cat.cis.tuf.sys.common.crypto.KeyFinder;
import cat.cis.tuf.sys.common.crypto.KeyStoreStreamKeyProvider;

import java.io.IOException;
import java.net.URL;
import java.security.Key;

public class CommonKeyFinder implements KeyFinder
{
	/**
	 * All four values are set only by the constructor, since the setters are private.
	 */
	private String storeName = null;
	private String storePwd = null;
	private String keyAlias = null;
	private String keyPwd = null;

	public CommonKeyFinder(String newStoreName, String newStorePwd, String newKeyAlias, String newKeyPwd)
	{
		setStoreName(newStoreName);
		setStorePwd(newStorePwd);
		setKeyAlias(newKeyAlias);
		setKeyPwd(newKeyPwd);
	}


	public Key getKey()
	{
		Key key = null;

		try
		{
			// Nothing is cached, so each call resolves the store and reads it again. An
			// IOException from opening or reading is rethrown wrapped in CryptoException.
			key = new KeyStoreStreamKeyProvider(getStoreURL().openStream(), getStorePwd()).getKey(getKeyAlias(), getKeyPwd());
		}
		catch (IOException ioe)
		{
			throw new CryptoException(ioe);
		}

		return key;
	}


	private String getKeyAlias()
	{
		return this.keyAlias;
	}


	private void setKeyAlias(String keyAlias)
	{
		this.keyAlias = keyAlias;
	}


	private String getKeyPwd()
	{
		return this.keyPwd;
	}


	private void setKeyPwd(String keyPwd)
	{
		this.keyPwd = keyPwd;
	}


	private String getStorePwd()
	{
		return this.storePwd;
	}


	private void setStorePwd(String storePwd)
	{
		this.storePwd = storePwd;
	}


	private URL getStoreURL()
	{
		// A null URL means TUFUtils could not find the store, so this reports the missing file by
		// name instead of failing later with a NullPointerException.
		URL url = TUFUtils.getInstance().locateURL(getStoreName());

		if (url == null)
		{
			throw new CryptoException("File: "+getStoreName()+" not found.");
		}

		return url;
	}


	private String getStoreName()
	{
		return this.storeName;
	}


	private void setStoreName(String storeName)
	{
		this.storeName = storeName;
	}
}
