package cat.cis.tuf.common.connector.ldap;

import cat.cis.tuf.common.registry.ServiceAdaptor;
import cat.cis.tuf.common.registry.Verifier;

/**
 * <p/>Title: LDAPConnectorService</p>
 * <p/>Description: The LDAPConnectorService class is used register the LDAPConnector
 * services during the TUF Servlet's initialization process.
 * </p>
 *
 * @see cat.cis.tuf.common.registry.ServiceAdaptor
 */
public class LDAPConnectorService
        extends ServiceAdaptor {

    /**
     * Helper method for getting a succinct service description.</p>
     *
     * @return The service description.
     */

    public String getDescription() {
        // This text also becomes the verifier label, giving "LDAP Connector Installation
        // Verification".
        return "LDAP Connector";
    } // end getDescription

    /**
     * Used to initialize any service specific attributes.</p>
     */

    public void initialize(Object info) {

        // The verifier is added before the superclass initialization runs with the given info.
        addVerifier( new Verifier("/servlet/cat.cis.tuf.examples.LDAPConnectorTestServlet",
            this.getDescription() + " Installation Verification") );

        super.initialize(info);
    } // end initialize method
}
