/*
 * Axis client service that builds GroupSoapBindingStub proxies for the group endpoint. getgroup()
 * turns the fixed address into a URL and delegates to getgroup(URL), which creates the stub and
 * names its port from groupWSDDServiceName. Changing that name with setgroupWSDDServiceName before
 * asking for a stub changes the port name of stubs made afterwards. The two getPort overloads
 * serve generic JAX-RPC lookups: one by interface and one by port name, falling back to the
 * interface. getPorts reports the single port name "group".
 */
package cat.cis.tuf.webservices.group.soap;

import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

public class GroupWebServiceServiceLocator extends org.apache.axis.client.Service implements GroupWebServiceService {

    // Use to get a proxy class for group
    private final String group_address = "https://webservices.example/TUFWebServices/services/group";

    public String getgroupAddress() {
        return group_address;    
    }

    // The WSDD service name defaults to the port name.
    private String groupWSDDServiceName = "group";

    public String getgroupWSDDServiceName() {
        return groupWSDDServiceName;
    }

    public void setgroupWSDDServiceName(String name) {
        groupWSDDServiceName = name;
    }

    public GroupWebService getgroup() throws ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(group_address);
        }
        catch (java.net.MalformedURLException e) {
            // A malformed fixed address surfaces as a ServiceException that wraps the URL error.
            throw new ServiceException(e);
        }
        return getgroup(endpoint);
    }

    public GroupWebService getgroup(java.net.URL portAddress) throws ServiceException {
        try {
            
            GroupSoapBindingStub _stub = new GroupSoapBindingStub(portAddress, this);
            _stub.setPortName(getgroupWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // An AxisFault while building the stub yields null rather than an exception, so
            // callers must check the result.
            return null;
        }
    }

    // Returns a stub for the given interface.
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        // This builds a plain GroupSoapBindingStub directly instead of calling getgroup(URL), so a
        // subclass that overrides getgroup(URL) does not change what this method returns. A null
        // class makes isAssignableFrom throw, and the catch wraps that in a ServiceException.
        try {
            if (GroupWebService.class.isAssignableFrom(serviceEndpointInterface)) {
                GroupSoapBindingStub _stub = new GroupSoapBindingStub(new java.net.URL(group_address), this);
                _stub.setPortName(getgroupWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    // Returns a stub for the named port, falling back to the given interface.
    public java.rmi.Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so a "group" name in any namespace takes the getgroup()
        // path and can return null on an AxisFault. Any other name gets a stub chosen by
        // interface, with its port renamed to the given QName.
        if ("group".equals(inputPortName)) {
            return getgroup();
        }
        else  {
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        return new QName("urn:cat.cis.tuf.webservices.group.Group", "GroupWebServiceService");
    }

    private HashSet ports = null;

    /**
     * The set is built on the first call and reused afterwards.
     */
    public Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("group"));
        }
        return ports.iterator();
    }

}
