/*
 * Runs as a watchdog thread beside a proxied call. run waits on the shared TimedOperationLock
 * until an operation is locked or the state becomes STARTED or SHUT_DOWN, then waits up to the
 * timeout for the lock to be released. If the lock reports a timeout, interruptThread notifies
 * every event handler before and after interrupting the target thread. The calling side shares the
 * lock and must set the interrupt target, method name, arguments and timeout before locking,
 * because run reads them once its wait for an operation ends. The loop exits once the state is
 * SHUT_DOWN.
 */
package cat.cis.tuf.common.proxy;

import cat.cis.tuf.common.logging.FatalEvent;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Interrupts operations if they exceed the timeout requirement.
 */
public class TimedOperationInterruptor implements Runnable {

	/**
	 * States in which interruptThread does nothing, because the operation has finished or the
	 * watchdog is shutting down.
	 */
	private static final List stoppedConditions =
		Arrays.asList(
			new InterruptibleState[] {
				InterruptibleState.COMPLETED,
				InterruptibleState.SHUT_DOWN });
	private TimedOperationLock lock = null;
	private Collection eventHandlers = null;
	private Object proxiedObject = null;
	private Thread interruptTarget = null;
	private String methodName = null;
	private Object[] arguments = null;
	private long timeout = 0;
	private Throwable mainThrowable = null;
	/**
	 * Serializes lock, unlock and the state checks with interruptThread, so an unlock made through
	 * this object cannot fall between the stopped-state check and the move to INTERRUPTING.
	 */
	private Object mutex = new Object();

	protected TimedOperationInterruptor(
		TimedOperationLock targetLock,
		Collection newEventHandlers,
		Object proxyTarget) {

		setLock(targetLock);
		setEventHandlers(newEventHandlers);
		setProxiedObject(proxyTarget);
	}

	private Object[] getArguments() {
		return arguments;
	}

	private Collection getEventHandlers() {
		return eventHandlers;
	}

	private Thread getInterruptTarget() {
		return interruptTarget;
	}

	private TimedOperationLock getLock() {
		return lock;
	}

	private Throwable getMainThrowable() {
		return mainThrowable;
	}

	private String getMethodName() {
		return methodName;
	}

	private Object getProxiedObject() {
		return proxiedObject;
	}

	private long getTimeout() {
		return timeout;
	}

	protected void setArguments(Object[] args) {
		arguments = args;
	}

	private void setEventHandlers(Collection handlers) {
		eventHandlers = handlers;
	}

	protected void setInterruptTarget(Thread target) {
		interruptTarget = target;
	}

	private void setLock(TimedOperationLock newLock) {
		lock = newLock;
	}

	protected void setMainThrowable(Throwable throwable) {
		mainThrowable = throwable;
	}

	protected void setMethodName(String name) {
		methodName = name;
	}

	private void setProxiedObject(Object target) {
		proxiedObject = target;
	}

	protected void setTimeout(long duration) {
		timeout = duration;
	}

	protected void lock(InterruptibleState state) {
		synchronized (mutex) {
			getLock().lock(state);
		}
	}

	protected void unlock(InterruptibleState state) {
		synchronized (mutex) {
			getLock().unlock(state);
		}
	}

	protected boolean hasState(InterruptibleState state) {
		synchronized (mutex) {
			return getLock().getState() == state;
		}
	}

	protected boolean hasState(Collection states) {
		synchronized (mutex) {
			return states.contains(getLock().getState());
		}
	}

	private void interruptThread() {
		synchronized (mutex) {
			if (!stoppedConditions.contains(getLock().getState())) {
				getLock().setState(InterruptibleState.INTERRUPTING);
				Throwable t = getMainThrowable();
				// When no main throwable is set, handlers still receive a non-null Throwable
				// created here.
				t = t == null ? new Throwable() : t;
				notifyPreInterrupt(t);

				getInterruptTarget().interrupt();
				notifyPostInterrupt(t);
				getLock().setState(InterruptibleState.INTERRUPTED);
			}
		}
	}

	/**
	 * Notify event handlers of interrupt.
	 */
	private void notifyPostInterrupt(Throwable t) {
		InterruptibleProxyEventHandler handler = null;
		// Handlers are called in the collection's iteration order with the same throwable; one
		// that throws stops the rest and leaves the state at INTERRUPTING.
		for (Iterator itr = getEventHandlers().iterator(); itr.hasNext();) {
			handler = (InterruptibleProxyEventHandler) itr.next();
			handler.postInterrupt(
				getProxiedObject(),
				getMethodName(),
				getArguments(),
				t);
		}
	}
	/**
	 * Notify event handlers of impending interrupt.
	 */
	private void notifyPreInterrupt(Throwable t) {
		InterruptibleProxyEventHandler handler = null;
		for (Iterator itr = getEventHandlers().iterator(); itr.hasNext();) {
			handler = (InterruptibleProxyEventHandler) itr.next();
			handler.preInterrupt(
				getProxiedObject(),
				getMethodName(),
				getArguments(),
				t);
		}
	}

	public void run() {
		while (getLock().getState() != InterruptibleState.SHUT_DOWN) {
			waitForOperation();
			// A shutdown seen after the wait ends the loop before any timeout wait begins.
			if (getLock().getState() == InterruptibleState.SHUT_DOWN){
				break;
			}	
			try {
				waitForOperationTimeout();
			} catch (OperationTimedOutException timeout) {
				interruptThread();
			}
		}

	}
	private void waitForOperation() {
		try {
			Collection lockStates =
				Arrays.asList(
					new InterruptibleState[] {
						InterruptibleState.STARTED,
						InterruptibleState.SHUT_DOWN });
			// Returns once the lock is held or the state is STARTED or SHUT_DOWN; while it polls,
			// the state reads WAITING.
			getLock().waitOnLock(lockStates);
		} catch (InterruptedException e) {
			// An interrupted wait is only logged, and run then goes on to the shutdown check.
			new FatalEvent(
				"tuf",
				0,
				getClass().getName(),
				"waitForOperation",
				"Exception encountered waiting for new operation.",
				e);
		}
	}

	private void waitForOperationTimeout() {
		try {
			getLock().waitOnUnlock(getTimeout());
		} catch (InterruptedException e) {
			new FatalEvent(
				"tuf",
				0,
				getClass().getName(),
				"waitForOperationTimeout",
				"Exception encountered waiting for timeout method: "
					+ getMethodName(),
				e);
		}
	}
}
