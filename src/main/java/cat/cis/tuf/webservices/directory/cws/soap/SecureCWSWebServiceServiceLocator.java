package cat.cis.tuf.webservices.directory.cws.soap;

/**
 * Service class that helps instanciating a cws web service with the ability to secure the
 * communication using a security credential.
 */

public class
SecureCWSWebServiceServiceLocator
extends CWSWebServiceServiceLocator {

    /**
     * Accessor
     *
     */
    public CWSWebService getcws(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        // Builds the secure stub so callers can attach a credential. An AxisFault is reported as a
        // ServiceException.
        try {
            CwsSoapBindingStub _stub = new SecureCWSSoapBindingStub(portAddress, this);
            _stub.setPortName(getcwsWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

}
