package cat.cis.tuf.sys.common.exception;

/**
 * Base of the checked exceptions of the security and system layer. The cause, when given, is kept
 * as the standard exception cause.
 */
public class TUFException extends Exception {

    public TUFException() {
        super();
    }

    public TUFException(String message) {
        super(message);
    }

    public TUFException(Throwable cause) {
        super(cause);
    }

    /**
     * The cause comes first and the message second, the order the subclasses call it in.
     */
    public TUFException(Throwable cause, String message) {
        super(message, cause);
    }
}
