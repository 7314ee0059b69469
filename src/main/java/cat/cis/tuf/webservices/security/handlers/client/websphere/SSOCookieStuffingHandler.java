/*
 * Client-side JAX-RPC handler that adds the calling thread's credential to each outgoing SOAP
 * request as a header element. Callers first store the token with the static setCredential, which
 * puts it in an inheritable thread local shared by all handler instances. handleRequest then reads
 * that value and, when one is present, appends an element in the security namespace whose text is
 * the token. Threads started later by the thread that set the credential inherit its value.
 */
package cat.cis.tuf.webservices.security.handlers.client.websphere;

import cat.cis.tuf.webservices.security.SecurityConstant;

import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.handler.GenericHandler;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPHeaderElement;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

/**
 * Client handler that forwards a client SSO token. If an existing credential
 * is present, this handler forwards it as the value of a SOAP header.
 */
public class SSOCookieStuffingHandler extends GenericHandler {

    /**
     * Static, so all handler instances share it, with one value per thread; a child thread starts
     * with its parent's value at the time it is created.
     */
    private static InheritableThreadLocal Local = new InheritableThreadLocal();

    private Map config;

    public SSOCookieStuffingHandler() {
        super();
    }

    public QName[] getHeaders() {
        // Returns null instead of declaring the header QNames this handler adds.
        return null;
    }

    public void init(HandlerInfo info) {
        super.init(info);
        config = info.getHandlerConfig();
    }

    public static void setCredential(String credential) {
        Local.set(credential);
    }

    private String getCredential() {
        return (String) Local.get();
    }

    /**
     * Place a credential in the soap header.
     */
    public boolean handleRequest(MessageContext ctx) {

        String cred = getCredential();

        // With no credential set for this thread, the message passes through unchanged and the
        // chain continues.
        if (cred == null)
            return true;

        SOAPMessageContext mc = (SOAPMessageContext) ctx;

        try {
            SOAPMessage msg = mc.getMessage();
            SOAPPart part = msg.getSOAPPart();
            SOAPEnvelope envelope = part.getEnvelope();
            SOAPHeader header = envelope.getHeader();

            // Local name and prefix are both the CREDENTIAL value, bound to the SECURITY_NS
            // namespace URI.
            SOAPHeaderElement headerElement = (SOAPHeaderElement) header.addChildElement(
                    SecurityConstant.CREDENTIAL.getValue(), SecurityConstant.CREDENTIAL.getValue(),
                    SecurityConstant.SECURITY_NS.getValue());
            
            headerElement.addTextNode(cred);
            return true;

        } catch (SOAPException e) {
            e.printStackTrace();
        }
        // Reached only after a SOAPException; returning false from handleRequest stops further
        // processing of this request.
        return false;
    }

}
