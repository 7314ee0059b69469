/*
 * Group counterpart of the CWS provider. It names the pool service, fixes the path
 * /services/group, and names MappedPooledGroupWebService as the pooled wrapper. It builds stubs
 * through a locator class that is loaded by reflection from typeClass on first use and kept in the
 * locator field afterwards.
 */
package cat.cis.tuf.webservices.group.client;

import cat.cis.tuf.webservices.AbstractPooledCachedWebServiceProvider;
import cat.cis.tuf.webservices.WebServiceInstantiationException;

import java.net.URL;

public class MappedPooledCachedGroupWebServiceProvider extends AbstractPooledCachedWebServiceProvider {

    private String serviceName;

    private String typeClass;
    private MappedGroupWebServiceLocator locator;

    public MappedPooledCachedGroupWebServiceProvider(String serviceName, String typeClass) {
        this.serviceName = serviceName;
        this.typeClass = typeClass;
    }

    protected String getServiceName() {
        return serviceName;
    }

    protected String getServiceURI() {
        return "/services/group";
    }

    protected String getTypeClass() {
        return typeClass;
    }

    protected String getWrapperClass() {
       return "cat.cis.tuf.webservices.group.client.MappedPooledGroupWebService";
    }

    protected MappedGroupWebServiceLocator getLocator() throws WebServiceInstantiationException {
        if (locator == null) {
            try {
                // typeClass must name a MappedGroupWebServiceLocator with a public no-argument
                // constructor. Any reflection or cast failure surfaces as a
                // WebServiceInstantiationException.
                locator = (MappedGroupWebServiceLocator) Class.forName(getTypeClass()).newInstance();
            } catch (Exception e) {
                throw new WebServiceInstantiationException("Count not instantiate Group locator class, typeClass=" + getTypeClass(), e);
            }
        }
        return locator;
    }

    protected Object createService(String endPoint) throws WebServiceInstantiationException {
        try {
            // The endpoint string is parsed here, so a malformed one is reported with the URL in
            // the message.
            return getLocator().getGroupMapped(new URL(endPoint));
        } catch (Exception exc) {
            throw new WebServiceInstantiationException("Could not instantiate group " +
                                                       "web service stub with URL=" + endPoint, exc);
        }
    }

}
