package cat.cis.tuf.sys.common.crypto;

/**
 * Encrypts and decrypts bytes with the cipher of a named profile.
 */
public interface ICryptoUtils
{
	public byte[] encrypt(byte[] clearData);

	public byte[] encrypt(byte[] clearData, String profileName);

	public byte[] decrypt(byte[] encryptedData);

	public byte[] decrypt(byte[] encryptedData, String profileName);

	public void registerProvider(CipherProvider cipherProvider);
}
