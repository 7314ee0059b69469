package cat.cis.tuf.webservices.group.soap;

import cat.cis.tuf.webservices.group.client.MappedGroupWebService;
import cat.cis.tuf.webservices.group.client.MappedGroupWebServiceLocator;

/**
 * Axis locator that GroupWebServiceClient names by string: its stubs are mapped and secure.
 */
public class MappedSecureGroupWebServiceServiceLocator extends SecureGroupWebServiceServiceLocator
        implements MappedGroupWebServiceLocator {

    public MappedSecureGroupWebServiceServiceLocator() {
        super();
    }

    /**
     * Returns a mapped secure stub bound to the given address, or null when it cannot be built.
     */
    public MappedGroupWebService getGroupMapped(java.net.URL endpoint) throws javax.xml.rpc.ServiceException {
        try {
            MappedSecureGroupSoapBindingStub _stub = new MappedSecureGroupSoapBindingStub(endpoint, this);
            _stub.setPortName(getgroupWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }
}
