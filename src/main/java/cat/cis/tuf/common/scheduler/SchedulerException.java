package cat.cis.tuf.common.scheduler;

import cat.cis.tuf.common.util.TUFException;

/**
 * This is used to wrap a generic underlying exception that takes the blame for a failed
 * operation within the scheduler. For example, if you try to add() a task and a
 * PersistException is thrown, this will be used to wrap that if you are File Only.
 * @see cat.cis.tuf.common.persistence.PersistenceException
 */
public class SchedulerException  extends TUFException
{

	/**
	 * Default Constructor
	 */
	public SchedulerException()
	{
		// All constructors pass straight to TUFException. This class adds no state of its own.
		super();
	}

	/**
	 * Creates an exception with a message.
	 */
	public SchedulerException(String message)
	{
		super(message);
	}

	/**
	 * Wraps an Exception
	 */
	public SchedulerException(Exception target)
	{
		super(target);
	}

	/**
	 * Wraps an Exception
	 */
	public SchedulerException(Exception target, String message)
	{
		super(target, message);
	}
}
