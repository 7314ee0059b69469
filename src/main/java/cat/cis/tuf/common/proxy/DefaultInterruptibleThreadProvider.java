package cat.cis.tuf.common.proxy;

/**
 * Thread provider that creates a plain thread for the given runnable.
 */
public class DefaultInterruptibleThreadProvider implements InterruptibleThreadProvider {
	/**
	 * Default constructor
	 */
	public DefaultInterruptibleThreadProvider() {
		super();
	}

	/**
	 * @see InterruptibleThreadProvider#getThread(Runnable)
	 */
	public Thread getThread(Runnable interrupt) {
		// The thread is returned unstarted and inherits daemon status from the calling thread.
		return new Thread(interrupt);
	}
}
