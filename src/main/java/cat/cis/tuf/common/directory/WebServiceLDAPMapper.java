package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.logging.DebugEvent;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.util.TUFStringUtils;

import java.util.Iterator;
import java.util.Properties;

/**
 *	Singleton static class that maps an LDAP host and its corresponding web service host.
 *	LDAP hosts are specifed in the ldap.servers property.  The other LDAP-related properties are
 *	then looked up using the LDAP host as a key.
 */
public class WebServiceLDAPMapper {

	private static final String SERVICE_NAME_SUFFIX = ".ws.auth";
	private static final String URI_SUFFIX = ".uri";
	private static final String PROTOCOL_SUFFIX = ".protocol";
	private static final String HOST_SUFFIX = ".host";
	private static final String DEFAULT_PROTOCOL = "https";
	private static final String DEFAULT_URI = "TUFWebServices";
	
	private static final String LDAP_SERVERS_PROPERTY = "ldap.servers";
	private static final String LDAP_SERVERS_DELIMITER = ",";

	/**
	 * Created eagerly when the class loads. Both maps stay empty until initialize runs.
	 */
	private static final WebServiceLDAPMapper INSTANCE = new WebServiceLDAPMapper();
	private Properties hostMap;
	private Properties serviceURLMap;
	private boolean initialized;
	
	/**
	 *	Default constructor.
	 */
	private WebServiceLDAPMapper()
	{
		hostMap = new Properties();
		serviceURLMap = new Properties();
		initialized = false;
	}
	
	/**
	 *	Returns an instance of the object.
	 */
	public static WebServiceLDAPMapper getInstance()
	{
		return INSTANCE;
	}
	
	/**
	 *	Initializes the hostMap with the mapping of authentication service names to
	 *	LDAP server names.
	 */
	public synchronized void initialize(Properties props)
	{
		// Runs once only. Later calls are ignored even if they pass different properties, and even
		// if the first call produced no usable mappings.
		if( initialized )
			return;
		createMappings(props);
		initialized = true;
	}
	
	/**
	 *	Creates the mappings for serviceName and LDAP server name, using the properties.
	 *	The properties object is expected to contain all of the service names
	 *	and their respective LDAP server names.
	 */
	private void createMappings(Properties props)
	{
		String ldapHosts = props.getProperty(LDAP_SERVERS_PROPERTY);
		Iterator itr = TUFStringUtils.getInstance().listToCollection(ldapHosts, LDAP_SERVERS_DELIMITER).iterator();
		String ldapHost = null;
		String ldapHostName = null;
		String serviceName = null;
		while( itr.hasNext() )
		{
			ldapHost = (String) itr.next();
			new DebugEvent( "tuf", 0, getClass().getName(), "createMappings", "Creating mapping for LDAP host " + ldapHost);
			// Each ldap.servers entry is a key prefix, not the host itself. For example, entry "a"
			// reads "a.host" for the LDAP host name and "a.ws.auth" for the service name.
			ldapHostName = props.getProperty(ldapHost + HOST_SUFFIX);
			serviceName = props.getProperty(ldapHost + SERVICE_NAME_SUFFIX);
			// Both maps are keyed by the host name value. If two entries resolve to the same host,
			// the later entry overwrites the earlier one.
			addMappings(ldapHostName, serviceName, props);
		}
	}
	
	/**
	 *	Calls the specific mapping methods.
	 *
	 *	@param ldapHostName host name of the LDAP server
	 *	@param serviceName name of the service on the web services server
	 *	@param props the properties objects containing the rest of the host information
	 */
	private void addMappings(String ldapHostName, String serviceName, Properties props)
	{
		addServiceNameMapping(ldapHostName, serviceName, props);
		addServiceURLMapping(ldapHostName, serviceName, props);
	}
	
