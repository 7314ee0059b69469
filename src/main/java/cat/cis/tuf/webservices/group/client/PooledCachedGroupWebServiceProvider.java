/*
 * Supplies the group-specific settings that AbstractPooledCachedWebServiceProvider asks for: the
 * service name, the URI path, the locator and wrapper class names, and a factory that builds a
 * stub for a given URL. createService is the only method here that builds anything.
 */
package cat.cis.tuf.webservices.group.client;

import cat.cis.tuf.webservices.AbstractPooledCachedWebServiceProvider;
import cat.cis.tuf.webservices.WebServiceInstantiationException;
import cat.cis.tuf.webservices.group.soap.GroupWebServiceService;
import cat.cis.tuf.webservices.group.soap.GroupWebServiceServiceLocator;

import java.net.URL;

public class
PooledCachedGroupWebServiceProvider
 extends AbstractPooledCachedWebServiceProvider
{

    /** The singleton */
    private static final PooledCachedGroupWebServiceProvider INSTANCE = 
            new PooledCachedGroupWebServiceProvider();
    
    /**
     * Constructor.
     */
    private 
    PooledCachedGroupWebServiceProvider() {}
    
    /**
     * Accessor.
     */
    public static PooledCachedGroupWebServiceProvider 
    getInstance() {
        return INSTANCE;
    }

     protected String getServiceName() {
        return "group";
    }
       
    protected String getServiceURI() {
        // This path is the same one GroupWebServiceProvider appends to the mapped base URL.
        return "/services/group";
    }
    
    protected String getTypeClass() {
        // This names the secure locator, unlike createService below, which uses the plain
        // GroupWebServiceServiceLocator.
        return "cat.cis.tuf.webservices.group.soap.SecureGroupWebServiceServiceLocator";
    }
     
    protected String getWrapperClass() {
        
        return "cat.cis.tuf.webservices.group.soap.PooledGroupWebService";
    }
    
    
    protected Object
    createService( String url ) throws WebServiceInstantiationException
    {
        try {
            GroupWebServiceService service = new GroupWebServiceServiceLocator();
            // A malformed URL or a locator failure is wrapped in a
            // WebServiceInstantiationException whose message includes the URL.
            return service.getgroup( new URL( url ) );
        } catch( Exception e ) {
            throw new WebServiceInstantiationException( "Could not instantiate group web " +
                                                        "service stub with URL=" + url, e );
        }
    }    
  
}
