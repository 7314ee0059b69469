package cat.cis.tuf.security.pub.webservices.auth.client;

import cat.cis.tuf.common.directory.MappingException;
import cat.cis.tuf.common.directory.WebServiceLDAPMapper;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.sys.common.util.TUFSysUtils;
import cat.cis.tuf.webservices.WebServiceClientType;
import cat.cis.tuf.webservices.WebServiceClientTypeDetector;

import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * This class finds, resolves and returns authentication service objects that
 * is/are capable of honoring requests for a particular LDAP host.
 */

public class AuthServiceProvider {

	/**
	 * Not used
	 */

	private static final String AUTHENTICATOR_PATH = "/services/authenticator";

	/**
	 * Not used
	 */
	private static final String HOST_SUFFIX = ".host";

	/**
	 * Constant representing the "," comma list delimiter.
	 */
	private static final String LIST_DELIMITER = ",";

	/**
	 * Constant representing the name of the TUF property that specifies the set
	 * of LDAP shortnames corresponding to LDAP servers in the network to which
	 * this application has access. This is needed to build web service mappings
	 * to LDAP hosts.
	 */

	private static final String LDAP_SERVERS_PROPERTY = "ldap.servers";

	/**
	 * Internal auth service provider.
	 */
	private static final AuthServiceProvider INSTANCE = new AuthServiceProvider();

	/**
	 * Stores the active authentication service representation objects, per
	 * service, so that they can be re-used for each request.
	 */
	private Hashtable cache;

	/**
	 * Stores the mapping of host to service. Used to obtain a service for a
	 * particular LDAP host entity.
	 */
	private Properties hostToServiceMapping;

	/**
	 * Whether this service locator has been initialized.
	 */
	private boolean initialized;

	/**
	 * The service locator used to create web service client objects.
	 */
	
	private MappedAuthenticatorWebServiceServiceLocator serviceLocator = 
	    null;

	/**
	 * Creates a new instance of <code>AuthServiceProvider</code>.
	 */
	private AuthServiceProvider()
	{
		// Starts uninitialized with an empty cache and mapping, so getService throws for every
		// host until initialize runs.
		initialized = false;
		cache = new Hashtable();
		hostToServiceMapping = new Properties();
	}

	/**
	 * Returns the auth service provider singleton object instance.
	 */
	public static AuthServiceProvider getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Initializes the authentication service provider from a list of
	 * properties.
	 * 
	 * @param props
	 *            Init properties
	 */
	public synchronized void initialize(Properties props)
	{
		// Only the first call builds services; later calls return at once and ignore their
		// properties, even if they differ.
		if(initialized)
			return;
		createServices(props);
		// Set only after createServices returns; the method is synchronized, so two callers cannot
		// build the services twice.
		initialized = true;
	}

	/**
	 * Returns the service locator used to create web service client objects.
	 */
	public MappedAuthenticatorWebServiceServiceLocator getServiceLocator()
	{

	    try
	    {
	        // The locator is created once and reused; if loading fails it stays null and the next
	        // call tries again.
	        if (serviceLocator == null)
	        {
	            // The detected client type picks which implementation is loaded by name, so this
	            // class has no compile-time dependency on either.
	            if (WebServiceClientTypeDetector.getInstance().getType() 
	                == WebServiceClientType.AXIS)
	            {
	                serviceLocator = (MappedAuthenticatorWebServiceServiceLocator)
	                Class.forName(
	                 "cat.cis.tuf.security.pub.webservices.auth." +
	                 "soap.MappedAuthenticatorWebServiceServiceLocatorAxis").
	                 newInstance();
	            }
	            else
	            {
	                serviceLocator = (MappedAuthenticatorWebServiceServiceLocator)
	                Class.forName(
	                 "cat.cis.tuf.security.pub.webservices.auth." +
	                 "websphere.soap.MappedAuthenticatorWebServiceServiceLocatorWebsphere").
	                 newInstance();
	            }
	            
	        }
	    }
	    catch (Exception e)
	    {
	    	// Load or cast failures are only printed; null is then returned, which makes
	    	// locateService fail and log a fatal event.
	    	e.printStackTrace();
	    }


	    return serviceLocator;
	}
	
    /**
     * Affects only clients created later; services already in the cache are not rebuilt.
     */
    public void setServiceLocator(
        MappedAuthenticatorWebServiceServiceLocator serviceLocator)
    {
        this.serviceLocator = serviceLocator;
    }

