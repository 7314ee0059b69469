package cat.cis.tuf.webservices.directory.cws.soap;

import cat.cis.tuf.webservices.directory.cws.client.MappedCWSWebService;
import cat.cis.tuf.webservices.directory.cws.client.MappedCWSWebServiceLocator;

/**
 * Axis locator that CWSPersonWebServiceClient names by string: its stubs are mapped and secure.
 */
public class
MappedSecureCWSWebServiceServiceLocator
extends SecureCWSWebServiceServiceLocator
implements MappedCWSWebServiceLocator {

    /**
     * Returns a mapped secure stub bound to the given address. An AxisFault is reported as a
     * ServiceException.
     */
    public MappedCWSWebService getCwsMapped(java.net.URL port) throws javax.xml.rpc.ServiceException {
        try {
            MappedSecureCWSSoapBindingStub _stub = new MappedSecureCWSSoapBindingStub(port, this);
            _stub.setPortName(getcwsWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

}
