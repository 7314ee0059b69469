package cat.cis.tuf.webservices.directory.cws.soap;

import javax.xml.rpc.ServiceException;

public class CWSWebServiceServiceLocator extends org.apache.axis.client.Service implements CWSWebServiceService {

    // Use to get a proxy class for cws
    private final String cws_address = "https://webservices.example/TUFWebServices/services/cws";

    public String getcwsAddress() {
        return cws_address;
    }

    // The WSDD service name defaults to the port name.
    private String cwsWSDDServiceName = "cws";

    public String getcwsWSDDServiceName() {
        return cwsWSDDServiceName;
    }

    /**
     * Uses the fixed cws_address. A malformed address is rethrown as ServiceException.
     */
    public CWSWebService getcws() throws ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(cws_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getcws(endpoint);
    }

    public CWSWebService getcws(java.net.URL portAddress) throws ServiceException {
        try {
            CwsSoapBindingStub _stub = new CwsSoapBindingStub(portAddress, this);
            _stub.setPortName(getcwsWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            throw new ServiceException(e);
        }
    }

}