    /**
	 * Returns the authentication service associated with the passed LDAP host.
	 * 
	 * @param ldapHostName
	 *            Target LDAP host name
	 * @exception AuthProviderNotFoundException
	 */
	public MappedAuthenticatorWebService getService(String ldapHostName) throws AuthProviderNotFoundException
	{
		// An unmapped host, or one whose client could not be created and so was never cached, ends
		// in the same exception.
		String serviceName = hostToServiceMapping.getProperty(ldapHostName);
		MappedAuthenticatorWebService service = null;
		if(serviceName != null)
			service = (MappedAuthenticatorWebService)cache.get(serviceName);
		if(service == null)
			throw new AuthProviderNotFoundException((new StringBuffer("Authenticator service not found for the host name ")).append(ldapHostName).toString());
		else
			return service;
	}

	/**
	 * Creates all of the configured authentication services for the servers
	 * listed.
	 * 
	 * Property list is the init property list provided by loader.
	 */
	private void createServices(Properties props)
	{
		// A missing property defaults to empty, giving no services. Each shortname is looked up as
		// "<shortname>.host", e.g. "a,b" reads a.host and b.host.
		String ldapServers = props.getProperty("ldap.servers", "");
		TUFSysUtils utils = TUFSysUtils.getInstance();
		Enumeration enumeration = utils.parseList(ldapServers, ",");
		String shortName = null;
		while(enumeration.hasMoreElements()) 
		{
			shortName = (String)enumeration.nextElement();
			String hostName = props.getProperty((new StringBuffer(String.valueOf(shortName))).append(".host").toString());
			// A shortname without a .host entry gives null, which createServiceMapping skips.
			createServiceMapping(hostName);
		}
	}

    /**
     * Maps the LDAP host to its service and creates the service client if it
     * is not cached yet.
     */
    private void createServiceMapping(String ldapHost) 
    {
    	try
    	{
    		if(ldapHost != null)
    		{
    			// Several hosts may map to one service name; the cache is keyed by service name,
    			// so those hosts share one client.
    			String serviceName = WebServiceLDAPMapper.getInstance().mapHostToService(ldapHost);
    			String baseUrl = WebServiceLDAPMapper.getInstance().mapHostToServiceURL(ldapHost);
    			// The mapping is stored before the client is created, so a host whose client fails
    			// still maps but finds no cache entry in getService.
    			hostToServiceMapping.setProperty(ldapHost, serviceName);
    			if(!getCache().containsKey(serviceName))
    			{
    				MappedAuthenticatorWebService authenticator = 
    				    locateService(baseUrl);

    				// A null client is not cached, so a later host with the same service name
    				// tries creation again.
    				if(authenticator != null)
    					getCache().put(serviceName, authenticator);
    			}
    		}
    	}
    	catch(MappingException e)
    	{
    		// A mapping failure only logs a warning; this host stays unmapped and the remaining
    		// hosts are still processed.
    		new WarningEvent("tuf", 0, getClass().getName(), "createServiceMapping", (new StringBuffer("Unable to create service mapping for host '")).append(ldapHost).append("': ")
                    .append(e.toString()).toString());
    	}
    }

	/**
	 * Factory method for creating an instance of 
	 * <code>MappedAuthenticatorWebService</code> compatible with a serivce
	 * located at <code>baseURL</code>. Throws no exceptions. If an exception
	 * occurs null is returned.
	 */

	private MappedAuthenticatorWebService locateService(String baseURL)
	{
		try
		{
			// A null base URL becomes "null/services/authenticator", which the URL constructor
			// rejects, so null is returned instead of an exception.
			URL endpoint = new URL((new StringBuffer(String.valueOf(baseURL))).append("/services/authenticator").toString());
			return getServiceLocator().
			    getAuthenticatorMapped(endpoint);
		}
		catch(Throwable t)
		{
			// Catches Throwable so any failure, including a null locator, is logged and leaves
			// this service uncached.
			new FatalEvent("tuf", 0, getClass().getName(), "locateService", (new StringBuffer("Unable to successfully create service client for the URL '")).append(baseURL).append("'").toString(), t);
			return null;
		}
	}

	/**
	 * Returns the active service cache.
	 */
	private Hashtable getCache()
	{
		return cache;
	}
}
