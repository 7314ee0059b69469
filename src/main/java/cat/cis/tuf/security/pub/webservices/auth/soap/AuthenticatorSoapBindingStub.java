/*
 * Describes each remote operation once in a static table and sends every call through the base
 * class invoke, with that operation's descriptor and its arguments in declared parameter order.
 * The service constructor registers the four client beans, so replies can decode into
 * SecuritySubject and AuthenticatorResponse objects. The URL constructor also stores the endpoint.
 */
package cat.cis.tuf.security.pub.webservices.auth.soap;

import cat.cis.tuf.security.pub.webservices.auth.client.AuthenticatorResponse;
import cat.cis.tuf.security.pub.webservices.auth.client.MappedAuthenticatorWebService;
import cat.cis.tuf.security.pub.webservices.auth.client.SecurityCredential;
import cat.cis.tuf.security.pub.webservices.auth.client.SecurityPrinciple;
import cat.cis.tuf.security.pub.webservices.auth.client.SecuritySubject;
import cat.cis.tuf.webservices.AbstractSoapBindingStub;

import java.rmi.RemoteException;

import org.apache.axis.description.OperationDesc;

/**
 * RPC/encoded client stub of the "authenticator" service: the operations authenticateUser,
 * getRemoteSubject and isAuthenticated, answered with the client beans.
 */
public class AuthenticatorSoapBindingStub extends AbstractSoapBindingStub implements MappedAuthenticatorWebService {
    /** Namespace of the service and its operations. */
    public static final String SERVICE_NS = "urn:cat.cis.tuf.security.pub.webservices.auth.Authenticator";

    /**
     * Namespace given to every operation and bean type descriptor built below.
     */
    private static final String TYPES_NS = "http://client.auth.webservices.pub.security.tuf.cis.cat";

    static OperationDesc [] _operations;

    static {
        // Slot order matters: each Mapped method reads its descriptor by index, so the names and
        // classes in a slot must match the argument array that method builds.
        _operations = new OperationDesc[3];
        _operations[0] = operation(TYPES_NS, "authenticateUser", new String[] {"uid", "password", "ip", "attributes"},
                new Class[] {String.class, String.class, String.class, String[].class}, SecuritySubject.class);
        _operations[1] = operation(TYPES_NS, "getRemoteSubject", new String[] {"token", "ip", "attributes"},
                new Class[] {String.class, String.class, String[].class}, SecuritySubject.class);
        _operations[2] = operation(TYPES_NS, "isAuthenticated", new String[] {"token"},
                new Class[] {String.class}, AuthenticatorResponse.class);
    }

    public AuthenticatorSoapBindingStub() throws org.apache.axis.AxisFault {
         // Delegates with a null service, so no service and no endpoint are set.
         this(null);
    }

    public AuthenticatorSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
         this(service);
         // Assigned after this(service), because the delegating call must be the first statement
         // of a constructor.
         super.cachedEndpoint = endpointURL;
    }

    public AuthenticatorSoapBindingStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(service, SERVICE_NS);
        Class[] beans = {AuthenticatorResponse.class, SecurityCredential.class, SecurityPrinciple.class, SecuritySubject.class};
        for (int i = 0; i < beans.length; i++) {
            // Every bean gets its type name in TYPES_NS, so each one in a request or reply can be
            // mapped to its class.
            addTypeMapping(type(TYPES_NS, beans[i]), beans[i], true);
        }
    }

    public SecuritySubject authenticateUserMapped(String uid, String pw, String ip, String[] attributes) throws RemoteException {
        // Arguments follow the names declared for slot 0; the reply is cast, so a result of
        // another type throws ClassCastException.
        return (SecuritySubject) invoke(_operations[0], new Object[] {uid, pw, ip, attributes});
    }

    public SecuritySubject getRemoteSubjectMapped(String token, String ip, String[] attributes) throws RemoteException {
        return (SecuritySubject) invoke(_operations[1], new Object[] {token, ip, attributes});
    }

    public AuthenticatorResponse isAuthenticatedMapped(String token) throws RemoteException {
        return (AuthenticatorResponse) invoke(_operations[2], new Object[] {token});
    }
}
