package cat.cis.tuf.common.directory;

/** Indicates that a contruction of an union, intersection, or exclusion expression
 * resulted in an infinite recursive loop.
 *
 */

public class RecursiveHierarchyException extends RuntimeException {

	/**
	 * @param message error details
	 */
	public RecursiveHierarchyException(String message) {
		// Unchecked, so code building these expressions need not declare it.
		super(message);
	}

	/**
	 * @param message the error details
	 * @param cause the causing Throwable
	 */
	public RecursiveHierarchyException(String message, Throwable cause) {
		super(message, cause);
	}

}
