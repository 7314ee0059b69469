package cat.cis.tuf.common.connector.ldap;

import cat.cis.tuf.common.directory.CWSPerson;
import cat.cis.tuf.common.directory.Person;
import cat.cis.tuf.common.security.cws.CWSCookieUtils;

import java.util.StringTokenizer;

/**
 * LDAPAuthenticator is used to authenticate users against the TUF directory.
 * Given a user's username and password, the
 * LDAPAuthenticator will determine whether or not the user exists
 * within the LDAP directory, and if the password is valid. An instance of this
 * class will return true for successful authentication and false for
 * unsuccessful authentication.
 * </p>
 *
 * @see com.cat.tuf.security.authentication.AuthenticationStrategy
 */

public class LDAPAuthenticator {
    /**
     * The login server to connect to.
     */
    private String host = "login.example";

    /**
     * Provider specific port number to connect to this server on
     */
    private final int port;

    private static final String DEFAULT_HOST = "login.example";
    private static final int DEFAULT_PORT = 389;

    /**
     * Creates a new LDAPAuthenticator instance using the
     * preconfigured default host.
     */
    public LDAPAuthenticator() {
        // The no-argument form uses both defaults: login.example on port 389.
        this(DEFAULT_HOST);
    }

    /**
     * Creates a new LDAPAuthenticator instance that will connect to the
     * given host.
     * @param host The LDAP host and port.
     */
    public LDAPAuthenticator(String host) {
        this(host, DEFAULT_PORT);
    }

    /**
     * Both values are fixed here. The field initializer for host is always replaced by this
     * assignment. A port other than the default is passed on with the host, see getHost.
     */
    public LDAPAuthenticator(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Authenticates the given user and password against the
     * login server.
     *
     * @param user This parameter is a CWSPerson object representing
     * user account to Authenticate with.
     * @param password The user's credential.
     *
     * @throws LDAPAuthenticationException
     * Generally this Exception is thrown when the CWSPerson object provided does
     * not provide the correct parameters to get a CWSSSOToken from CWS. The
     * Exception will usually have an underlying embedded CWSException containing
     * specific information as to why the SSO token could not be generated.
     * @return true if authentication succeeded, false otherwise.
     */
    public boolean authenticate(Person user, String password)
        throws LDAPAuthenticationException {
        // A null user fails this test. It then throws NullPointerException while the message is
        // being built, not IllegalArgumentException.
        if (user instanceof CWSPerson) {
            return authenticate((CWSPerson) user, password);
        } else {
            throw new IllegalArgumentException("Argument must of type " +
                "cat.cis.tuf.common.directory.CWSPerson, not " +
                user.getClass().getName());
        }
    }

    /**
     * Authenticates the given user and password against the
     * login server.
     *
     * @param user This parameter is a CWSPerson object representing
     * user account to Authenticate with.
     * @param password The user's credential.
     *
     * @throws LDAPAuthenticationException
     * Generally this Exception is thrown when the CWSPerson object provided does
     * not provide the correct parameters to get a CWSSSOToken from CWS. The
     * Exception will usually have an underlying embedded CWSException containing
     * specific information as to why the SSO token could not be generated.
     * @return true if authentication succeeded, false otherwise.
     */
    public boolean authenticate(CWSPerson user, String password)
        throws LDAPAuthenticationException {
        // A null user throws NullPointerException here. A null or empty DN is rejected by the
        // String overload.
        return authenticate(user.getDN(), password);
    }

    /**
     *
     * @param userDN String representation of userDN
     * @param password String representation of password
     * @throws LDAPAuthenticationException
     * @return boolean
     */
    public boolean authenticate(String userDN, String password)
            throws LDAPAuthenticationException {
        if (userDN == null || userDN.length() == 0) {
            throw new LDAPAuthenticationException(
                "Could not authenticate: DN is null or empty.");
        }
        // A DN without a "uid=" component yields null. authenticateUser then rejects it as a null
        // or empty uid.
        String uid = getUidFromDN(userDN);
        return authenticateUser(uid, password);

    }


    /**
     * Authenticates the given uid and password against the
     * login server.
     *
     * @param uid This parameter is a String representing
     * user's UID.
     * @param password The user's credential String.
     * @throws LDAPAuthenticationException
     * Generally this Exception is thrown when the CWSPerson object provided does
     * not provide the correct parameters to get a CWSSSOToken from CWS. The
     * Exception will usually have an underlying embedded CWSException containing
     * specific information as to why the SSO token could not be generated.
     * @return true if authentication succeeded, false otherwise.
     */
    public boolean authenticateUser(String uid, String password)
            throws LDAPAuthenticationException {
         // Both checks run before any remote call, so empty input never reaches the login server.
         if (uid == null || uid.length() == 0) {
            throw new LDAPAuthenticationException(
                "Could not authenticate: uid is null or empty.");
         }

         if (password == null || password.length() == 0) {
            throw new LDAPAuthenticationException(
                "Could not authenticate: Password is null or empty.");
         }

        // The uid and password are checked against the configured host and port only; the rest of
        // the DN is not used.
        Object loginToken = CWSCookieUtils.getInstance().getSSOToken(uid,
                password, this.getHost());
        boolean returnValue = false;
        // Only a non-null token counts as success. The token itself is discarded.
        if (loginToken != null) {
            returnValue = true;
        }
        return returnValue;
    }

    private String getUidFromDN(String userDN) {
        String uid = null;
        // This splits on commas only, and tokens are not trimmed. For "cn=Doe,uid=jdoe,ou=people"
        // the result is "jdoe". " uid=jdoe" with a leading space, or "UID=jdoe", is not matched.
        StringTokenizer st = new StringTokenizer(userDN, ",");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (token.startsWith("uid=")) {
                // Everything after the first '=' is kept, so "uid=a=b" yields "a=b".
                uid = token.substring(token.indexOf('=') + 1);
                // The first uid component wins; any later ones are ignored.
                break;
            }
        }
        return uid;
    }

    /**
     * The login server as "host", or as "host:port" when the port is not the default 389.
     */
    private String getHost() {
        return (port == DEFAULT_PORT) ? host : host + ":" + port;
    }

} // end LDAPAuthenticator class
