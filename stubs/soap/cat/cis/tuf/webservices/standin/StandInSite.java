/*
 * Stand-in for the server side of the site's web services (test sources only): the directory the
 * stand-ins work on, and the caller of a call, the user whose token the secure stubs send in the
 * SSOCookie header, resolved through the security code (WebServiceAuthCookieUtils).
 */
package cat.cis.tuf.webservices.standin;

import cat.cis.tuf.common.directory.CWSPerson;
import cat.cis.tuf.webservices.security.SecurityConstant;
import cat.cis.tuf.webservices.security.token.WebServiceAuthCookieUtils;

import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.LDAPInterface;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.message.SOAPHeaderElement;

public final class StandInSite {

	public static final String PEOPLE = "ou=People,dc=cat,dc=com";
	public static final String GROUPS = "ou=Groups,dc=cat,dc=com";

	private static LDAPInterface directory;

	private StandInSite() {
	}

	public static void setDirectory(LDAPInterface ldap) {
		directory = ldap;
	}

	static LDAPInterface directory() {
		return directory;
	}

	/**
	 * The uid of the user whose token the current call's SSOCookie header holds. A call without the
	 * header, or with a token that does not validate, is refused with the given message key.
	 */
	static String caller(String refusal) throws AxisFault {
		SOAPHeaderElement header = MessageContext.getCurrentContext().getRequestMessage().getSOAPEnvelope()
			.getHeaderByName(SecurityConstant.SECURITY_NS.getValue(), SecurityConstant.CREDENTIAL.getValue());
		CWSPerson user = (header == null) ? null : WebServiceAuthCookieUtils.getInstance().getRemoteUser(header.getValue());
		if (user == null) {
			throw new AxisFault(refusal);
		}
		return user.getLogonId();
	}

	/** The person entry whose attribute holds the value, or null. */
	static SearchResultEntry person(String attribute, String value) throws LDAPException {
		return directory.searchForEntry(PEOPLE, SearchScope.ONE, Filter.createEqualityFilter(attribute, value));
	}

	/** The entry of the person or application with the uid, or null. */
	static SearchResultEntry account(String uid) throws LDAPException {
		return directory.searchForEntry("dc=cat,dc=com", SearchScope.SUB, Filter.createEqualityFilter("uid", uid));
	}
}
