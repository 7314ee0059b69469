package cat.cis.tuf.security.pub.webservices.auth.client;

import java.rmi.RemoteException;

/**
 * This interface is used to represent the service client object associated
 * with the mapped authenticator web service.
 */

public interface MappedAuthenticatorWebService {

	/**
	 * Every method here is a remote call, so network and service failures surface as
	 * RemoteException.
	 */
	public SecuritySubject getRemoteSubjectMapped(String token, String ip, String attributes[]) throws RemoteException;

	public SecuritySubject authenticateUserMapped(java.lang.String uid, String pw, java.lang.String ip, java.lang.String attributes[]) throws RemoteException;

	public AuthenticatorResponse isAuthenticatedMapped(java.lang.String token) throws RemoteException;
}
