package cat.cis.tuf.security.pub.local.cws;

/**
 * Provides the names of the security token attributes.
 *
 */
public final class CWSTokenAttributes {

    /**
     * Identifies the login identity identified in the token value.
     */
    public static final String USER_ID = "uid";

    /**
     * Identifies the distinguished name of the user identified in the token
     * value.
     */
    public static final String USER_DN = "dn";

    /**
     * Identifies the common name of the user identified in the token value.
     */
    public static final String USER_CN = "cn";

    /**
     * Identifies the IP address of the client that created the token value.
     */
    public static final String IP_ADDRESS = "ip";

    /**
     * A catchall field for application to use to communicate custom information.
     */
    public static final String EXTRA = "extra";

    /**
     * Identifies the maximum time the token value may be used after creation
     * before it is considered invalid.
     */
    public static final String AUTH_OUT = "authOut";

    /**
     * Identifies the maximum time the token may sit without being use before it
     * is considered invalid.
     */
    public static final String IDLE_OUT = "idleOut";

    /**
     * Identifies the maximum time an idle token has to keep a user logged in.
     */
    public static final String IDLE_INC = "idleInc";

    /**
     * Identifies the random data used to create the hash signing the token.
     */
    public static final String HASH_SECRET = "cookiehashsecret";

    /**
     * Identifies the token version.
     */
    public static final String VERSION = "version";

    /**
     * Identifies the signature of the token.
     */
    public static final String SIGNATURE = "signature";

    /**
     * Identifies the user data contained in the token, that is, the user ID,
     * etc.
     */
    public static final String TOKEN_DATA = "tokendata";

    /**
     * The delimiter character used by CWS to separate the CWS security token
     * attribute values and the signature.
     */
    public static final String DELIMITER = "|";

    /**
     * The encoding used by CWS.
     */
    public static final String ENCODING = "UTF8";

}
