/*
 * Wraps the group operations of the parent stub so they take and return directory Person objects
 * and client-package beans. Lists are converted item by item: position i of the input ends up at
 * position i of the output, and one PersonMapper instance is shared across calls.
 * modifyMembersMapped runs the whole path. Directory people become UniqueIdentifiers, the remote
 * call returns a SOAP ModifyResponse, and its statuses are copied into client ModifyStatus
 * objects.
 */
package cat.cis.tuf.webservices.group.soap;

import cat.cis.tuf.webservices.group.client.MappedGroupWebService;

import java.rmi.RemoteException;

/**
 * Secure group stub that takes and returns directory people and client beans, mapping them to and
 * from the SOAP beans through PersonMapper.
 */
public class MappedSecureGroupSoapBindingStub extends SecureGroupSoapBindingStub implements MappedGroupWebService {

    private PersonMapper mapper = new PersonMapper();

    public MappedSecureGroupSoapBindingStub(java.net.URL endpoint, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpoint, service);
    }

    /**
     * A null member list from the service stays null, and an empty array gives an empty array.
     */
    public cat.cis.tuf.common.directory.Person[] getMembersMapped(String groupName) throws RemoteException {
        Person[] members = getMembers(groupName);
        if (members == null) {
            return null;
        }
        cat.cis.tuf.common.directory.Person[] result = new cat.cis.tuf.common.directory.Person[members.length];
        for (int i = 0; i < members.length; i++) {
            result[i] = mapper.unmap(members[i]);
        }
        return result;
    }

    /**
     * addMemberMapped and removeMemberMapped pass their arguments straight to the parent's methods
     * unchanged.
     */
    public void addMemberMapped(String groupName, String cupid) throws RemoteException {
        addMember(groupName, cupid);
    }

    public void removeMemberMapped(String groupName, String cupid) throws RemoteException {
        removeMember(groupName, cupid);
    }

    public cat.cis.tuf.webservices.group.client.ModifyResponse modifyMembersMapped(String groupName,
            cat.cis.tuf.common.directory.Person[] addList, cat.cis.tuf.common.directory.Person[] removeList)
            throws RemoteException {
        // Both lists are converted before the call, so a mapping failure throws before anything
        // reaches the service. A null list is sent as null.
        ModifyResponse resp = modifyMembers(groupName, map(addList), map(removeList));
        cat.cis.tuf.webservices.group.client.ModifyResponse result = new cat.cis.tuf.webservices.group.client.ModifyResponse();
        result.setSuccess(resp.isSuccess());
        result.setAddStatuses(unmap(resp.getAddStatuses()));
        result.setRemoveStatuses(unmap(resp.getRemoveStatuses()));
        return result;
    }

    /**
     * A null list stays null.
     */
    private UniqueIdentifier[] map(cat.cis.tuf.common.directory.Person[] people) {
        if (people == null) {
            return null;
        }
        UniqueIdentifier[] ids = new UniqueIdentifier[people.length];
        for (int i = 0; i < people.length; i++) {
            ids[i] = mapper.map(people[i]);
        }
        return ids;
    }

    /**
     * Each status needs a non-null id with a non-null id type, because both are read without
     * checks. The id type crosses packages through its string value and the client enum's
     * fromValue.
     */
    private cat.cis.tuf.webservices.group.client.ModifyStatus[] unmap(ModifyStatus[] statuses) {
        if (statuses == null) {
            return null;
        }
        cat.cis.tuf.webservices.group.client.ModifyStatus[] result = new cat.cis.tuf.webservices.group.client.ModifyStatus[statuses.length];
        for (int i = 0; i < statuses.length; i++) {
            // Fresh client objects are built for every status, so the result shares no instances
            // with the SOAP response.
            result[i] = new cat.cis.tuf.webservices.group.client.ModifyStatus();
            result[i].setSuccess(statuses[i].isSuccess());
            result[i].setFaultCode(statuses[i].getFaultCode());
            cat.cis.tuf.webservices.group.client.UniqueIdentifier id = new cat.cis.tuf.webservices.group.client.UniqueIdentifier();
            id.setUniqueIdType(cat.cis.tuf.webservices.group.client.UniqueIdTypes.fromValue(statuses[i].getId().getUniqueIdType().getValue()));
            id.setValue(statuses[i].getId().getValue());
            result[i].setId(id);
        }
        return result;
    }
}
