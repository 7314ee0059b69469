package cat.cis.tuf.sys.common.security;

import cat.cis.tuf.interfaces.security.cws.CWSSecurityCredentials;

/**
 * Credentials holding the token, the time it stops being valid (authOut, in seconds since
 * 1970-01-01 UTC) and the IP address the user logged in from.
 */
public class CWSSecurityCredentialsImpl implements CWSSecurityCredentials {

    private static final long ONE_SECOND = 1000L;

    private String token;

    private String authOut;

    private String ipAddress;

    public CWSSecurityCredentialsImpl(String token, String authOut, String ipAddress) {
        this.token = token;
        this.authOut = authOut;
        this.ipAddress = ipAddress;
    }

    public String getToken() {
        return token;
    }

    /**
     * Valid while authOut lies ahead and, when an address is given, the address is the login
     * address. A null or blank address skips the address check; a missing or non-numeric authOut
     * is never valid.
     */
    public boolean validate(String ip) {
        if (ip != null && ip.trim().length() != 0 && !ip.equals(ipAddress)) {
            return false;
        }
        try {
            return Long.parseLong(authOut) > (System.currentTimeMillis() / ONE_SECOND);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
