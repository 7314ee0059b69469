/*
 * Turns a token into a CWS subject: the authenticator mapped to the host is fetched from the
 * shared AuthServiceProvider and asked for the remote subject of the token and IP, and
 * CWSSubjectFactory converts the result. initialize must run first so the provider knows its host
 * mappings.
 */
package cat.cis.tuf.security.pub.webservices.cws;

import cat.cis.tuf.interfaces.security.cws.CWSSecuritySubject;
import cat.cis.tuf.interfaces.security.cws.TokenConsumer;
import cat.cis.tuf.security.pub.util.CWSSubjectFactory;
import cat.cis.tuf.security.pub.webservices.auth.client.AuthServiceProvider;
import cat.cis.tuf.security.pub.webservices.auth.client.MappedAuthenticatorWebService;
import cat.cis.tuf.security.pub.webservices.auth.client.SecuritySubject;
import cat.cis.tuf.sys.common.security.TUFSecurityException;

import java.util.Properties;

/**
 * This class consumes credentials and creates subjects consistent with the
 * Rich Client CWS Initial Context api.
 */

public class WebServiceCWSTokenConsumer implements TokenConsumer 

{
	public WebServiceCWSTokenConsumer()
	{
	}

	public void initialize(Properties properties)
	{
		// The shared initializer only acts on its first call, so this class and the producer may
		// both call it.
		WebServiceSecurityInitializer.getInstance().initialize(properties);
	}

	public CWSSecuritySubject parseToken(String token, String host, String loginIPAddress, String module, String attributes[])
	throws TUFSecurityException
	{
		try
		{
			MappedAuthenticatorWebService authenticator = AuthServiceProvider.getInstance().getService(host);
			SecuritySubject subject = authenticator.getRemoteSubjectMapped(token, loginIPAddress, attributes);
			return CWSSubjectFactory.getInstance().createSubject(subject);
		}
		catch(Throwable t)
		{
			// Any failure, whether a host with no provider, a remote error or a factory error, is
			// wrapped with the host and IP in the message.
			throw new TUFSecurityException(t, (new StringBuffer("Throwable in parseToken, message='")).append(t.toString()).append("' host='").append(host).append("' ip='").append(loginIPAddress).append("'").toString());
		}
	}
}
