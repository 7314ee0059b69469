package cat.cis.tuf.webservices.group.client;

import cat.cis.tuf.common.directory.MappingException;
import cat.cis.tuf.common.directory.WebServiceLDAPMapper;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.security.SecurityToken;
import cat.cis.tuf.webservices.WebServiceNotFoundException;
import cat.cis.tuf.webservices.WebServiceProvider;
import cat.cis.tuf.webservices.group.soap.GroupWebService;
import cat.cis.tuf.webservices.group.soap.GroupWebServiceServiceLocator;
import cat.cis.tuf.webservices.group.soap.SecureGroupSoapBindingStub;
import cat.cis.tuf.webservices.group.soap.SecureGroupWebServiceServiceLocator;

import java.net.URL;
import java.util.Hashtable;

/**
 * Implementation for exposing the group web service.
 */
public class
GroupWebServiceProvider
implements WebServiceProvider
{
     /**
      * Singleton, so the stub cache below is shared by every caller.
      */
     private static final GroupWebServiceProvider INSTANCE = new GroupWebServiceProvider();

    /**
     * Cache of the instanciated stubs.
     */
    private Hashtable cache = new Hashtable();

    /**
     * Path of the service, appended to the base URL.
     */
    private static final String SERVICE_URI = "/services/group";

    /**
     * Constructor.
     */
    private GroupWebServiceProvider() {}

    
    /**
     * Accessor.
     * 
     */
    public static GroupWebServiceProvider 
    getInstance() {
        return INSTANCE;
    }
    
    

    /**
     * Finds the web service associated with the specified host name.
     *
     * @param hostName the host name.
     */
    public Object
    getService( String hostName ) throws WebServiceNotFoundException {
        try {
            // Only non-null stubs are cached. A failed lookup makes this call return null rather
            // than throw, and the next call for the same host tries again.
            if( !getCache().containsKey( hostName ) ) {
                addToCache( hostName, locateService( getServiceURL( hostName ), false ) );
            }

            return ( GroupWebService ) getCache().get( hostName );
        }
        catch( Exception e ) {
            throw new WebServiceNotFoundException( "The group service could not be located for " +
                                                   "the host '" + hostName + "'", e );
        }
    }

    /**
     * Exposes a <b>secure</b> web service.
     */
    public Object
    getService( String hostName, SecurityToken token ) throws WebServiceNotFoundException {
        GroupWebService service = null;

        try {
            // The secure path never uses the cache. Each call gets a new stub, so one caller's
            // credential is never set on a stub shared with others. The cast below assumes the
            // secure locator returned a SecureGroupSoapBindingStub.
            service = locateService( getServiceURL( hostName ), true );            
        } catch ( MappingException e ) {
            throw new WebServiceNotFoundException( "The service associated with the LDAP host '" + 
                    hostName + "' was not found.", e );            
        }
        
        if ( service == null ) {
            throw new WebServiceNotFoundException( "The service associated with the LDAP host '" +
                    hostName + "' was not found.", null );
        }

        ( ( SecureGroupSoapBindingStub ) service ).setCredential( token.getTokenValue() );
        
       return service;
    }

    /**
     * Builds the URL of the web service for the given host.
     */
    private String 
    getServiceURL( String hostName ) throws MappingException {        
        // build complete URL using the mapping facility
        String baseURL = WebServiceLDAPMapper.getInstance().mapHostToServiceURL( hostName );
        
        // The mapped base URL must not end with a slash, or the result contains a double slash
        // before "services".
        return baseURL + SERVICE_URI;
    }


    /**
     * Returns the correct service locator.
     */
    private GroupWebServiceServiceLocator 
    getServiceLocator( boolean secure ) {
        // The secure locator is a subtype, so both kinds are handled as
        // GroupWebServiceServiceLocator.
        if ( secure ) {
            return new SecureGroupWebServiceServiceLocator();
        } else {
            return new GroupWebServiceServiceLocator();
        }
    }
    
    /**
     * Locates the service given the URL where to find it.
     */
    private GroupWebService
    locateService( String url, boolean secure )
    {
        GroupWebService result = null;
        
        // Any Throwable, including a malformed URL, is logged as fatal and turned into a null
        // result. Callers must handle null.
        try {
            URL endpoint = new URL( url );
            new GroupWebServiceServiceLocator();
            GroupWebServiceServiceLocator locator = getServiceLocator( secure );
            result = locator.getgroup( endpoint );
        } catch( Throwable t ) {
            new FatalEvent( "tuf", 0, this.getClass().getName(), "locateService",
                  "An error occurred locating the group service by URL; url='" + url + "'", t );
            result = null;
        }
        return result;
    }
    
    

    /**
     * Adds the service stub to the cache.
     *
     * @param name the name of the stub (the LDAP host name).
     * @param stub the stub.
     */
    private void
    addToCache( String name, GroupWebService stub )
    {
        // Null stubs are never stored, so a failed lookup is retried on the next request.
        if ( stub != null ){
            getCache().put( name, stub );
        }
    }


    /**
     * Accesses the cache.
     *
     * @return the cache.
     */
    private Hashtable
    getCache()
    {
        return cache;
    }
}
