package cat.cis.tuf.common.pool;

import cat.cis.tuf.common.crypto.CryptoUtils;
import cat.cis.tuf.sys.common.crypto.pool.PoolDecryptor;

/**
<p>This class decrypts the password based on the
* pool name. </p>
*/
public class PoolNameDecryptor implements PoolDecryptor {

    /**
    * implements the standard decrypt function from PoolDecryptor.
    *
    * @param password - encrypted password.
    * @param poolName - the pool name to use for decrypting.
    */
    public byte[] decrypt(byte[] password, String poolName) {
        // The pool name is passed to CryptoUtils together with the encrypted bytes. No other key
        // material is supplied here.
        return CryptoUtils.getInstance().decrypt(password, poolName);
    }
}
