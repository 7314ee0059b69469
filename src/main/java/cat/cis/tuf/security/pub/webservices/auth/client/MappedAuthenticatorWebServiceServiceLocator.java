package cat.cis.tuf.security.pub.webservices.auth.client;

import java.net.URL;

import javax.xml.rpc.ServiceException;

/**
 * This interface is used to define the service locator associated with the
 * mapped authenticator web service.
 */

public interface MappedAuthenticatorWebServiceServiceLocator {

	/**
	 * Builds a client bound to the given endpoint; AuthServiceProvider calls it once per service
	 * name.
	 */
	public MappedAuthenticatorWebService getAuthenticatorMapped(URL url) throws ServiceException;
}
