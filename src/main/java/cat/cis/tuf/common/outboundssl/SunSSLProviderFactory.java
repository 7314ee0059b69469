package cat.cis.tuf.common.outboundssl;

import java.security.Provider;

public class SunSSLProviderFactory implements SecurityProviderFactory {

    public SunSSLProviderFactory() {
        super();
    }

    /* Implements SecurityProviderFactory.
     * ==========================================================================
     */
    /**
     * @see cat.cis.tuf.common.outboundssl.SecurityProviderFactory#buildProvider()
     */
    public Provider buildProvider() {
        // Returns a new provider instance on each call; installing it is left to the caller.
        return new com.sun.net.ssl.internal.ssl.Provider();
    }
}
