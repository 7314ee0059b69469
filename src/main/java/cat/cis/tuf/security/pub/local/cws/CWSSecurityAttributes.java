package cat.cis.tuf.security.pub.local.cws;

/**
 * Provides the names of the security module attributes.
 *
 */
public final class CWSSecurityAttributes {

    /**
     * Identifies the security token version.
     */
    public static final String TOKEN_VERSION = "cookieversion";

    /**
     * Identifies the public key certificates available for security token
     * validation.
     */
    public static final String PUBLIC_KEY = "cookiepublickey";

    /**
     * Contains the names of the attributes retrieved.
     */
    public static final String[] ATTRIBUTES = {TOKEN_VERSION, PUBLIC_KEY};

}
