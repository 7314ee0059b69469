/*
 * Concrete outbound SSL service: its type "sun" selects the ssl.services.sun entry of the SSL
 * properties, and its description names the installation verifier it registers.
 */
package cat.cis.tuf.common.outboundssl;

public class SunOutboundSSLService extends OutboundSSLService {

    public SunOutboundSSLService() {
        super();
    }

    /* Overrides OutboundSSLService.
     * ==========================================================================
     */
    /**
     * @see cat.cis.tuf.common.outboundssl.OutboundSSLService#getServicesType()
     */
    protected String getServicesType() {
        return "sun";
    }


    /* Implements ServiceAdaptor.
     * ==========================================================================
     */
    /**
     * @see cat.cis.tuf.common.registry.ServiceAdaptor#getDescription()
     */
    public String getDescription() {
        // Extended with " Installation Verification" to form the verifier's description.
        return "Sun Outbound SSL Service";
    }
}
