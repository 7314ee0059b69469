/*
 * Account operations on a CWS person; each returns a Response whose success flag and fault code
 * the client checks. Delete and both modify calls also take a user ID and password, which the
 * client reads from the schema's token provider.
 */
package cat.cis.tuf.webservices.directory.cws.client;

import cat.cis.tuf.common.directory.ICWSPerson;

import java.rmi.RemoteException;

/**
 * CWS account operations that take an {@code ICWSPerson}.
 */
public interface MappedCWSWebService {
    public Response deleteECustomerAccountMapped(ICWSPerson person,
        final String userID, final String password) throws RemoteException;

    public Response createECustomerAccountMapped(ICWSPerson person)
        throws RemoteException;

    public Response createSSOAccountMapped(ICWSPerson person)
        throws RemoteException;

    public Response modifyUnjoinedAccountMapped(ICWSPerson person,
        String userID, String password) throws RemoteException;

    public Response modifySelfMapped(ICWSPerson person, String userID,
        String password) throws RemoteException;

}
