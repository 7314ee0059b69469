package cat.cis.tuf.sys.common.crypto.pool;

/**
 * Decrypts the bytes of an encrypted pool password; the name tells the implementation which key
 * or profile to use.
 */
public interface PoolDecryptor
{
	public byte[] decrypt(byte[] encrypted, String name);
}
