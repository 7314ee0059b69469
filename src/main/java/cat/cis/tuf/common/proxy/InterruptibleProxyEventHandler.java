package cat.cis.tuf.common.proxy;

/**
 * Receives notifications about calls made through an interruptible proxy.
 */
public interface InterruptibleProxyEventHandler {

	/**
	 * Called when a method call has completed.
	 */
	public void completed(Object proxiedObject, String methodName, Object[] methodParams, Object returnVal);

	/**
	 * Called when a method call threw an exception.
	 */
	public void exception(Object proxiedObject, String methodName, Object[] methodParams, Throwable t);

	/**
	 * Called when a method call failed without further retries.
	 */
	public void failed(Object proxiedObject, String methodName, Object[] methodParams, Throwable t);
	/**
	 * Called after a method call was interrupted.
	 */
	public void postInterrupt(Object proxiedObject, String methodName, Object[] methodParams, Throwable mainThrowable);
	/**
	 * Called before a method call is interrupted.
	 */
	public void preInterrupt(Object proxiedObject, String methodName, Object[] methodParams, Throwable mainThrowable);
	/**
	 * Called before a method call is retried.
	 */
	public void prepareToRetry(Object proxiedObject, String methodName, Object[] methodParams, Throwable t, int retryNo) throws Throwable;
	/**
	 * Called when a method call starts.
	 */
	public void started(Object proxiedObject, String methodName, Object[] methodParams);
}
