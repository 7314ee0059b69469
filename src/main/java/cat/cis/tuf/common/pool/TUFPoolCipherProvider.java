package cat.cis.tuf.common.pool;

import cat.cis.tuf.common.crypto.CommonCipherProvider;

/**
 * TUF Pool cipher provider class.
 */
public class TUFPoolCipherProvider extends CommonCipherProvider {

    /**
     * Returns the name of the profile file for the subsystem implementing the provider.
     *
     * @return the name of the profile file for the subsystem implementing the provider
     */
    protected String getProfileFileName() {

        // Both names are fixed for the pool subsystem; the profile name carries no extension, the
        // key store name does.
        return "tuf-pool-profile";
    }

    /**
     * Returns the name of the key store file for the subsystem implementing the provider.
     *
     * @return the name of the key store file for the subsystem implementing the provider
     */
    protected String getKeyStoreFileName() {

        return "tuf-pool-keystore.jck";
    }

}
