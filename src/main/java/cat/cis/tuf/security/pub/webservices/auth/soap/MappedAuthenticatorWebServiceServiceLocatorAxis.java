package cat.cis.tuf.security.pub.webservices.auth.soap;

import cat.cis.tuf.security.pub.webservices.auth.client.MappedAuthenticatorWebService;
import cat.cis.tuf.security.pub.webservices.auth.client.MappedAuthenticatorWebServiceServiceLocator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

/**
 * Axis locator of the authenticator web service; AuthServiceProvider loads it by name when Axis
 * is the web service client.
 */
public class MappedAuthenticatorWebServiceServiceLocatorAxis extends org.apache.axis.client.Service
        implements MappedAuthenticatorWebServiceServiceLocator {

    // The WSDD service name defaults to the port name.
    private String authenticatorWSDDServiceName = "authenticator";

    public MappedAuthenticatorWebServiceServiceLocatorAxis() {
    }

    public String getauthenticatorWSDDServiceName() {
        return authenticatorWSDDServiceName;
    }

    public void setauthenticatorWSDDServiceName(String name) {
        authenticatorWSDDServiceName = name;
    }

    /**
     * Returns a stub bound to the given endpoint, or null when it cannot be built.
     */
    public MappedAuthenticatorWebService getAuthenticatorMapped(java.net.URL portAddress) throws ServiceException {
        try {
            AuthenticatorSoapBindingStub _stub = new AuthenticatorSoapBindingStub(portAddress, this);
            _stub.setPortName(getauthenticatorWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public QName getServiceName() {
        return new QName(AuthenticatorSoapBindingStub.SERVICE_NS, "AuthenticatorWebServiceService");
    }
}
