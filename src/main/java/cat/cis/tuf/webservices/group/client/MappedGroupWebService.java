/*
 * Remote group operations that both the locator's stubs and the pooled wrapper implement: read the
 * members, add or remove one member by CUPID, or apply add and remove lists together and get a
 * status for each entry.
 */
package cat.cis.tuf.webservices.group.client;

import cat.cis.tuf.common.directory.Person;

public interface MappedGroupWebService {

    public Person[] getMembersMapped(String groupName) throws java.rmi.RemoteException;
    public void addMemberMapped(String groupName, String cupid) throws java.rmi.RemoteException;
    public void removeMemberMapped(String groupName, String cupid) throws java.rmi.RemoteException;
    public ModifyResponse modifyMembersMapped(String groupName, Person[] addList, Person[] removeList) throws java.rmi.RemoteException;
}
