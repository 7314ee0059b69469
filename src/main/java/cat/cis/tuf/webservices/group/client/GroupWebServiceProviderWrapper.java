/*
 * Adapts the singleton GroupWebServiceProvider to the pooled-provider interface by forwarding both
 * getService variants to it. The group stubs are not pooled, so freeService has nothing to return
 * to a pool.
 */
package cat.cis.tuf.webservices.group.client;

import cat.cis.tuf.common.security.SecurityToken;
import cat.cis.tuf.webservices.PooledWebServiceProvider;
import cat.cis.tuf.webservices.WebServiceInstantiationException;
import cat.cis.tuf.webservices.WebServiceNotFoundException;

/**
 * The wrapper for the group web service provider class.
 */
public class 
GroupWebServiceProviderWrapper
implements PooledWebServiceProvider
{
    private static final GroupWebServiceProviderWrapper INSTANCE = 
                    new GroupWebServiceProviderWrapper();

    /**
     * This is the shared singleton, so the per-host stub cache is also shared with direct users of
     * GroupWebServiceProvider.
     */
    private GroupWebServiceProvider delegate = GroupWebServiceProvider.getInstance();
    
    /**
     * Constructor.
     */
    private 
    GroupWebServiceProviderWrapper() {}
    
    /**
     * Accessor.
     * 
     */
    public static GroupWebServiceProviderWrapper 
    getInstance() {
        return INSTANCE; 
    }
    
    
    /**
     * Nothing clears a credential here; this is harmless because the secure getService builds a
     * new stub on each request.
     */
    public void 
    freeService( Object alreadyResolvedService ) {
        // as this is not a pooled service, does nothing
    }

    public Object 
    getService( String hostName ) throws WebServiceNotFoundException, 
                                         WebServiceInstantiationException 
    {
        // Returns the stub cached for the host, creating and caching it on the first request.
        return delegate.getService( hostName );
    }

    public Object 
    getService( String hostName, SecurityToken token ) throws WebServiceNotFoundException, 
                                                               WebServiceInstantiationException 
    {
        // Each call builds a new secure stub and sets the token value as its credential.
        return delegate.getService( hostName, token );
    }
}
