/*
 * Runs the one-time web service security setup: it initializes AuthServiceProvider from the
 * properties, then makes one isAuthenticatedMapped call against the authenticator of the
 * configured default host and logs completion. initialize is synchronized and guarded by a flag,
 * so concurrent or repeated calls from the token consumer and producer run the setup once.
 */
package cat.cis.tuf.security.pub.webservices.cws;

import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.security.pub.webservices.auth.client.AuthServiceProvider;
import cat.cis.tuf.security.pub.webservices.auth.client.MappedAuthenticatorWebService;

import java.util.Properties;

public class WebServiceSecurityInitializer
{
    private static final String DEFAULT_HOST_PROPERTY =
        "tuf.security.defaultHost";

    /**
     * Fixed token sent in the startup call; the response is ignored.
     */
    private static final String INITIALIZATION_TOKEN =
        "TUF-WEB-SERVICE-SECURITY-PROVIDER-INIT-TOKEN";

    private static final WebServiceSecurityInitializer INSTANCE =
        new WebServiceSecurityInitializer();
    
    private boolean initialized;

    private WebServiceSecurityInitializer()
    {
    	initialized = false;
    }

    public static WebServiceSecurityInitializer getInstance()
    {
        return INSTANCE;
    }
    
    public synchronized void initialize(Properties props)
    {
        
        if(initialized)
            return;
        
        // The provider must be initialized first, since getService in the next step finds nothing
        // until host mappings exist.
        AuthServiceProvider.getInstance().initialize(props);
        initDefaultAuthService(props);
        // Set even when the default host call failed, so a failed startup call is never retried.
        initialized = true;
        new InformationalEvent("tuf", 0, getClass().getName(), "initialize", "Web service security initialization completed.");
    }

    private void initDefaultAuthService(Properties props)
    {
        // A missing property means a warning and no startup call.
        String hostName = props.getProperty(DEFAULT_HOST_PROPERTY);
        if(hostName == null)
        {
            new WarningEvent("tuf", 0, getClass().getName(), "initDefaultAuthService", "No default LDAP host specified, skipping default authenticator service initialization.");
            return;
        }
        try
        {
            MappedAuthenticatorWebService authenticator = AuthServiceProvider.getInstance().getService(hostName);
            authenticator.isAuthenticatedMapped(INITIALIZATION_TOKEN);
        }
        catch(Throwable t)
        {
            new WarningEvent("tuf", 0, getClass().getName(), "initDefaultAuthService", (new StringBuffer("An error occurred initializing the default authenticator service for the LDAP host '")).append(hostName).append("'").toString(), t);
        }
    }

}
