package cat.cis.tuf.common.proxy;

/**
 * Unchecked, so it passes through proxied methods that do not declare it without being wrapped by
 * Proxy.
 */
public class OperationTimedOutException extends RuntimeException {
	/**
	 * Constructor taking the reason a timed operation was not completed.
	 *
	 * @param	message		the reason the operation was not completed
	 */
	public OperationTimedOutException(String message) {
		super(message);
	}
}
