/*
 * PoolDecryptor that hands the encrypted bytes to the shared CryptoUtils instance, always
 * decrypting under the fixed profile name "pool-profile".
 */
package cat.cis.tuf.common.pool;

import cat.cis.tuf.common.crypto.CryptoUtils;
import cat.cis.tuf.sys.common.crypto.pool.PoolDecryptor;

/**
 * A class for decrypting pool password
 */
public class DefaultPoolDecryptor implements PoolDecryptor {
  public DefaultPoolDecryptor() {
    super();
  }
	public byte[] decrypt(byte[] encrypted, String profile) {
    return CryptoUtils.getInstance().decrypt(encrypted, "pool-profile");
  }
}
