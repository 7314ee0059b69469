package cat.cis.tuf.common.email;

import cat.cis.tuf.common.util.TUFException;

/**
 * Class: EMailException<br>
 * Description: An exception thrown to indicate an email processing error.
 * 
 */
public class EMailException extends TUFException {
    
    /**
     * Constructs an empty default EMailException
     */
    public EMailException() {
        super();
    }
    
    /**
     * Constructs an EMailException with the specified detail message.
     * 
     * @param s
     *            The email error message.
     */
    public EMailException(String s) {
        super(s);
    }
    
    /**
     * Constructs a new email based exception wrapping an existing exception.
     * <P>
     * The existing exception will be embedded in the new one, and its message will become the
     * default message for the exception.
     * </p>
     * 
     * @param target
     *            A nested exception.
     */
    public EMailException(Exception target) {
        // Every failure in this package is funneled into this type, so callers catch a single
        // exception for JavaMail, activation and I/O errors.
        super(target);
    }
    
    /**
     * Construct a new email exception wrapping an existing exception.
     * <p>
     * The existing exception will be embedded in the new one, but the new exception will have its
     * compositional message.
     * </p>
     * 
     * @param target
     *            A nested exception.
     * @param message
     *            A compositional message.
     */
    public EMailException(Exception target, String message) {
        super(target, message);
    }
}
