package cat.cis.tuf.sys.common.crypto;

import java.security.Key;

import javax.crypto.Cipher;

/**
 * The cipher of one profile: encrypts and decrypts with the profile's key, using the key's
 * algorithm (for an AES key, AES/ECB/PKCS5Padding).
 */
public class ProfileCipher
{
	private Key key = null;

	protected ProfileCipher(Key newKey)
	{
		key = newKey;
	}


	public byte[] encrypt(byte[] clearData)
	{
		return run(Cipher.ENCRYPT_MODE, clearData);
	}


	public byte[] decrypt(byte[] encryptedData)
	{
		return run(Cipher.DECRYPT_MODE, encryptedData);
	}


	private byte[] run(int mode, byte[] data)
	{
		try
		{
			Cipher cipher = Cipher.getInstance(key.getAlgorithm());
			cipher.init(mode, key);
			return cipher.doFinal(data);
		}
		catch (Exception e)
		{
			throw new CryptoException(e);
		}
	}
}
