package cat.cis.tuf.common.proxy;

import java.util.Collection;

public class TimedOperationLock {

	/**
	 * Milliseconds. It caps each wait in waitOnLock, so the state is re-checked at least every 5
	 * seconds even without a notify.
	 */
	private static final long DEFAULT_WAIT_TIME = 5000;

	private InterruptibleState state = InterruptibleState.NOT_STARTED;
	private boolean locked = false;

	protected synchronized InterruptibleState getState() {
		return state;
	}

	public boolean isLocked() {
		return locked;
	}

	private void setLockedStatus(boolean status) {
		locked = status;
	}

	public synchronized void setState(InterruptibleState newState) {
		state = newState;
	}

	/**
	 * Unlocks the instance and notifies all threads.
	 */
	public synchronized void unlock(InterruptibleState newState) {
		changeLockStatus(newState, false);
	}

	/**
	 * Locks the instance and notifies all threads.
	 */
	public synchronized void lock(InterruptibleState newState) {
		changeLockStatus(newState, true);
	}
	/**
	 * Flag and state change together under this monitor, and every waiter is woken to re-check
	 * them.
	 */
	private synchronized void changeLockStatus(
		InterruptibleState newState,
		boolean status) {
		setLockedStatus(status);
		setState(newState);
		notifyAll();
	}

	/**
	 * Causes all threads calling this method to wait until the
	 * instance is locked or reaches one of the given states.
	 */
	public synchronized void waitOnLock(Collection lockStates)
		throws InterruptedException {
		while (!isLocked() && !lockStates.contains(getState())) {
			// WAITING is set only while neither condition holds. A state already in lockStates is
			// left as it is.
			setState(InterruptibleState.WAITING);
			this.wait(DEFAULT_WAIT_TIME);
		}
	}

	/**
	 * Waits until notify or until timeout.
	 * @throws OperationTimedOutException
	 */
	public synchronized void waitOnUnlock(long timeout)
		throws InterruptedException {
		long startTime = System.currentTimeMillis();
		// An operation that already unlocked is not waited for.
		if (isLocked()) {
			this.wait(timeout);
		}
		long endTime = System.currentTimeMillis();
		// An earlier wake counts as completion, and a full-length wait of a locked operation counts
		// as a timeout. A timeout of 0 waits for the next notify and never times out.
		if (isLocked() && timeout != 0 && endTime - startTime >= timeout) {
			throw new OperationTimedOutException(
				"Operation did not complete within the "
					+ "specified timeout interval. "
					+ "Timeout="
					+ timeout
					+ "; Total Duration="
					+ (endTime - startTime));
		}
	}
}
