/*
 * Client proxy for the group service. A static table holds four operation descriptions, one per
 * remote call, and the constructor registers the service's bean types with Axis before any call is
 * made. Each public method packs its arguments into an array in the declared parameter order and
 * passes the array, with its table entry, to invoke. It then casts the result to the declared
 * return type.
 */
package cat.cis.tuf.webservices.group.soap;

import cat.cis.tuf.webservices.AbstractSoapBindingStub;

import java.rmi.RemoteException;

import org.apache.axis.description.OperationDesc;

/**
 * RPC/encoded client stub of the "group" service.
 */
public class GroupSoapBindingStub extends AbstractSoapBindingStub implements GroupWebService {
    private static final String TYPES_NS = "http://soap.group.webservices.tuf.cis.cat";

    /**
     * The index order is the contract: getMembers uses 0, addMember 1, removeMember 2 and
     * modifyMembers 3. Reordering the entries would send calls to the wrong operation.
     */
    static OperationDesc [] _operations;

    static {
        _operations = new OperationDesc[4];
        _operations[0] = operation(TYPES_NS, "getMembers", new String[] {"groupName"},
                new Class[] {String.class}, Person[].class);
        // A null return class marks addMember and removeMember as returning nothing, and their
        // invoke result is discarded.
        _operations[1] = operation(TYPES_NS, "addMember", new String[] {"groupName", "cupId"},
                new Class[] {String.class, String.class}, null);
        _operations[2] = operation(TYPES_NS, "removeMember", new String[] {"groupName", "cupId"},
                new Class[] {String.class, String.class}, null);
        _operations[3] = operation(TYPES_NS, "modifyMembers", new String[] {"groupName", "addMembers", "removeMembers"},
                new Class[] {String.class, UniqueIdentifier[].class, UniqueIdentifier[].class},
                ModifyResponse.class);
    }

    public GroupSoapBindingStub() throws org.apache.axis.AxisFault {
         this(null);
    }

    public GroupSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
         // The endpoint is stored only after the delegated constructor has finished registering
         // types, so both construction paths share one setup.
         this(service);
         super.cachedEndpoint = endpointURL;
    }

    public GroupSoapBindingStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(service, "urn:cat.cis.tuf.webservices.group.Group");
        // The four bean classes are registered the same way, while UniqueIdTypes is passed false
        // as the last argument instead.
        Class[] beans = {ModifyResponse.class, ModifyStatus.class, Person.class, UniqueIdentifier.class};
        for (int i = 0; i < beans.length; i++) {
            addTypeMapping(type(TYPES_NS, beans[i]), beans[i], true);
        }
        addTypeMapping(type(TYPES_NS, UniqueIdTypes.class), UniqueIdTypes.class, false);
    }

    public Person[] getMembers(String groupName) throws RemoteException {
        return (Person[]) invoke(_operations[0], new Object[] {groupName});
    }

    public void addMember(String groupName, String cupId) throws RemoteException {
        invoke(_operations[1], new Object[] {groupName, cupId});
    }

    public void removeMember(String groupName, String cupId) throws RemoteException {
        invoke(_operations[2], new Object[] {groupName, cupId});
    }

    public ModifyResponse modifyMembers(String groupName, UniqueIdentifier[] addMembers,
                                        UniqueIdentifier[] removeMembers) throws RemoteException {
        return (ModifyResponse) invoke(_operations[3], new Object[] {groupName, addMembers, removeMembers});
    }

}
