package cat.cis.tuf.common.proxy;

import cat.cis.tuf.common.logging.DebugEvent;
import cat.cis.tuf.common.logging.FatalEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * InterruptibleProxy is an implementation of a java.lang.reflect.InvocationHandler
 * that allows interruption of proxied methods.  To use, create an instance of the
 * proxy, set the proxied object, and then invoke a method that must be completed
 * within the configured timeout period.
 * A single daemon interruptor thread is created on the first interruptible invocation
 * and is stopped once the proxy "cleans up" the resources.
 * 
 * @see java.lang.reflect.InvocationHandler
 */
public class InterruptibleProxy implements IInterruptibleProxy {
	/**
	 * Handlers are notified in registration order, with the default no-op handler first. The list
	 * is not synchronized.
	 */
	private ArrayList eventHandlers = new ArrayList();
	/**
	 * Created on the first interruptible call and then shared by all later calls on this proxy.
	 */
	private TimedOperationInterruptor interruptor = null;
	private InterruptibleMethodCnfgProvider methodCnfgProvider = new DefaultInterruptibleMethodCnfgProvider();
	private java.lang.Object proxiedObject = null;
	
	/**
	 * Default constructor.
	 */
	public InterruptibleProxy() {
		getEventHandlers().add(new DefaultInterruptibleEventHandler());
	}

	/**
	 * Call to ensure that all worker threads exit successfully.  Once this
	 * is invoked on a proxy, the proxy is no longer usable.
	 */
	public void cleanUp() {
		// Does nothing if no interruptible call was ever made. After shutdown, interruptible calls
		// throw IllegalStateException, while non-interruptible calls still run.
		if (getInterruptor() != null) {
			getInterruptor().lock(InterruptibleState.SHUT_DOWN);
		}
	}
	
	/**
	 * Signals a method started on the proxied object has completed.
	 *
	 * @param   method  the completed method
	 * @param   args  the arguments passed to the method
	 * @param   retVal  the return value of the method
	 * @param   time  the time in milliseconds the method took to run
	 */
	private void completeMethod(Method method, Object[] args, Object retVal, long time) {
		new DebugEvent("tuf",
				   0,
				   this.getClass().getName(),
				   "completeMethod",
				   new StringBuffer("Method '").append(method.getName()).append("' completed for class: ").append(getProxiedObject().getClass().getName()).append(" in ").append(time).append(" milliseconds.").toString());
		// Runs from a finally block, so every STARTED lock is matched by a COMPLETED unlock, even
		// after a failure.
		getInterruptor().unlock(InterruptibleState.COMPLETED);
		notifyComplete(method.getName(), args, retVal);
	}
	
	/**
	 * Create an interruptor thread for the proxy.  This instantiates the interruptor and
	 * starts the thread for the interruptor.  The timeout specified tells the method
	 * on how long to wait for the thread to start successfully.
	 *
	 * @param	timeout		the number of milliseconds to wait for the thread to start
	 */
	private synchronized void createInterruptor(long timeout) {
		// Synchronized with a null check so that concurrent first calls create only one
		// interruptor.
		if (getInterruptor() == null) {
			setInterruptor(new TimedOperationInterruptor(new TimedOperationLock(), getEventHandlers(), getProxiedObject()));
			Thread thread = new Thread(getInterruptor());
			// As a daemon thread it does not keep the JVM alive when cleanUp is never called.
			thread.setDaemon(true);
			thread.start();
			// The startup wait is bounded by the timeout of the call that created the thread.
			waitForThreadInitialization(thread, timeout);
		}
	}
	
