package cat.cis.tuf.common.scheduler;

import java.util.Iterator;

/**
 * An abstract class that concrete persistence providers will
 * need to subclass to provide initial persistent information for the scheduler.
 */
public abstract class PersistentTaskProvider {

	/** The default provider for data. */
	private static PersistentTaskProvider DEFAULT = new DefaultPersistentTaskProvider();
	
	/**
	 * Protected constructor for subclasses.
	 */
	protected PersistentTaskProvider() {
	}

	/**
	 * Registers a persistent provider of tasks.  Make sure this happens before
	 * TUF is initialized.
	 */	
	public synchronized void registerProvider(PersistentTaskProvider p) {
		// Replaces the static default for every later getDefault() call. The lock is on this
		// instance, not on the class.
		DEFAULT = p;
	}

	/**
	 * @return The default provider of persistent data -- tasks. This will be
	 * a "null" provider by default with no items to return.
	 * @see #registerProvider
	 */
	public static PersistentTaskProvider getDefault() {
		// Until a provider is registered, this is a DefaultPersistentTaskProvider.
		return DEFAULT;
	}
	
	/**
	 * Subclasses must provide an iterator of Tasks.
	 */
	public abstract Iterator getPersistentTasks() throws SchedulerException;

}
