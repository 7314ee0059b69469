/*
 * Fallback that CryptoUtils installs when its setup fails. Each operation, including provider
 * registration, throws CryptoException at once, so a failed setup shows up at the first crypto
 * use.
 */
package cat.cis.tuf.common.crypto;

import cat.cis.tuf.sys.common.crypto.CipherProvider;
import cat.cis.tuf.sys.common.crypto.CryptoException;
import cat.cis.tuf.sys.common.crypto.ICryptoUtils;

public class NullCryptoUtils implements ICryptoUtils
{
	public byte[] decrypt(byte[] encryptedData)
	{
		throw new CryptoException("Null utils implementation likely due to crypto init failure");
	}


	public byte[] decrypt(byte[] encryptedData, String profileName)
	{
		throw new CryptoException("Null utils implementation likely due to crypto init failure");
	}


	public byte[] encrypt(byte[] clearData)
	{
		throw new CryptoException("Null utils implementation likely due to crypto init failure");
	}


	public byte[] encrypt(byte[] clearData, String profileName)
	{
		throw new CryptoException("Null utils implementation likely due to crypto init failure");
	}


	/**
	 * Registration fails too, so no provider can be added after a failed setup.
	 */
	public void registerProvider(CipherProvider cipherProvider)
	{
		throw new CryptoException("Null utils implementation likely due to crypto init failure");
	}
}
