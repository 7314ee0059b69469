/*
 * Declares the remote group-membership calls that the SOAP stubs and the pooled wrapper implement:
 * list a group's members, add or remove one member, or apply a batch of adds and removes in one
 * request.
 */
package cat.cis.tuf.webservices.group.soap;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface GroupWebService extends Remote {
    public Person[] getMembers(String groupName) throws RemoteException;
    public void addMember(String groupName, String cupId) throws RemoteException;
    public void removeMember(String groupName, String cupId) throws RemoteException;
    public ModifyResponse modifyMembers(String groupName, UniqueIdentifier[] addMembers, 
                                        UniqueIdentifier[] removeMembers) throws RemoteException;
}
