package cat.cis.tuf.common.pool;

import cat.cis.tuf.common.crypto.CryptoUtils;
import cat.cis.tuf.sys.common.crypto.pool.PoolDecryptor;

/**
 * The purpose of this class is to handle decryption of passwords from
 * property files.  It makes use of the CryptoUtils.decrypt() method
 */
public class TUFPoolDecryptor implements PoolDecryptor {

	public byte[] decrypt (byte[] input, String role) {

		// Always decrypts under the "tuf-pool" name; the bytes from CryptoUtils are returned
		// unchanged.
		byte[] results = CryptoUtils.getInstance().decrypt(input, "tuf-pool");

		return results;

	}


}
