/*
 * Exception type for logging; each constructor passes its message, wrapped exception or both
 * straight to TUFException.
 */
package cat.cis.tuf.common.logging;

import cat.cis.tuf.common.util.TUFException;

public class LoggingException extends TUFException {

	public LoggingException() {
		super();
	}

	public LoggingException(String s) {
		super(s);
	}

	public LoggingException(Exception target) {
		super(target);
	}

	public LoggingException(Exception target, String message) {
		super(target, message);
	}
}
