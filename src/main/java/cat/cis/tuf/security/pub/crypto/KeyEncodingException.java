package cat.cis.tuf.security.pub.crypto;

import cat.cis.tuf.sys.common.exception.TUFException;

/**
 * This class represents an exception that occurs in the key encoding framework.
 */
public class KeyEncodingException extends TUFException {

	/**
	 * Class constructor.
	 */
	public KeyEncodingException() {
	}

	/**
	 * Class constructor.
	 * 
	 * @param message
	 *            the human-readable message that explains this exception.
	 */
	public KeyEncodingException(String message) {
		super(message);
	}

	/**
	 * Class constructor.
	 * 
	 * @param cause
	 *            the underlying cause of this exception.
	 */
	public KeyEncodingException(Throwable cause) {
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
	public KeyEncodingException(String message, Throwable cause) {
		// The superclass constructor takes the cause first and the message second, the reverse of
		// this constructor's parameter order.
		super(cause, message);
	}
}
