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
        // Returns the installed SunJSSE provider; installing it is left to the caller.
        return java.security.Security.getProvider("SunJSSE");
    }
}
