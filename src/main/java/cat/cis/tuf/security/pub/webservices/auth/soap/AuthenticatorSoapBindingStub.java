package cat.cis.tuf.security.pub.webservices.auth.soap;

import cat.cis.tuf.security.pub.webservices.auth.client.AuthenticatorResponse;
import cat.cis.tuf.security.pub.webservices.auth.client.MappedAuthenticatorWebService;
import cat.cis.tuf.security.pub.webservices.auth.client.SecurityCredential;
import cat.cis.tuf.security.pub.webservices.auth.client.SecurityPrinciple;
import cat.cis.tuf.security.pub.webservices.auth.client.SecuritySubject;

import javax.xml.namespace.QName;

/**
 * Axis (RPC/encoded) stub of the authenticator web service: the operations authenticateUser,
 * getRemoteSubject and isAuthenticated, with the client beans mapped in the beans' namespace.
 */
public class AuthenticatorSoapBindingStub extends org.apache.axis.client.Stub implements MappedAuthenticatorWebService {

    /** Namespace of the service and its operations. */
    public static final String SERVICE_NS = "urn:cat.cis.tuf.security.pub.webservices.auth.Authenticator";

    /** Namespace of the bean types. */
    public static final String TYPES_NS = "http://client.auth.webservices.pub.security.tuf.cis.cat";

    private static final QName XSD_STRING = new QName("http://www.w3.org/2001/XMLSchema", "string");

    private java.util.Vector cachedSerClasses = new java.util.Vector();
    private java.util.Vector cachedSerQNames = new java.util.Vector();
    private java.util.Vector cachedSerFactories = new java.util.Vector();
    private java.util.Vector cachedDeserFactories = new java.util.Vector();

    static org.apache.axis.description.OperationDesc [] _operations;

    static {
        _operations = new org.apache.axis.description.OperationDesc[3];
        _operations[0] = createOperation("authenticateUser", new String[] {"uid", "password", "ip", "attributes"},
                new QName(TYPES_NS, "SecuritySubject"), SecuritySubject.class);
        _operations[1] = createOperation("getRemoteSubject", new String[] {"token", "ip", "attributes"},
                new QName(TYPES_NS, "SecuritySubject"), SecuritySubject.class);
        _operations[2] = createOperation("isAuthenticated", new String[] {"token"},
                new QName(TYPES_NS, "AuthenticatorResponse"), AuthenticatorResponse.class);
    }

    /**
     * Every parameter is a string except "attributes", a string array.
     */
    private static org.apache.axis.description.OperationDesc createOperation(String name, String[] params,
            QName returnType, Class returnClass) {
        org.apache.axis.description.OperationDesc oper = new org.apache.axis.description.OperationDesc();
        oper.setName(name);
        for (int i = 0; i < params.length; i++) {
            boolean isArray = params[i].equals("attributes");
            oper.addParameter(new org.apache.axis.description.ParameterDesc(new QName("", params[i]),
                    org.apache.axis.description.ParameterDesc.IN,
                    isArray ? org.apache.axis.Constants.SOAP_ARRAY : XSD_STRING,
                    isArray ? String[].class : String.class, false, false));
        }
        oper.setReturnType(returnType);
        oper.setReturnClass(returnClass);
        oper.setReturnQName(new QName("", name + "Return"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        return oper;
    }

    public AuthenticatorSoapBindingStub() throws org.apache.axis.AxisFault {
         this(null);
    }

    public AuthenticatorSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
         this(service);
         super.cachedEndpoint = endpointURL;
    }

    public AuthenticatorSoapBindingStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service)super.service).setTypeMappingVersion("1.2");
        addBeanMapping("SecuritySubject", SecuritySubject.class);
        addBeanMapping("SecurityCredential", SecurityCredential.class);
        addBeanMapping("SecurityPrinciple", SecurityPrinciple.class);
        addBeanMapping("AuthenticatorResponse", AuthenticatorResponse.class);
    }

    private void addBeanMapping(String typeName, Class cls) {
        cachedSerQNames.add(new QName(TYPES_NS, typeName));
        cachedSerClasses.add(cls);
        cachedSerFactories.add(org.apache.axis.encoding.ser.BeanSerializerFactory.class);
        cachedDeserFactories.add(org.apache.axis.encoding.ser.BeanDeserializerFactory.class);
    }

    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            org.apache.axis.client.Call _call = super._createCall();
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                java.lang.String key = (java.lang.String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // The type mappings go into the service's registry on the first call only.
            synchronized (this) {
                if (firstCall()) {
                    // must set encoding style before registering serializers
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        _call.registerTypeMapping((Class) cachedSerClasses.get(i), (QName) cachedSerQNames.get(i),
                                (Class) cachedSerFactories.get(i), (Class) cachedDeserFactories.get(i), false);
                    }
                }
            }
            return _call;
        }
        catch (java.lang.Throwable _t) {
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * Calls the operation and converts its answer to the return class; a fault is rethrown.
     */
    private Object invoke(int operation, Object[] args) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[operation]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName(SERVICE_NS, _operations[operation].getName()));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(args);
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        extractAttachments(_call);
        Class returnClass = _operations[operation].getReturnClass();
        if (_resp == null || returnClass.isInstance(_resp)) {
            return _resp;
        }
        return org.apache.axis.utils.JavaUtils.convert(_resp, returnClass);
    }

    public SecuritySubject authenticateUserMapped(String uid, String pw, String ip, String[] attributes) throws java.rmi.RemoteException {
        return (SecuritySubject) invoke(0, new java.lang.Object[] {uid, pw, ip, attributes});
    }

    public SecuritySubject getRemoteSubjectMapped(String token, String ip, String[] attributes) throws java.rmi.RemoteException {
        return (SecuritySubject) invoke(1, new java.lang.Object[] {token, ip, attributes});
    }

    public AuthenticatorResponse isAuthenticatedMapped(String token) throws java.rmi.RemoteException {
        return (AuthenticatorResponse) invoke(2, new java.lang.Object[] {token});
    }
}
