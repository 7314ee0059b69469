package cat.cis.tuf.common.proxy;

/**
 * Configuration of how a proxied method call is timed out and retried.
 */
public interface InterruptibleMethodCnfg {
	/**
	 * Delay in milliseconds applied before a retry or after a failure.
	 */
	public long getDelay(java.lang.Object proxiedObject, java.lang.Object[] params);
	/**
	 * @return int the number of retries after the first execution
	 */
	public int getMaxRetries(java.lang.Object proxiedObject, java.lang.Object[] params);
	/**
	 * Timeout in milliseconds for a single execution.
	 */
	public long getTimeout(java.lang.Object proxiedObject, java.lang.Object[] params);
	/**
	 * Whether the call is run under the interruptor.
	 */
	public boolean isInterruptible(java.lang.Object proxiedObject, java.lang.Object[] params);
	/**
	 * @return boolean whether the call may be retried after the given throwable
	 */
	public boolean isThrowableRetryable(java.lang.Object proxiedObject, java.lang.Object[] params, java.lang.Throwable throwable);
}
