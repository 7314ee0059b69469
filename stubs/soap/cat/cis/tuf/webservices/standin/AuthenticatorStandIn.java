/*
 * Stand-in for the site's "authenticator" web service, its sign-in service (test sources only),
 * deployed on Axis's SimpleAxisServer: checks a user's password against the test directory and
 * answers with the user's attributes and a signed token, and takes back the tokens it signed while
 * they have not expired. A token is the Base64 of the UTF-8 text
 * uid|dn|cn|ip|extra|authOut|idleOut|idleInc|hashsecret|version|signature, the signature being the
 * Base64 SHA1withRSA signature of the ten fields before it.
 */
package cat.cis.tuf.webservices.standin;

import cat.cis.tuf.security.pub.webservices.auth.client.AuthenticatorResponse;
import cat.cis.tuf.security.pub.webservices.auth.client.SecurityCredential;
import cat.cis.tuf.security.pub.webservices.auth.client.SecurityPrinciple;
import cat.cis.tuf.security.pub.webservices.auth.client.SecuritySubject;

import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.SearchResultEntry;

import java.math.BigInteger;
import java.rmi.RemoteException;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Base64;
import java.util.Vector;

import org.apache.axis.AxisFault;

public class AuthenticatorStandIn {

	/** Seconds a sign-in stays valid. */
	private static final long SESSION = 3600;
	private static final String REFUSED = "error.auth.credentials.invalid";
	private static final String INVALID = "error.auth.token.invalid";
	private static final String[] EXTRA = {"catCUPID", "catAffiliation", "catAffiliationCode", "catAffiliatedOrgCode", "o"};
	private static final String[] DEFAULT_ATTRIBUTES = {"uid", "cn", "catCUPID", "catAffiliation",
		"catAffiliationCode", "catAffiliatedOrgCode", "o"};

	private static KeyPair keys;
	private static String version;

	/** The keys the site signs with and the version of its tokens, which its module entries publish. */
	public static void setKeys(KeyPair signingKeys, String tokenVersion) {
		keys = signingKeys;
		version = tokenVersion;
	}

	public SecuritySubject authenticateUser(String uid, String password, String ip, String[] attributes)
			throws RemoteException {
		try {
			SearchResultEntry user = (uid == null) ? null : StandInSite.account(uid);
			if ((user == null) || (password == null)
					|| !StandInSite.directory().compare(user.getDN(), "userPassword", password).compareMatched()) {
				throw new AxisFault(REFUSED);
			}
			long authOut = System.currentTimeMillis() / 1000 + SESSION;
			return subject(user, token(user, ip, authOut, version), ip, authOut, attributes);
		} catch (LDAPException e) {
			throw new AxisFault(e.getResultCode().getName());
		}
	}

	public SecuritySubject getRemoteSubject(String token, String ip, String[] attributes) throws RemoteException {
		String[] fields = verify(token);
		if ((fields == null) || ((ip != null) && (ip.length() != 0) && !ip.equals(fields[3]))) {
			throw new AxisFault(INVALID);
		}
		try {
			SearchResultEntry user = StandInSite.account(fields[0]);
			if (user == null) {
				throw new AxisFault(INVALID);
			}
			return subject(user, token, fields[3], Long.parseLong(fields[5]), attributes);
		} catch (LDAPException e) {
			throw new AxisFault(e.getResultCode().getName());
		}
	}

	public AuthenticatorResponse isAuthenticated(String token) {
		AuthenticatorResponse response = new AuthenticatorResponse();
		response.setAuthenticated(verify(token) != null);
		return response;
	}

	/**
	 * A token for the user's entry signed in from the ip, valid until authOut (seconds since 1970),
	 * of the given version, signed with the site's key.
	 */
	public static String token(SearchResultEntry user, String ip, long authOut, String tokenVersion) throws RemoteException {
		StringBuffer extra = new StringBuffer();
		for (int i = 0; i < EXTRA.length; i++) {
			String value = user.getAttributeValue(EXTRA[i]);
			extra.append('{').append(EXTRA[i]).append('}').append((value == null) ? "" : value);
		}
		byte[] secret = new byte[16];
		new SecureRandom().nextBytes(secret);
		// idleInc stays empty: the site does not extend idle sessions.
		String text = user.getAttributeValue("uid") + "|" + user.getDN() + "|" + user.getAttributeValue("cn") + "|"
			+ ip + "|" + extra + "|" + authOut + "|" + authOut + "||" + new BigInteger(1, secret).toString(16) + "|"
			+ tokenVersion;
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(keys.getPrivate());
			signature.update(text.getBytes("UTF-8"));
			text = text + "|" + Base64.getEncoder().encodeToString(signature.sign());
			return Base64.getEncoder().encodeToString(text.getBytes("UTF-8"));
		} catch (Exception e) {
			throw new AxisFault("Unable to sign the token", e);
		}
	}

	/** The fields of a token the site signed and that has not expired, or null. */
	private static String[] verify(String token) {
		try {
			String text = new String(Base64.getMimeDecoder().decode(token), "UTF-8");
			String[] fields = text.split("\\|", -1);
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(keys.getPublic());
			signature.update(text.substring(0, text.lastIndexOf('|')).getBytes("UTF-8"));
			if ((fields.length == 11) && signature.verify(Base64.getDecoder().decode(fields[10]))
					&& (Long.parseLong(fields[5]) > System.currentTimeMillis() / 1000)) {
				return fields;
			}
		} catch (Exception notSigned) {
		}
		return null;
	}

	/** The subject of the token: the values the user's entry holds of the attributes asked for. */
	private static SecuritySubject subject(SearchResultEntry user, String token, String ip, long authOut,
			String[] attributes) {
		String[] names = (attributes == null) ? DEFAULT_ATTRIBUTES : attributes;
		Vector principles = new Vector();
		for (int i = 0; i < names.length; i++) {
			if (user.hasAttribute(names[i])) {
				SecurityPrinciple principle = new SecurityPrinciple();
				principle.setName(names[i]);
				principle.setValues(user.getAttributeValues(names[i]));
				principles.add(principle);
			}
		}
		SecurityCredential credential = new SecurityCredential();
		credential.setToken(token);
		credential.setAuthOut(String.valueOf(authOut));
		credential.setIpAddress(ip);
		SecuritySubject subject = new SecuritySubject();
		subject.setPrinciples((SecurityPrinciple[]) principles.toArray(new SecurityPrinciple[principles.size()]));
		subject.setCredential(credential);
		return subject;
	}
}