	/**
	 * Waits, when the timeout is positive, until the interruptor thread is alive
	 * and in a state of WAITING.
	 */
	private void waitForThreadInitialization(Thread thread, long timeout) {
		long startTime = System.currentTimeMillis();
		
		// A timeout of zero or less skips the wait entirely.
		if (timeout > 0) {
			// Polls every 10 ms until the thread is alive, not interrupted, and WAITING.
			while (!thread.isAlive() || thread.isInterrupted() || !getInterruptor().hasState(InterruptibleState.WAITING)) {
				try {
					// On timeout the thread is interrupted, and the catch below turns the
					// exception into IllegalStateException. An interrupt during sleep ends the
					// same way.
					if (System.currentTimeMillis() - startTime >= timeout) {
						thread.interrupt();
						throw new InterruptedException(new StringBuffer("The interruptor thread was not initialized successfully with timeout of ").append(timeout).toString());
					} 
					Thread.sleep(10);
				} catch (InterruptedException e) {
					new FatalEvent("tuf",
						   0,
						   this.getClass().getName(),
						   "createInterruptor",
						   new StringBuffer("Interrupted during wait operation while checking for interruptor thread status of ").append(InterruptibleState.WAITING).toString(),
						   e);
					throw new IllegalStateException("Unable to initialize interruptor thread.");
				}
			}
		}
	}
	
	/**
	 * Runs the method on the current thread under the interruptor, retrying as configured.
	 */
	private Object executeInterruptibleOperation(InterruptibleMethodCnfg cnfg, Method method, Object[] args, long timeout) throws Throwable {
		getInterruptor().setMainThrowable(new Throwable());
		int maxRetries = cnfg.getMaxRetries(getProxiedObject(), args);
		// For example, 3 retries gives 4 executions. A negative count leaves the loop unrun, so
		// the method is never invoked and null is returned.
		int maxExecutions = maxRetries + 1;  //account for first run
		Object retVal = null;
		
		for (int executions = 1; executions <= maxExecutions; executions++) {
			long startTime = System.currentTimeMillis();
				
			try {
				startMethod(method, args);
				retVal = method.invoke(getProxiedObject(), args);	
			} catch (Throwable t) {
				// The catch runs before the finally, so the retry delay and handler notifications
				// happen before this attempt is unlocked.
				handleThrowable(cnfg, method, args, maxExecutions, executions, t);
				// handleThrowable throws when no retry is left, so the loop ends only by break or
				// by a throw.
				continue;
			} finally {
				completeMethod(method, args, retVal, (System.currentTimeMillis() - startTime));
			}
				
			break;
		}

		return retVal;
	}
	
	/**
	 * A non-interruptible method was invoked, execute with no timeout methods.
	 */
	private Object executeNonInterruptibleOperation(Method method, Object[] args) throws Throwable {
		// signal start to the handlers
		notifyStart(method.getName(), args);
		Object obj = null;
		
		try {
			obj = method.invoke(getProxiedObject(), args);
		} catch (Throwable t) {
			// Handlers and the caller both see the unwrapped target exception.
			notifyException(method.getName(), args, t);
			throwThrowable(t);
		}
		finally {
			// signal complete to the handlers
			notifyComplete(method.getName(), args, obj);
		}

		return obj;
	}

	private java.util.ArrayList getEventHandlers() {
		return eventHandlers;
	}

	/**
	 * Returns the interruptor.
	 * @return TimedOperationInterruptor
	 */
	private TimedOperationInterruptor getInterruptor() {
		return interruptor;
	}

	/**
	 * Returns the methodCnfgProvider.
	 * @return InterruptibleMethodCnfgProvider
	 */
	private InterruptibleMethodCnfgProvider getMethodCnfgProvider() {
		return methodCnfgProvider;
	}



	/**
	 * Returns the proxiedObject.
	 * @return Object
	 */
	private java.lang.Object getProxiedObject() {
		return proxiedObject;
	}
	
	private void handleThrowable(InterruptibleMethodCnfg cnfg, Method method, Object[] args, int maxExecutions, int executions, Throwable t) throws Throwable {
		// Exception handlers fire on every failed attempt, including the last one.
		notifyException(method.getName(), args, t);
		
		boolean retryable = cnfg.isThrowableRetryable(getProxiedObject(), args, t);
		long delay = cnfg.getDelay(getProxiedObject(), args);
				
		// A retry needs both an attempt left and a retryable throwable. Otherwise the call fails
		// at once.
		if ( (executions < maxExecutions) && retryable) {
			prepareForRetry(cnfg, method, args, executions, t, delay);
		} else {
			handleNoRetry(method, args, t, delay);
		}
	}
	
