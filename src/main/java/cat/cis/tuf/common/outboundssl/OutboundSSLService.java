/*
 * Service base that sets up outbound SSL from the "tuf-ssl" properties when it is initialized.
 * initialize first configures SSL, then registers an installation verifier, and only then records
 * the protocol handler packages and installed providers as configuration items, so those items
 * show what configuration just added. For each service listed under ssl.services.<type>, with the
 * type chosen by the subclass, it appends the service's protocol handler package to
 * java.protocol.handler.pkgs and installs a provider built by the factory class named for it.
 * Failures are logged as events, not thrown.
 */
package cat.cis.tuf.common.outboundssl;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.registry.ConfigurationItem;
import cat.cis.tuf.common.registry.ServiceAdaptor;
import cat.cis.tuf.common.registry.Verifier;
import cat.cis.tuf.common.util.Counter;
import cat.cis.tuf.common.util.TUFUtils;

import java.security.Security;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public abstract class OutboundSSLService extends ServiceAdaptor {

    public OutboundSSLService() {
        super();
    }

    /* Abstract method.
     * ==========================================================================
     * Returns the type of SSL services.
     */
    protected abstract String getServicesType();
    
    /* Implements ServiceAdaptor.
     * ==========================================================================
     */
    /**
     * @see cat.cis.tuf.common.registry.ServiceAdaptor#initialize(Object)
     */
    public void initialize(Object context) {
        super.initialize(context);
        // Must run before registerConfiguration, which records the system property and provider
        // list that configureSSL changes.
        configureSSL();
        registerVerification();
        registerConfiguration();
    }
    
    /* Class methods.
     * ==========================================================================
     * Register the configuration information.
     */
    protected void registerConfiguration() {
        addConfigurationItem(
            new ConfigurationItem(
                "java.protocol.handler.pkgs",
                System.getProperty("java.protocol.handler.pkgs")
            )
        );
        // Each installed provider becomes an item named like "providers[ 0 ]", in the platform's
        // preference order.
        Object[] providers = Security.getProviders();
        for (int i=0; i<providers.length; i++) {
            addConfigurationItem(
                new ConfigurationItem(
                    new StringBuffer("providers[ ").append(i).append(" ]").toString(),
                    providers[i]
                )
            );
        }
    }

    /* Class methods.
     * ==========================================================================
     * Register the installation verification servlet.
     */
    protected void registerVerification() {
        addVerifier(
            new Verifier(
                "/servlet/cat.cis.tuf.examples.http.S2SClientSideServlet",
                new StringBuffer(String.valueOf(getDescription())).append(" Installation Verification").toString()
            )
        );
    }


    /* Class methods.
     * ==========================================================================
     * Register the host name verifier.
     */
    protected void registerHostNameVerifier() {
        final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        // Installs, as the JVM-wide default for HttpsURLConnection, a wrapper that forwards every
        // check to the default verifier captured just before.
        HttpsURLConnection.setDefaultHostnameVerifier(
            new HostnameVerifier() {
                public boolean verify(String urlHostName, SSLSession session) { 
                    return platformVerifier.verify(urlHostName, session); 
                }
            }
        );
    }

    /* Class methods.
     * ==========================================================================
     * Configures the outbound SSL services based on a properties file.
     */
    protected void configureSSL() {
        try {
            Properties props = TUFUtils.getInstance().getProperties("tuf-ssl");
            configureSSL(props);
            // Boolean.valueOf is true only for "true" in any case, so a missing or different value
            // registers the wrapping verifier.
            if (!Boolean.valueOf(props.getProperty("strict.host.name.verification")).booleanValue()) {
                registerHostNameVerifier();
            }
            
        }
        catch (Exception e) {
            // Any exception from loading or applying the properties is logged as a fatal event
            // with a fresh counter id, and initialization then continues.
            new FatalEvent("tuf", Counter.getNext(), getClass().getName(), "configureSSL", "An error occurred configuring the outbound SSL services.", e); 
        }
    }

    /* Private class methods.
     * ==========================================================================
     * Configures outbound SSL services based on a well-known SSL properties file.
     */
    private void configureSSL(Properties props) {
        // For type "sun" the key is ssl.services.sun, whose value is a comma-separated list of
        // service names; an absent or blank value configures nothing.
        String services = props.getProperty(new StringBuffer("ssl.services.").append(getServicesType()).toString());
        if (services==null || services.trim().length()<=0) { 
            return; 
        }
        StringTokenizer svcs = new StringTokenizer(services.trim(), ",");
        while (svcs.hasMoreElements()) {
            // Tokens are not trimmed, so "a, b" yields the second name " b", with its leading
            // space kept in the keys built from it.
            String service = svcs.nextToken();
            // Each service name s is looked up as s.protocol.handler and s.provider.factory;
            // either key may be missing, because both registrars skip null.
            registerProtocolHandler(props.getProperty(new StringBuffer(String.valueOf(service)).append(".protocol.handler").toString()));
            registerSecurityProvider(props.getProperty(new StringBuffer(String.valueOf(service)).append(".provider.factory").toString()));
        }
    }

    /* Private class methods.
     * ==========================================================================
     * Registers the protocol handler with Java.
     */
    private void registerProtocolHandler(String protocolHandlerPkg) {
        if (protocolHandlerPkg!=null && protocolHandlerPkg.length()>0) {
            String packages = System.getProperty("java.protocol.handler.pkgs");
            // The property is a "|"-separated list. The first package sets it outright, and later
            // packages are appended only if their text does not already occur anywhere in it; e.g.
            // "a.b" then "c.d" gives "a.b|c.d".
            if (packages == null) {
                System.setProperty("java.protocol.handler.pkgs", protocolHandlerPkg);
            }
            else if ( packages.indexOf(protocolHandlerPkg) == -1) {
                System.setProperty("java.protocol.handler.pkgs", new StringBuffer(String.valueOf(packages)).append("|").append(protocolHandlerPkg).toString());
            }
        }
    }

    /* Private class methods.
     * ==========================================================================
     * Registers the security provider.
     */
    private void registerSecurityProvider(String factoryName) {
        if (factoryName != null) {
            SecurityProviderFactory factory = getProviderFactory(factoryName);
            if (factory != null) {
                // Security.addProvider appends the provider at the lowest preference, and it
                // leaves the list unchanged when a provider of the same name is already installed.
                Security.addProvider(factory.buildProvider());
            }
        }
    }


    
    /* Private class methods.
     * ==========================================================================
     * Get the security provider factory
     */
    private SecurityProviderFactory getProviderFactory(String factory) {
        SecurityProviderFactory spf = null;
        try {
            // Loads the class by name and builds it through its public no-argument constructor.
            // Any failure, including a class that is not a SecurityProviderFactory, is logged as a
            // warning and yields null, so that service's provider is skipped.
            spf = (SecurityProviderFactory) Class.forName(factory).newInstance();
        }
        catch (Exception e) {
            new WarningEvent("tuf", Counter.getNext(), getClass().getName(), "getProviderFactory", new StringBuffer("Unable to create security provider factory: ").append(factory).toString(), e);
        }
        return spf;
    }
}
