package cat.cis.tuf.webservices;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;

/**
 * Base of the RPC/encoded Axis client stubs. Every operation is sent through createCall, so a
 * secure subclass can add its header there.
 */
public abstract class AbstractSoapBindingStub extends org.apache.axis.client.Stub {
    private String namespace;
    private Vector cachedSerClasses = new Vector();
    private Vector cachedSerQNames = new Vector();
    private Vector cachedSerFactories = new Vector();
    private Vector cachedDeserFactories = new Vector();

    /**
     * Operations are sent in the given namespace. A null service gets a new one.
     */
    protected AbstractSoapBindingStub(javax.xml.rpc.Service service, String namespace) {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service)super.service).setTypeMappingVersion("1.2");
        this.namespace = namespace;
    }

    /**
     * Strings are xsd:string, arrays soapenc:Array, and other classes their short name in the
     * types namespace.
     */
    protected static QName type(String typesNamespace, Class cls) {
        if (cls == String.class) {
            return new QName("http://www.w3.org/2001/XMLSchema", "string");
        }
        if (cls.isArray()) {
            return org.apache.axis.Constants.SOAP_ARRAY;
        }
        return new QName(typesNamespace, cls.getName().substring(cls.getName().lastIndexOf('.') + 1));
    }

    /**
     * Describes an RPC/encoded operation. A null returnClass makes it void; a result comes back as
     * the element name + "Return".
     */
    protected static OperationDesc operation(String typesNamespace, String name, String[] paramNames,
                                             Class[] paramClasses, Class returnClass) {
        OperationDesc oper = new OperationDesc();
        oper.setName(name);
        for (int i = 0; i < paramNames.length; i++) {
            oper.addParameter(new ParameterDesc(new QName("", paramNames[i]), ParameterDesc.IN,
                    type(typesNamespace, paramClasses[i]), paramClasses[i], false, false));
        }
        if (returnClass == null) {
            oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        } else {
            oper.setReturnType(type(typesNamespace, returnClass));
            oper.setReturnClass(returnClass);
            oper.setReturnQName(new QName("", name + "Return"));
        }
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        return oper;
    }

    /**
     * Registers the class under the given type on the first call. The factories are the bean's
     * when beans is true, otherwise the enumeration's.
     */
    protected void addTypeMapping(QName qName, Class cls, boolean beans) {
        cachedSerQNames.add(qName);
        cachedSerClasses.add(cls);
        cachedSerFactories.add(beans ? org.apache.axis.encoding.ser.BeanSerializerFactory.class
                                     : org.apache.axis.encoding.ser.EnumSerializerFactory.class);
        cachedDeserFactories.add(beans ? org.apache.axis.encoding.ser.BeanDeserializerFactory.class
                                       : org.apache.axis.encoding.ser.EnumDeserializerFactory.class);
    }

    /**
     * Builds a Call carrying the stub's endpoint, port, timeout and properties. The type mappings
     * are registered with the service on the first call.
     */
    protected Call createCall() throws RemoteException {
        try {
            Call _call = super._createCall();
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
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            synchronized (this) {
                if (firstCall()) {
                    // must set encoding style before registering serializers
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        _call.registerTypeMapping((Class) cachedSerClasses.get(i),
                                                  (QName) cachedSerQNames.get(i),
                                                  (Class) cachedSerFactories.get(i),
                                                  (Class) cachedDeserFactories.get(i), false);
                    }
                }
            }
            return _call;
        }
        catch (Throwable _t) {
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * Sends one operation through createCall. A fault comes back as a RemoteException.
     */
    protected Object invoke(OperationDesc operation, Object[] args) throws RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(operation);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName(namespace, operation.getName()));

        setRequestHeaders(_call);
        setAttachments(_call);
        Object _resp = _call.invoke(args);
        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        extractAttachments(_call);
        Class returnClass = operation.getReturnClass();
        if (returnClass == null || _resp == null || returnClass.isInstance(_resp)) {
            return _resp;
        }
        return org.apache.axis.utils.JavaUtils.convert(_resp, returnClass);
    }
}
