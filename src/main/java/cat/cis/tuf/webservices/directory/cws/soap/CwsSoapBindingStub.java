/*
 * Client proxy of the cws service. A static table describes each operation once. The constructor
 * registers bean serializers for the five data classes. Each interface method passes its
 * arguments, in table order, to the inherited invoke together with its table entry, then casts the
 * reply. Calls go to the endpoint given to the two-argument constructor; when no endpoint is set,
 * invoke throws NoEndPointException.
 */
package cat.cis.tuf.webservices.directory.cws.soap;

import cat.cis.tuf.webservices.AbstractSoapBindingStub;

import java.rmi.RemoteException;

import org.apache.axis.description.OperationDesc;

/**
 * RPC/encoded client stub of the "cws" service.
 */
public class CwsSoapBindingStub extends AbstractSoapBindingStub implements CWSWebService {
    /**
     * Namespace of the XML types; type() names each bean by its short class name in it, so Person
     * becomes Person in this namespace.
     */
    private static final String TYPES_NS = "http://soap.cws.directory.webservices.tuf.cis.cat";

    /**
     * Filled once at class load and shared by all stubs; each method below reaches its operation
     * by a fixed index.
     */
    static OperationDesc [] _operations;

    static {
        _operations = new OperationDesc[13];
        // Short alias for the many string parameters; type() maps String to xsd:string.
        Class s = String.class;
        // Takes no parameters. The Attribute[] return class gets the soapenc:Array type, and the
        // result is read from the getAttributesReturn element.
        _operations[0] = operation(TYPES_NS, "getAttributes", new String[0], new Class[0], Attribute[].class);
        _operations[1] = operation(TYPES_NS, "getPersonByUniqueIdentifier", new String[] {"cupid"},
                new Class[] {s}, Person.class);
        _operations[2] = operation(TYPES_NS, "getPersonByLogonId", new String[] {"logonId"},
                new Class[] {s}, Person.class);
        _operations[3] = operation(TYPES_NS, "getPeople", new String[] {"searchString"},
                new Class[] {s}, Person[].class);
        _operations[4] = operation(TYPES_NS, "getPersonDetails", new String[] {"cupid", "attributes"},
                new Class[] {s, Attribute[].class}, AttributeValue[].class);
        _operations[5] = operation(TYPES_NS, "getPersonDetailsByLogonId", new String[] {"logonId", "attributes"},
                new Class[] {s, Attribute[].class}, AttributeValue[].class);
        _operations[6] = operation(TYPES_NS, "createJoinedAccount", new String[] {"cupid", "uid", "email"},
                new Class[] {s, s, s}, Response.class);
        _operations[7] = operation(TYPES_NS, "deleteECustomerAccount", new String[] {"cwsUID", "appUID", "appPwd"},
                new Class[] {s, s, s}, Response.class);
        _operations[8] = operation(TYPES_NS, "createECustomerAccount", new String[] {"attrList"},
                new Class[] {AttributeValue[].class}, Response.class);
        _operations[9] = operation(TYPES_NS, "createSSOAccount", new String[] {"attrList"},
                new Class[] {AttributeValue[].class}, Response.class);
        _operations[10] = operation(TYPES_NS, "modifyUnjoinedAccount", new String[] {"cwsUID", "appUID", "appPwd", "attrList"},
                new Class[] {s, s, s, AttributeValue[].class}, Response.class);
        _operations[11] = operation(TYPES_NS, "getPeopleDetails", new String[] {"filter", "attributes"},
                new Class[] {s, Attribute[].class}, PersonWithAttrs[].class);
        _operations[12] = operation(TYPES_NS, "modifySelf", new String[] {"appUID", "appPwd", "attributeValues"},
                new Class[] {s, s, AttributeValue[].class}, Response.class);
    }

    /**
     * Passes no service and sets no endpoint, so a new Axis service is created and invoke throws
     * NoEndPointException unless an endpoint is set afterwards.
     */
    public CwsSoapBindingStub() throws org.apache.axis.AxisFault {
         this(null);
    }

    /**
     * The endpoint is stored after the delegating constructor has run, because the superclass
     * constructor must come first; both locators use this form.
     */
    public CwsSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
         this(service);
         super.cachedEndpoint = endpointURL;
    }

    public CwsSoapBindingStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        // Operation names are qualified with this URN, while data types use TYPES_NS.
        super(service, "urn:cat.cis.tuf.webservices.directory.cws.CWS");
        // Each bean is mapped to its short name in TYPES_NS with bean factories, and these
        // mappings reach the Call only on the stub's first call. Array types need no entry, since
        // type() gives them soapenc:Array.
        Class[] beans = {Attribute.class, AttributeValue.class, Person.class, PersonWithAttrs.class, Response.class};
        for (int i = 0; i < beans.length; i++) {
            addTypeMapping(type(TYPES_NS, beans[i]), beans[i], true);
        }
    }

    public Attribute[] getAttributes() throws RemoteException {
        // When the reply is not already of the return class, invoke converts it with
        // JavaUtils.convert before this cast.
        return (Attribute[]) invoke(_operations[0], new Object[0]);
    }

    public Person getPersonByUniqueIdentifier(String cupid) throws RemoteException {
        return (Person) invoke(_operations[1], new Object[] {cupid});
    }

    public Person getPersonByLogonId(String logonId) throws RemoteException {
        return (Person) invoke(_operations[2], new Object[] {logonId});
    }

    public Person[] getPeople(String searchString) throws RemoteException {
        return (Person[]) invoke(_operations[3], new Object[] {searchString});
    }

    public AttributeValue[] getPersonDetails(String cupid, Attribute[] attributes) throws RemoteException {
        return (AttributeValue[]) invoke(_operations[4], new Object[] {cupid, attributes});
    }

    public AttributeValue[] getPersonDetailsByLogonId(String logonId, Attribute[] attributes) throws RemoteException {
        return (AttributeValue[]) invoke(_operations[5], new Object[] {logonId, attributes});
    }

    public Response createJoinedAccount(String cupid, String uid, String email) throws RemoteException {
        return (Response) invoke(_operations[6], new Object[] {cupid, uid, email});
    }

    public Response deleteECustomerAccount(String cwsUID, String appUID, String appPwd) throws RemoteException {
        return (Response) invoke(_operations[7], new Object[] {cwsUID, appUID, appPwd});
    }

    public Response createECustomerAccount(AttributeValue[] attrList) throws RemoteException {
        return (Response) invoke(_operations[8], new Object[] {attrList});
    }

    public Response createSSOAccount(AttributeValue[] attrList) throws RemoteException {
        return (Response) invoke(_operations[9], new Object[] {attrList});
    }

    public Response modifyUnjoinedAccount(String cwsUID, String appUID, String appPwd,
                                          AttributeValue[] attrList) throws RemoteException {
        // The argument order must match the parameter names in _operations[10], because invoke
        // sends the array by position.
        return (Response) invoke(_operations[10], new Object[] {cwsUID, appUID, appPwd, attrList});
    }

    public PersonWithAttrs[] getPeopleDetails(String filter, Attribute[] attributes) throws RemoteException {
        return (PersonWithAttrs[]) invoke(_operations[11], new Object[] {filter, attributes});
    }

    public Response modifySelf(String appUID, String appPwd, AttributeValue[] attributeValues) throws RemoteException {
        // Like every operation here, this throws RemoteException when the call faults, because
        // invoke rethrows a RemoteException reply.
        return (Response) invoke(_operations[12], new Object[] {appUID, appPwd, attributeValues});
    }

}
