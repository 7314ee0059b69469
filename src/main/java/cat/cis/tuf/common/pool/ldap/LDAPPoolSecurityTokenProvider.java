/*
 * Creates pool security tokens by requesting an SSO token for the stored user ID, password and
 * host, then wrapping it in a CWSSecurityToken. Any user ID that is set is first reduced to its
 * uid value.
 */
package cat.cis.tuf.common.pool.ldap;

import cat.cis.tuf.common.pool.AbstractSecurityTokenProvider;
import cat.cis.tuf.common.pool.PoolSecurityTokenProvider;
import cat.cis.tuf.common.security.SecurityToken;
import cat.cis.tuf.common.security.TUFSecurityException;
import cat.cis.tuf.common.security.cws.CWSSecurityToken;
import cat.cis.tuf.webservices.security.token.WebServiceAuthCookieUtils;

import java.util.StringTokenizer;

public class LDAPPoolSecurityTokenProvider extends AbstractSecurityTokenProvider implements PoolSecurityTokenProvider {
	private static final String PROP_DELIMITER = ",";
	private static final String UID_PROPERTY = "uid";
	private static final char VALUE_DELIMITER = '=';

	protected SecurityToken createToken(String uid, String pwd) throws TUFSecurityException {
		try {
			// The token uses the stored user ID and password, not the uid and pwd arguments. Here
			// uid only appears in the error message. Any failure is wrapped in a
			// TUFSecurityException.
			return new CWSSecurityToken(WebServiceAuthCookieUtils.getInstance().getSSOToken(getUserID(), getPassword(), getHost()));
		} catch (Exception e) {
			throw new TUFSecurityException(new StringBuffer("Unable to create security token for uid ").append(uid).toString(), e);
		}
	}

	/**
	 * Extracts the value of the "uid" component from a comma separated name;
	 * returns the given value unchanged if it has no such component.
	 */
	private String getBindUID(String uid) {
		StringTokenizer st = new StringTokenizer(uid, PROP_DELIMITER);
		String value = null;
		int p = -1;

		while (st.hasMoreElements()) {
			value = st.nextToken().trim();
			p = value.indexOf(VALUE_DELIMITER);

			// For "uid=jdoe, ou=people", the first token "uid=jdoe" has p=3 and a key of "uid", so
			// "jdoe" is returned. The match is case-sensitive, and 0 < p skips tokens that start
			// with "=".
			if (0 < p && p < value.length() && value.substring(0, p).trim().equals(UID_PROPERTY)) {
				return value.substring(p + 1).trim();
			}
		}

		// Reached when no token matches, for example plain "jdoe".
		return uid;
	}

	protected void setUserID(String uid) {
		// Every user ID stored through this setter passes through getBindUID first.
		super.setUserID(getBindUID(uid));
	}
}