	/**
	 *	Adds the serviceName to ldapHost mapping to the hostMap.
	 *
	 *	@param ldapHostName host name of the LDAP server
	 *	@param serviceName name of the service on the web services server
	 *	@param props the properties objects containing the rest of the host information
	 */
	private void addServiceNameMapping(String ldapHostName, String serviceName, Properties props)
	{
		// Skipped rather than stored, because Properties, being a Hashtable, rejects null keys and
		// values.
		if( ( ldapHostName == null) || ( serviceName == null) )
			new FatalEvent( "tuf", 0, getClass().getName(), "addServiceNameMapping", "The mapping entry was not added due to a bad configuration. LDAP host name ='" + ldapHostName + "' serviceName='" + serviceName +"'");
		else
			getHostMap().setProperty(ldapHostName, serviceName);
	}
	
	/**
	 *	Adds the service URL to ldapHost mapping to the URL map.
	 *
	 *	@param ldapHostName host name of the LDAP server
	 *	@param serviceName name of the service on the web services server
	 *	@param props the properties objects containing the rest of the host information
	 */
	private void addServiceURLMapping(String ldapHostName, String serviceName, Properties props)
	{
		String serviceURL = getServiceURL(serviceName, props);
		// The URL map is filled independently of the name map. A host can have a service name but
		// no URL when the service has no ".host" property.
		if( ( ldapHostName == null) || ( serviceURL == null) )
			new FatalEvent( "tuf", 0, getClass().getName(), "addServiceURLMapping", "The mapping entry was not added due to an invalid web service host configuration. LDAP host name ='" + ldapHostName + "' serviceName='" + serviceName +"'");
		else
			getURLMap().setProperty(ldapHostName, serviceURL);
	}

	/**
	 *	Returns the web service URL using the given serviceName and defaults for
	 *	the protocol and the web service URI.
	 *
	 *	@param serviceName name of the service on the web services server
	 *	@param props the properties objects containing the rest of the host information
	 *	@return the web service URL in the format protocol://host/uri
	 */
	private String getServiceURL(String serviceName, Properties props)
	{
		String host = props.getProperty(serviceName +HOST_SUFFIX); // will return null if not found
		if( host == null )
			return null;
		String protocol = props.getProperty(serviceName + PROTOCOL_SUFFIX, DEFAULT_PROTOCOL); // defaults to DEFAULT_PROTOCOL
		String uri = props.getProperty(serviceName + URI_SUFFIX, DEFAULT_URI); // defaults to DEFAULT_URI
		return protocol + "://" + host + "/" + uri;
	}

	/**
	 *	Returns the name of the web service associated with the LDAP host.  For now a one to one
	 *	mapping between the Web Service and the LDAP Host is assumed, but there is no rule enforcing
	 *	this assumption.
	 *
	 *	@param host the LDAP Host to look up.
	 *	@return the name of the web service assigned as the authentication service for the LDAP host.
	 *	@exception MappingException thown when the given host is not found in the service name map.
	 *
	 */
	public String mapHostToService(String host ) throws MappingException
	{
		// Look up by the actual LDAP host name, not by the ldap.servers entry. Before initialize
		// has run, every lookup throws.
		String serviceName = getHostMap().getProperty(host);
		if( serviceName == null)
			throw new MappingException("The host '" + host  + "' was not found in the mapping table.");
		return serviceName;
	}
	
	/**
	 *	Returns the URL of the web service associated with the LDAP host.
	 *
	 *	@param host the LDAP Host to look up.
	 *	@return the URL of the web service assigned as the authentication service for the LDAP host.
	 *	@exception MappingException thown when the given host is not found in URL map.
	 */
	public String mapHostToServiceURL(String host ) throws MappingException
	{
		String serviceURL = getURLMap().getProperty(host);
		if( serviceURL == null)
			throw new MappingException("The service URL was not found in the mapping table for the host '" + host + "'");
		return serviceURL;
	}

	/**
	 *	Returns the Hashtable that contains the mapping of LDAP hosts to web service names
	 */
	private Properties getHostMap()
	{
		return hostMap;
	}

	/**
	 *	Returns the Hashtable that contains the mapping of LDAP hosts to web service URLs
	 */
	private Properties getURLMap()
	{
		return serviceURLMap;
	}
}
