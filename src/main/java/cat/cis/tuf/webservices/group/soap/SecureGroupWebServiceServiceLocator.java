/*
 * Locator whose getgroup(URL) builds SecureGroupSoapBindingStub instead of the plain stub. Because
 * the inherited getgroup() and getPort for port "group" both go through getgroup(URL), they return
 * secure stubs too; getPort by interface alone still builds a plain stub.
 */
package cat.cis.tuf.webservices.group.soap;

public class SecureGroupWebServiceServiceLocator extends GroupWebServiceServiceLocator {
    
    public SecureGroupWebServiceServiceLocator() {
        super();
    }
    
    /**
     * Returns a secure stub bound to the given port address.
     */
    public GroupWebService getgroup(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            SecureGroupSoapBindingStub _stub = new SecureGroupSoapBindingStub(portAddress, this);
            _stub.setPortName(getgroupWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }    
    
}
