package cat.cis.tuf.security.pub.local.cws;

import cat.cis.tuf.common.logging.DebugEvent;
import cat.cis.tuf.security.pub.local.SecurityTokenAttributeValidator;

import java.util.Map;

/**
 * Performs additional validation on the security token attributes.
 *
 */
public class CWSSecurityTokenAttributeValidator
    implements SecurityTokenAttributeValidator {

    /**
     * The number of milliseconds in one second.
     */
    private static final long ONE_SECOND = 1000L;

    /* (non-Javadoc)
     * @see cat.cis.tuf.security.pub.local.SecurityTokenAttributeValidator
     *      #validate(java.util.Map, java.util.Map)
     */
    public boolean validate(
        Map tokenAttributes,
        Map currentAttributes
    ) {

        if (validateLoginIPAddress(tokenAttributes, currentAttributes)
            && validateTimeout(tokenAttributes)) {
            return true;
        }

        return false;
    }

    /**
     * Verifies that the login IP address in the token and the login IP address
     * where the token is presented match.  The check is skipped when the
     * current IP address is not provided.
     *
     * @param tokenAttributes The attributes from the security token.
     * @param currentAttributes The current token user attributes.
     *
     * @return True if
     *         they match; false otherwise.
     */
    private boolean validateLoginIPAddress(
        Map tokenAttributes,
        Map currentAttributes
    ) {

        String currentIPAddress = (String)currentAttributes.get(
            CWSTokenAttributes.IP_ADDRESS
        );

        String tokenIPAddress = null;

        boolean ok = true;

        // A null or blank current address skips the check. Otherwise a token without an address
        // fails.
        if ((currentIPAddress != null)
            && (currentIPAddress.trim().length() != 0)) {

            tokenIPAddress = (String)tokenAttributes.get(
                CWSTokenAttributes.IP_ADDRESS
            );

            ok = currentIPAddress.equals(tokenIPAddress);

            if (!ok) {
                new DebugEvent(
                    "tuf",
                    0,
                    getClass().getName(),
                    "validateLoginIPAddress",
                    "The security token failed validation due to an invalid "
                        + "login IP address.  Expected="
                        + tokenIPAddress
                        + "; Received="
                        + currentIPAddress
                );
            }
        }

        return ok;
    }

    /**
     * Returns true when the time out value is greater than the current time.
     *
     * @param tokenAttributes The attributes from the security token.
     *
     * @return true if the token is still valid; false if it is expired.
     */
    private boolean validateTimeout(Map tokenAttributes) {

        String timeout = (String)tokenAttributes.get(
            CWSTokenAttributes.AUTH_OUT
        );

        boolean ok = false;

        long authOut = 0L;

        // authOut is in seconds and is compared with the clock truncated to seconds. At
        // 1700000000500 ms the clock reads 1700000000, so an authOut of 1700000000 has expired and
        // 1700000001 is still valid.
        if ((timeout != null) && (timeout.length() > 0)) {
            try {
                authOut = Long.parseLong(timeout);

                ok = authOut > (System.currentTimeMillis() / ONE_SECOND);

            } catch (Exception e) {
                // ok should already be false.
            }
        }

        // A missing, empty or non-numeric authOut also ends here and is logged as expired.
        if (!ok) {
            new DebugEvent(
                "tuf",
                0,
                getClass().getName(),
                "validateTimeout",
                "The security token failed validation because the current time "
                    + "is greater than the token expiration time."
            );
        }

        return ok;
    }
}
