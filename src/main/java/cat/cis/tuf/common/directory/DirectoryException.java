/*
 * Checked exception for directory failures; each constructor passes its message, its wrapped
 * exception, or both straight to TUFException.
 */
package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.util.TUFException;

public class DirectoryException extends TUFException {

	public DirectoryException() {
		super();
	}

	public DirectoryException(String message) {
		super(message);
	}

	public DirectoryException(Exception target) {
		super(target);
	}

	public DirectoryException(Exception target, String message) {
		super(target, message);
	}

}
