/*
 * Extends the generated cws SOAP stub so that calls it builds can carry a security credential.
 * setCredential stores the value on the stub instance, and createCall adds it as a SOAP header to
 * each Call it creates. The credential stays on the stub until it is replaced or cleared, so it
 * goes out with every later call.
 */
package cat.cis.tuf.webservices.directory.cws.soap;

import cat.cis.tuf.webservices.security.SecureSoapBindingStub;
import cat.cis.tuf.webservices.security.SecurityConstant;

import java.rmi.RemoteException;

import org.apache.axis.client.Call;
import org.apache.axis.message.SOAPHeaderElement;

/**
 * Stub for the cws secure web service.
 */
public class
SecureCWSSoapBindingStub
extends CwsSoapBindingStub
implements SecureSoapBindingStub
{    
    /**
     * Null means no header is added; any other value is sent on every call until setCredential
     * changes it.
     */
    private String cachedCredential = null;
    
    
    /**
     * Constructor.
     *
     */
    public SecureCWSSoapBindingStub() throws org.apache.axis.AxisFault {
         this(null);
    }
    
    
    /**
     * Constructor.
     *
     */
    public SecureCWSSoapBindingStub(java.net.URL endpointURL,
                                    javax.xml.rpc.Service service)
        throws org.apache.axis.AxisFault
    {
        super(endpointURL, service);
    }


    /**
     * Constructor.
     *
     */
    public SecureCWSSoapBindingStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault
    {
        super(service);
    }

    
    /**
     * Adds the <<i>security</i>> <b>credential</b> SOAPHeader element to the soap call.
     *
     * @return the call with the <<i>security</i>> <b>credential</b> SOAPHeader element attached 
     * to it         
     */
    public Call
    createCall() throws RemoteException {
        Call call = super.createCall();
        // With no credential set, the Call is returned exactly as the parent built it.
        if(cachedCredential != null) {
            // The header element uses the security namespace and credential name from
            // SecurityConstant, and the credential string is its text value.
            SOAPHeaderElement hdr = new SOAPHeaderElement(
                    SecurityConstant.SECURITY_NS.getValue(),
                    SecurityConstant.CREDENTIAL.getValue(),
                    cachedCredential);                     

            call.addHeader(hdr);
        }
        
        return call;
    }
    
            
    /**
     * Accessor.
     */
    public void
    setCredential( String cred ) {
         this.cachedCredential = cred;
    }
}
