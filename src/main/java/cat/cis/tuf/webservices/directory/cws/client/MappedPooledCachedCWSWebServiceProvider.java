/*
 * Supplies CWS stubs to the pooled, cached provider base. createService loads the locator class
 * named by typeClass the first time, keeps it in the locator field, and asks it for a stub at the
 * given endpoint. getWrapperClass names MappedPooledCWSWebService as the pooled wrapper, and
 * getServiceURI gives the fixed path /services/cws.
 */
package cat.cis.tuf.webservices.directory.cws.client;

import cat.cis.tuf.webservices.AbstractPooledCachedWebServiceProvider;
import cat.cis.tuf.webservices.WebServiceInstantiationException;

import java.net.URL;

public class MappedPooledCachedCWSWebServiceProvider extends AbstractPooledCachedWebServiceProvider {
    private String serviceName;

    private String typeClass;
    private MappedCWSWebServiceLocator locator;


    public MappedPooledCachedCWSWebServiceProvider(String serviceName, String typeClass) {
        this.serviceName = serviceName;
        this.typeClass = typeClass;
    }

    protected String getServiceName() {
        return serviceName;
    }

    protected String getServiceURI() {
        return "/services/cws";
    }

    protected String getTypeClass() {
        return typeClass;
    }

    protected String getWrapperClass() {
       return "cat.cis.tuf.webservices.directory.cws.client.MappedPooledCWSWebService";
    }

    protected MappedCWSWebServiceLocator getLocator() throws WebServiceInstantiationException {
        if (locator == null) {
            try {
                // Reflection needs a public no-argument constructor on typeClass, and the class
                // must implement MappedCWSWebServiceLocator. Any failure here, including the cast,
                // becomes a WebServiceInstantiationException.
                locator = (MappedCWSWebServiceLocator) Class.forName(getTypeClass()).newInstance();
            } catch (Exception e) {
                throw new WebServiceInstantiationException("Count not instantiate CWS locator class, typeClass=" + getTypeClass(), e);
            }
        }
        return locator;
    }

    protected Object createService(String endPoint) throws WebServiceInstantiationException {
        try {
            // A bad endpoint string fails in new URL and is wrapped the same way as a locator
            // error, with the endpoint in the message.
            return getLocator().getCwsMapped(new URL(endPoint));
        } catch (Exception exc) {
            throw new WebServiceInstantiationException("Could not instantiate CWS web service stub with URL=" + endPoint, exc);
        }
    }

}
