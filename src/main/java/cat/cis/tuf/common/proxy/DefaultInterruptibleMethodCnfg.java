package cat.cis.tuf.common.proxy;

/**
 * Method configuration with fixed retries, timeout and delay for every call.
 */
public class DefaultInterruptibleMethodCnfg implements InterruptibleMethodCnfg {
	/**
	 * Defaults are 1000 ms delay, 3 retries, 10000 ms timeout and interruptible. Each constructor
	 * overrides only some of them and keeps the rest.
	 */
	private long delay  = 1000;
	private int  retries = 3;
	private long timeout = 10000;
	private boolean interruptible = true;

public DefaultInterruptibleMethodCnfg(int newRetries, long newTimeout) {
	super();
	this.setRetries(newRetries);
	this.setTimeout(newTimeout);
}
/**
 * @param newRetries int
 * @param newTimeout long
 * @param newDelay long
 */
public DefaultInterruptibleMethodCnfg(int newRetries, long newTimeout, long newDelay) {
	this.setRetries(newRetries);
	this.setTimeout(newTimeout);
	this.setDelay(newDelay);
}
/**
 * Keeps the default 3 retries, 10000 ms timeout and 1000 ms delay.
 */
public DefaultInterruptibleMethodCnfg(boolean newInterruptible) {
	super();
	this.setInterruptible(newInterruptible);
}

private long getDelay() {
	return delay;
}
/**
 * @see InterruptibleMethodCnfg#getDelay(Object, Object[])
 */
public long getDelay(java.lang.Object proxiedObject, java.lang.Object[] params) {
	return getDelay();
}
/**
 * @see InterruptibleMethodCnfg#getMaxRetries(Object, Object[])
 */
public int getMaxRetries(java.lang.Object proxiedObject, java.lang.Object[] params) {
	return getRetries();
}
/**
 * Returns the retries.
 * @return int
 */
private int getRetries() {
	return retries;
}
/**
 * Returns the timeout.
 * @return long
 */
private long getTimeout() {
	return timeout;
}
/**
 * @see InterruptibleMethodCnfg#getTimeout(Object, Object[])
 */
public long getTimeout(java.lang.Object proxiedObject, java.lang.Object[] params) {
	return getTimeout();
}
/**
 * @see InterruptibleMethodCnfg#isInterruptible(Object, Object[])
 */
public boolean isInterruptible(java.lang.Object proxiedObject, java.lang.Object[] params) {
	return interruptible;
}
/**
 * @see InterruptibleMethodCnfg#isThrowableRetryable(Object, Object[], Throwable)
 */
public boolean isThrowableRetryable(java.lang.Object proxiedObject, java.lang.Object[] params, java.lang.Throwable throwable) {
	// Every throwable is retryable, so a failing call runs until its retries are used up.
	return true;
}
/**
 * Sets the delay.
 * @param newDelay The delay to set
 */
public void setDelay(long newDelay) {
	delay = newDelay;
}
/**
 * Sets the retries.
 * @param retries The retries to set
 */
public void setRetries(int retries) {
	// InterruptibleProxy runs a call retries + 1 times: 3 gives up to 4 executions, and a negative
	// value gives none.
	this.retries = retries;
}
/**
 * Sets the timeout.
 * @param timeout The timeout to set
 */
public void setTimeout(long timeout) {
	this.timeout = timeout;
}
/**
 * Returns the interruptible.
 * @return boolean
 */
private boolean isInterruptible() {
	return interruptible;
}

/**
 * Sets the interruptible.
 * @param interruptible The interruptible to set
 */
private void setInterruptible(boolean interruptible) {
	this.interruptible = interruptible;
}

}
