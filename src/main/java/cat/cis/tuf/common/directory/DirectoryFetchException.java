package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.util.TUFRuntimeException;

/**
 * Unchecked exception thrown when errors occur while retrieving directory data.
 */
public class DirectoryFetchException extends TUFRuntimeException {

	/**
	 * Only a cause can be supplied. There is no message-only form.
	 */
	public DirectoryFetchException(Throwable target) {
		super(target);
	}
}
