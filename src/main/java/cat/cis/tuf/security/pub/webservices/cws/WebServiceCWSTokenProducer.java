/*
 * Logs a user in by uid and password: the host's authenticator is fetched from the shared
 * AuthServiceProvider, authenticateUserMapped returns the remote subject, and CWSSubjectFactory
 * converts it to a CWS subject. As with the consumer, initialize must have run so the host has a
 * mapping.
 */
package cat.cis.tuf.security.pub.webservices.cws;

import cat.cis.tuf.interfaces.security.cws.CWSSecuritySubject;
import cat.cis.tuf.interfaces.security.cws.TokenProducer;
import cat.cis.tuf.security.pub.util.CWSSubjectFactory;
import cat.cis.tuf.security.pub.webservices.auth.client.AuthServiceProvider;
import cat.cis.tuf.security.pub.webservices.auth.client.MappedAuthenticatorWebService;
import cat.cis.tuf.security.pub.webservices.auth.client.SecuritySubject;
import cat.cis.tuf.sys.common.security.TUFSecurityException;

import java.util.Properties;

/**
 * This class produces subjects consistent with the Rich Client CWS API.
 *
 */

public class WebServiceCWSTokenProducer implements TokenProducer 
{
	public WebServiceCWSTokenProducer()
	{
	}

	public void initialize(Properties properties)
	{
		WebServiceSecurityInitializer.getInstance().initialize(properties);
	}

	public CWSSecuritySubject createSubject(String uid, String password, String host, String loginIPAddress, String module, String attributes[])
	throws TUFSecurityException
	{
		SecuritySubject remoteSubject = null;
		try
		{
			MappedAuthenticatorWebService authenticator = AuthServiceProvider.getInstance().getService(host);
			remoteSubject = authenticator.authenticateUserMapped(uid, password, loginIPAddress, attributes);
		}
		catch(Throwable t)
		{
			// The message names the uid, host and IP but never the password.
			throw new TUFSecurityException(t, (new StringBuffer("Throwable in createCredential, message='")).append(t.toString()).append("' uid='").append(uid).append("' host='").append(host).append("' ip='").append(loginIPAddress).append("'").toString());
		}
		// Conversion runs outside the try, so an exception it throws is passed on as is rather
		// than wrapped.
		return CWSSubjectFactory.getInstance().createSubject(remoteSubject);
	}
}