	private void handleNoRetry(Method method, Object[] args, Throwable t, long delay) throws Throwable {
		// Order is failed notification, then delay, then the unwrapped throw.
		notifyFailed(method.getName(), args, t);
			
		delayThread(delay);
			
		throwThrowable(t);
	}
	
	private void configureInterruptor(String methodName, Object[] args, long timeout) {
		// Each call overwrites target, method, arguments and timeout on the single shared
		// interruptor.
		if (getInterruptor() == null) {
			createInterruptor(timeout);
		}
		
		// set the target thread to the current thread
		getInterruptor().setInterruptTarget(Thread.currentThread());
		
		// set the method
		getInterruptor().setMethodName(methodName);
		
		// set the arguments
		getInterruptor().setArguments(args);
		
		// set the timeout
		getInterruptor().setTimeout(timeout);
		
		// force throwable to be null
		getInterruptor().setMainThrowable(null);
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// The config is fetched per call, so a provider can vary settings by method and arguments.
		InterruptibleMethodCnfg cnfg = getMethodCnfgProvider().getConfig(method.getName(), getProxiedObject(), args);
		Object value = null;
		
		if (isMethodInterruptible(cnfg, args))
		{
			// The proxy has one interruptor, so interruptible calls from several threads take turns.
			synchronized (this) {
				try {
					long timeout = cnfg.getTimeout(getProxiedObject(), args);
					configureInterruptor(method.getName(), args, timeout);

					// Checked after configuring, so the interruptor is already pointed at this thread.
					// The finally below clears it.
					if (getInterruptor().hasState(InterruptibleState.SHUT_DOWN)) {
						throw new IllegalStateException(new StringBuffer("Proxy shutting down cannot invoke method: ").append(method.getName()).toString());
					}
					value = executeInterruptibleOperation(cnfg, method, args, timeout);
				} finally {
					// Drops the reference to this thread once the call ends, whatever the outcome.
					getInterruptor().setInterruptTarget(null);
					clearInterruptedState(cnfg.getDelay(getProxiedObject(), args));
				}
			}
		} else {
			value = executeNonInterruptibleOperation(method, args);
		}

		return value;
	}

	/**
	 * Clears the interrupted state of the thread by delaying it when it is interrupted.
	 */
	private void clearInterruptedState(long delay) throws InterruptedException {
		// With the interrupt flag set, sleep throws at once and clears the flag. This mostly
		// resets the flag rather than waiting, and a negative delay leaves it set.
		if (Thread.currentThread().isInterrupted()) {
			delayThread(delay);
		}
	}
	
	/**
	 * Determine if this method is interruptible.
	 */
	protected boolean isMethodInterruptible(InterruptibleMethodCnfg cnfg, Object[] args) {
		// Protected so that subclasses can decide interruptibility differently.
		return cnfg.isInterruptible(getProxiedObject(), args);		
	}
	
	public java.lang.Object newProxyInstance(java.lang.ClassLoader loader, java.lang.Class[] interfaces, java.lang.Object newProxiedObject) {
		setProxiedObject(newProxiedObject);		
		// The proxy routes every call on the given interfaces to invoke on this instance.
		return Proxy.newProxyInstance(loader, interfaces, this); 
	}
	
	private void notifyComplete(String methodName, Object[] args, Object retVal) {
		Iterator iter = getEventHandlers().iterator();
		InterruptibleProxyEventHandler handler = null;
		
		while (iter.hasNext()) {
			handler = (InterruptibleProxyEventHandler)iter.next();
			handler.completed(getProxiedObject(), methodName, args, retVal);
		}
	}
	
	private void notifyException(String methodName, Object[] args, Throwable t) {
		Iterator iter = getEventHandlers().iterator();
		InterruptibleProxyEventHandler handler = null;
		while (iter.hasNext()) {
			handler = (InterruptibleProxyEventHandler)iter.next();
			
			if (t instanceof InvocationTargetException) {
				handler.exception(getProxiedObject(), methodName, args, ((InvocationTargetException)t).getTargetException());
			} else {
				handler.exception(getProxiedObject(), methodName, args, t);
			}
		}
	}
	
