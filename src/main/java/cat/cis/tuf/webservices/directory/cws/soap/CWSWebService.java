/*
 * Declares the thirteen operations of the cws service. CwsSoapBindingStub implements each one by
 * sending an RPC call, and the mapped secure stub builds its person-based methods on the account
 * writes. Lookups return Person, PersonWithAttrs or AttributeValue beans.
 */
package cat.cis.tuf.webservices.directory.cws.soap;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface of the cws directory service: person lookups and account writes. Every call may
 * throw RemoteException when the SOAP call fails.
 */
public interface CWSWebService extends Remote {
    public Attribute[] getAttributes() throws RemoteException;
    public Person getPersonByUniqueIdentifier(String cupid) throws RemoteException;
    public Person getPersonByLogonId(String logonId) throws RemoteException;
    public Person[] getPeople(String searchString) throws RemoteException;
    public AttributeValue[] getPersonDetails(String cupid, Attribute[] attributes) throws RemoteException;
    public AttributeValue[] getPersonDetailsByLogonId(String logonId, Attribute[] attributes) throws RemoteException;
    /**
     * Each account write returns a Response bean. The mapped stub copies its success flag and
     * fault code into the client Response.
     */
    public Response createJoinedAccount(String cupid, String uid, String email) throws RemoteException;
    public Response deleteECustomerAccount(String cwsUID, String appUID, String appPwd) throws RemoteException;
    public Response createECustomerAccount(AttributeValue[] attrList) throws RemoteException;
    public Response createSSOAccount(AttributeValue[] attrList) throws RemoteException;
    public Response modifyUnjoinedAccount(String cwsUID, String appUID, String appPwd,
                                          AttributeValue[] attrList) throws RemoteException;
    public PersonWithAttrs[] getPeopleDetails(String filter, Attribute[] attributes) throws RemoteException;
    public Response modifySelf(String appUID, String appPwd, AttributeValue[] attributeValues) throws RemoteException;
}
