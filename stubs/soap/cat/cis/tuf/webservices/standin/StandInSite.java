/*
 * Stand-in for the server side of the site's web services (test sources only): the directory the
 * "cws" and "group" stand-ins work on, and a plain sign-in whose tokens they accept in the
 * SSOCookie header that the secure stubs send.
 */
package cat.cis.tuf.webservices.standin;

import cat.cis.tuf.webservices.security.SecurityConstant;

import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.LDAPInterface;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;

import java.util.Hashtable;
import java.util.UUID;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.message.SOAPHeaderElement;

public final class StandInSite {

	public static final String PEOPLE = "ou=People,dc=cat,dc=com";
	public static final String GROUPS = "ou=Groups,dc=cat,dc=com";

	private static LDAPInterface directory;
	/** Signed-in users by token. */
	private static final Hashtable SESSIONS = new Hashtable();

	private StandInSite() {
	}

	public static void setDirectory(LDAPInterface ldap) {
		directory = ldap;
	}

	static LDAPInterface directory() {
		return directory;
	}

	/** Signs the user in and returns the token to send in the SSOCookie header. */
	public static String signIn(String uid) {
		String token = UUID.randomUUID().toString();
		SESSIONS.put(token, uid);
		return token;
	}

	/**
	 * The user signed in with the token of the current call's SSOCookie header. A call without the
	 * header, or with a token that was not issued here, is refused with the given message key.
	 */
	static String caller(String refusal) throws AxisFault {
		SOAPHeaderElement header = MessageContext.getCurrentContext().getRequestMessage().getSOAPEnvelope()
			.getHeaderByName(SecurityConstant.SECURITY_NS.getValue(), SecurityConstant.CREDENTIAL.getValue());
		String uid = (header == null) ? null : (String) SESSIONS.get(header.getValue());
		if (uid == null) {
			throw new AxisFault(refusal);
		}
		return uid;
	}

	/** The person entry whose attribute holds the value, or null. */
	static SearchResultEntry person(String attribute, String value) throws LDAPException {
		return directory.searchForEntry(PEOPLE, SearchScope.ONE, Filter.createEqualityFilter(attribute, value));
	}
}
