package cat.cis.tuf.common.email;

import cat.cis.tuf.common.registry.ConfigurationItem;
import cat.cis.tuf.common.registry.ServiceAdaptor;
import cat.cis.tuf.common.registry.Verifier;

/**
 * Class: EMailService<br>
 * Description: This class represents the service grouping for EMail.
 * 
 * @see cat.cis.tuf.common.registry.ServiceAdaptor
 */
public class EMailService extends ServiceAdaptor {
    
    /**
     * Gets a human readble description for this configuration service.
     * 
     * @return The service description.
     */
    public String getDescription() {
        // Shown as the service name, and used as the prefix of the verifier's label.
        return "EMail Service";
    }
    
    /**
     * Builds the services configuration items and verifiers.
     * 
     * @param obj
     *            The application context for the service.
     */
    public void initialize(Object obj) {
        
        // Add the mail host as a configuration item for changing the default host.
        addConfigurationItem(new ConfigurationItem("MailHost", EMailDocument.getMailHost()));
        
        // Add a verifier that checks that the service is running.
        addVerifier(new Verifier("/servlet/cat.cis.tuf.examples.EMailTestServlet", this.getDescription()
                + " Installation Verification"));
        
        // Inbherite normal initialization.
        super.initialize(obj);
    }
}
