package cat.cis.tuf.common.scheduler;

import cat.cis.tuf.common.persistence.PersistenceException;

/**
 * Tasks are the building blocks of TUF functionality. These are basically batch
 * jobs that will run as TUF is initialized and added to batchscheduler manually.
 * @see WaitingTaskScheduler
 */
public class TransientTask
	extends Task
{
	/**
	 * Constructor. Create a Job with a name and description using the provided information.
	 */
	public TransientTask(Schedule aSchedule, Runnable aJob) {
		super(aSchedule, aJob);
	}
		
	/**
	 * Constructor. Create a Job with a name and description using the provided information.
	 */
	public TransientTask(Schedule aSchedule, Runnable aJob, String aName, String aDescription, Owner anOwner) {
		super(aSchedule, aJob, aName, aDescription, anOwner);
	}
					
	/**
	 * There is no backing store. Delete and save do nothing and never throw, so the task lives
	 * only in memory.
	 */
	public synchronized void delete() throws PersistenceException
	{
		// this is a nullop
	}
	
	public synchronized void save() throws PersistenceException
	{
		// this is a nullop
	}
}
