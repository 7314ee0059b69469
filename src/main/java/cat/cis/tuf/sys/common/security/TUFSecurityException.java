package cat.cis.tuf.sys.common.security;

import cat.cis.tuf.sys.common.exception.TUFException;

/**
 * Thrown when a security token or subject cannot be created, parsed or verified.
 */
public class TUFSecurityException extends TUFException {

    public TUFSecurityException(String message) {
        super(message);
    }

    public TUFSecurityException(Throwable cause, String message) {
        super(cause, message);
    }
}
