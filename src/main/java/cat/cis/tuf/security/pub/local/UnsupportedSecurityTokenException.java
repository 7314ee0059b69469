package cat.cis.tuf.security.pub.local;

import cat.cis.tuf.sys.common.exception.TUFException;

/**
 * This exception is thrown if a security token is unsupported.
 */
public class UnsupportedSecurityTokenException extends TUFException {

	/**
	 * Class constructor.
	 */
	public UnsupportedSecurityTokenException() {
	}

	/**
	 * Class constructor.
	 * 
	 * @param message
	 *            the human-readable message that explains this exception.
	 */
	public UnsupportedSecurityTokenException(String message) {
		super(message);
	}

	/**
	 * Class constructor.
	 * 
	 * @param cause
	 *            the underlying cause of this exception.
	 */
	public UnsupportedSecurityTokenException(Throwable cause) {
		super(cause);
	}

	/**
	 * Class constructor.
	 * 
	 * @param message
	 *            the human-readable message that explains this exception.
	 * @param cause
	 *            the underlying cause of this exception.
	 */
	public UnsupportedSecurityTokenException(String message, Throwable cause) {
		// The superclass constructor takes the cause first and the message second, the reverse of
		// this constructor's parameter order.
		super(cause, message);
	}
}
