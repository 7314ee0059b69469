/*
 * Contract for classes, named in the SSL properties and created by reflection, that build a
 * security provider to install.
 */
package cat.cis.tuf.common.outboundssl;

import java.security.Provider;

public interface SecurityProviderFactory {

    public Provider buildProvider();
}
