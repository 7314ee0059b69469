/*
 * Group stub that carries a caller credential. setCredential caches a string, and createCall,
 * which the comment below describes as running before a request is issued, adds it as a SOAP
 * header in the namespace and element name taken from SecurityConstant.
 */
package cat.cis.tuf.webservices.group.soap;

import cat.cis.tuf.webservices.security.SecureSoapBindingStub;
import cat.cis.tuf.webservices.security.SecurityConstant;

import java.rmi.RemoteException;

import org.apache.axis.client.Call;
import org.apache.axis.message.SOAPHeaderElement;

public class SecureGroupSoapBindingStub extends GroupSoapBindingStub implements SecureSoapBindingStub {
            
    /**
     * A null value means calls go out with no credential header. A value once set is reused on
     * every later call until it is replaced.
     */
    private String cachedCredential = null;
    
    public SecureGroupSoapBindingStub() throws org.apache.axis.AxisFault {
        super(null);
    }
    
    public SecureGroupSoapBindingStub(java.net.URL endpoint, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpoint, service);
    }
    
    public SecureGroupSoapBindingStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(service);
    }
    
    /**
     * Called before we issue the request... We add the token onto the
     * soap header here.
     **/
    public Call createCall() throws RemoteException {
        // The base Call is built first so that the header is added to a fully configured call.
        Call call = super.createCall();
        if(cachedCredential != null) {
            SOAPHeaderElement hdr = new SOAPHeaderElement(SecurityConstant.SECURITY_NS.getValue(), SecurityConstant.CREDENTIAL.getValue(), cachedCredential);
            call.addHeader(hdr);
        }
        return call;
    }
    
    public void setCredential(String credential) {
        cachedCredential = credential;
    }
}