	private void notifyFailed(String methodName, Object[] args, Throwable t) {
		Iterator iter = getEventHandlers().iterator();
		InterruptibleProxyEventHandler handler = null;
		
		while (iter.hasNext()) {
			handler = (InterruptibleProxyEventHandler)iter.next();
			handler.failed(getProxiedObject(), methodName, args, t);
		}
	}
	
	
	private void notifyStart(String methodName, Object[] args) {
		Iterator iter = getEventHandlers().iterator();
		InterruptibleProxyEventHandler handler = null;
		
		while (iter.hasNext()) {
			handler = (InterruptibleProxyEventHandler)iter.next();
			handler.started(getProxiedObject(), methodName, args);
		}
	}
		
	/**
	 * Prepare to retry the method after the configured delay.
	 */
	private void prepareForRetry(InterruptibleMethodCnfg cnfg, Method method, Object[] args, int executions, Throwable t, long delay) throws InterruptedException, Throwable {
		// Clear an interrupt left by the timed-out attempt so the delay is actually waited.
		Thread.interrupted();
		delayThread(delay);
		notifyRetry(method, args, executions, t);
	}
	
	private void delayThread(long delay) throws InterruptedException {
		// A delay of 0 still calls sleep, which throws and clears the flag if the thread is
		// interrupted.
		if (delay >= 0) {
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				// True only if the thread was interrupted again after sleep threw. The second
				// sleep's InterruptedException propagates.
				if (Thread.interrupted()) {
					new DebugEvent("tuf",
						   0,
						   this.getClass().getName(),
						   "processOperationDelay",
						   "Attempting second delay request because the thread was interrupted.",
						   e);
					Thread.sleep(delay);
				}
			}
		}
	}
	
	private void notifyRetry(Method method, Object[] args, int executions, Throwable t) throws Throwable {
		Iterator iter = getEventHandlers().iterator();
		InterruptibleProxyEventHandler handler = null;
	
		while (iter.hasNext()) {
			handler = (InterruptibleProxyEventHandler)iter.next();
			// retryNo is the number of executions done so far, 1 before the first retry. A handler
			// that throws stops further retries.
			handler.prepareToRetry(getProxiedObject(), method.getName(), args, t, executions);
		}					
	}

	public void registerEventHandler(InterruptibleProxyEventHandler eventHandler) {
		getEventHandlers().add(eventHandler);
	}
	
	/**
	 * Sets the eventHandlers.
	 * @param eventHandlers The eventHandlers to set
	 */
	private void setEventHandlers(java.util.ArrayList eventHandlers) {
		this.eventHandlers = eventHandlers;
	}

	/**
	 * Sets the interruptor.
	 * @param interruptor The interruptor to set
	 */
	private void setInterruptor(TimedOperationInterruptor interruptor) {
		this.interruptor = interruptor;
	}

	/**
	 * Sets the methodCnfgProvider.
	 * @param methodCnfgProvider The methodCnfgProvider to set
	 */
	public void setMethodCnfgProvider(InterruptibleMethodCnfgProvider methodCnfgProvider) {
		this.methodCnfgProvider = methodCnfgProvider;
	}
	
	/**
	 * Sets the proxiedObject.
	 * @param proxiedObject The proxiedObject to set
	 */
	public void setProxiedObject(java.lang.Object proxiedObject) {
		this.proxiedObject = proxiedObject;
	}
	
	/**
	 * Signals a new method started on the proxied object
	 *
	 * @param   method  the new method
	 * @param   args  the arguments passed to the method
	 */
	private void startMethod(Method method, Object[] args) throws InterruptedException {
		new DebugEvent("tuf",
					   0,
					   this.getClass().getName(),
					   "startMethod",
					   new StringBuffer("Starting method '").append(method.getName()).append("' for class: ").append(getProxiedObject().getClass().getName()).toString());

		// Locks STARTED before notifying handlers, so the interruptor is armed before any handler
		// code runs.
		getInterruptor().lock(InterruptibleState.STARTED);
		notifyStart(method.getName(), args);
	}
	
	private void throwThrowable(Throwable t) throws Throwable {
		try {
			// Unwraps the InvocationTargetException from Method.invoke so callers get the target's
			// own exception; anything else is rethrown as is.
			throw t;
		} catch (InvocationTargetException ie) {
			throw ie.getTargetException();	
		}
	}
}
