/*
 * The constructor loads the whole keystore in one go, and getKey then reads from it in memory.
 * IOException passes through unchanged, and any other failure is wrapped in the unchecked
 * CryptoException.
 */
package cat.cis.tuf.sys.common.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;

/**
 * Reads a JCEKS keystore from a stream, which it closes, and gives its keys by alias.
 */
public class KeyStoreStreamKeyProvider
{
	private KeyStore keyStore = null;

	public KeyStoreStreamKeyProvider(InputStream in, String storePwd)
		throws IOException
	{
		try
		{
			keyStore = KeyStore.getInstance("JCEKS");
			// With a null store password the keystore is loaded without checking its integrity.
			keyStore.load(in, storePwd == null ? null : storePwd.toCharArray());
		}
		catch (IOException ioe)
		{
			throw ioe;
		}
		catch (Exception e)
		{
			throw new CryptoException(e);
		}
		finally
		{
			// Closed in finally, so the stream is released whether loading succeeds or fails.
			in.close();
		}
	}


	public Key getKey(String alias, String keyPwd)
	{
		try
		{
			return keyStore.getKey(alias, keyPwd == null ? null : keyPwd.toCharArray());
		}
		catch (Exception e)
		{
			throw new CryptoException(e);
		}
	}
}
