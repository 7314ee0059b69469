package cat.cis.tuf.common.proxy;

/**
 * Event handler that ignores all proxy events.
 */
public class DefaultInterruptibleEventHandler implements InterruptibleProxyEventHandler {
	/**
	 * Default constructor.
	 */
	public DefaultInterruptibleEventHandler() {
		// InterruptibleProxy registers one of these in its constructor, so its handler list is
		// never empty. Subclasses can override only the events they need.
		super();
	}
	/**
	 * @see InterruptibleProxyEventHandler#completed(Object, String, Object[], Object)
	 */
	public void completed(Object proxiedObject, String methodName, Object[] args, Object retVal) {
	}
	/**
	 * @see InterruptibleProxyEventHandler#postInterrupt(Object, String, Object[], Throwable)
	 */
	public void postInterrupt(Object proxiedObject, String methodName, Object[] args, Throwable mainThrowable)  {
	}
	/**
	 * @see InterruptibleProxyEventHandler#preInterrupt(Object, String, Object[], Throwable)
	 */
	public void preInterrupt(Object proxiedObject, String methodName, Object[] args, Throwable mainThrowable)  {
	}
	/**
	 * @see InterruptibleProxyEventHandler#exception(Object, String, Object[], Throwable)
	 */
	public void exception(Object proxiedObject, String methodName, Object[] args, Throwable t)  {
	}
	/**
	 * @see InterruptibleProxyEventHandler#failed(Object, String, Object[], Throwable)
	 */
	public void failed(Object proxiedObject, String methodName, Object[] args, Throwable t)  {
	}
	/**
	 * @see InterruptibleProxyEventHandler#prepareToRetry(Object, String, Object[], Throwable, int)
	 */
	public void prepareToRetry(Object proxiedObject, String methodName, Object[] args, Throwable t, int retryNo) throws Throwable  {
	}
	/**
	 * @see InterruptibleProxyEventHandler#started(Object, String, Object[])
	 */
	public void started(Object proxiedObject, String methodName, Object[] args) {
	}
}
