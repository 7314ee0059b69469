package cat.cis.tuf.interfaces.security.cws;

/**
 * The security token of a subject with the limits it is valid within.
 */
public interface CWSSecurityCredentials {

    public String getToken();

    /**
     * Tells whether the credentials may still be used from the given IP address.
     */
    public boolean validate(String ipAddress);
}
