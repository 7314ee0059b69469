/*
 * Exception type that passes its message unchanged to the TUFRuntimeException constructor.
 */
package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.util.TUFRuntimeException;

public class InvalidDNException extends TUFRuntimeException {
	public InvalidDNException(final String message) {
		super(message);
	}
}
