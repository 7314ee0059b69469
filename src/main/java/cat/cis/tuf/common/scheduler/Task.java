package cat.cis.tuf.common.scheduler;

import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.SuccessEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.persistence.PersistenceException;
import cat.cis.tuf.common.util.CodingErrorEvent;
import cat.cis.tuf.common.util.Counter;

import java.util.Calendar;

/**
 * Tasks are the building blocks of TUF functionality. They contain information about what
 * to run and when to run. These objects have a persistent backing store in a variety
 * of ways and will keep track of themselves. 
 * <br><br>
 * Use tasks in a PersistentTask pattern. This is typically done by using the
 * PersistentTaskProvider class to provide TUF with tasks at initialization
 * time (DB). The class instantiates the pattern as relates to task persistence.
 * @see AutomatedTaskProvider
 * @see PersistentTaskProvider
 */
public abstract class Task {

	/** 
	 * "N/A" by default. Override this property after constructing and before initializing TUF.
	 */
	private String name = "N/A";

	/**
	 * "No Description Available" by default. Override this property after 
	 * constructing and before initializing TUF.
	 */
	private String description = "No Description Available";

	/**
	 * The owner of this task (e.g., may be NULL, may be a Person, may be a Group).
	 * NULL by default
	 */	
	private Owner owner = null;

	/**
	 * The schedule that this task runs on. Null by default. 
	 *
	 */
	private Schedule schedule = null;

	/**
	 * The task itself. By default, there isn't one.
	 */
	private Job job = null;

	/**
	 * The current state of the task. Defaults to WAITING.
	 */
	private TaskState state = TaskState.WAITING;
	
	/**
	 * This is kept internally to provide a unique identifier for a task.
	 */
	private final int taskId = Counter.getNext();

	/**
	 * Constructor. Create a basic task with no name.
	 */
	protected Task() {
		// this constructor is designed to be subclassed
	}
	
	/**
	 * Constructor. Create a basic task with no name.
	 */
	protected Task(Schedule aSchedule, Runnable aRunnable) {
		setSchedule(aSchedule);
		// Job is an inner class, so it uses this task's schedule, state, name and hooks.
		setJob(new Job(aRunnable));
	}
	
	/**
	 * Constructor. Create a basic task using the provided information.
	 */
	protected Task(Schedule aSchedule, Runnable aRunnable, String aName, String aDescription, Owner anOwner) {
		this(aSchedule, aRunnable);
		setName(aName);
		setDescription(aDescription);
		setOwner(anOwner);		
	}

	/**
	 * Executes a job for this task.
	 */
	protected void execute()
	{
		// Returns at once. The job runs on a new thread named after the task.
		Thread thd = new Thread(getJob(), getName());
		thd.start();
	}
	
	/**
	 * Runs a job for this task no matter whether or not its execution
	 * is currently eligible according to its schedule.  Any missed
	 * executions due to an ad-hoc run will not be made up later.
	 */
	public void executeAsAdHoc() {
		// Wraps the job so the ad hoc run bypasses the schedule increment done by Job.run.
		Thread thd = new Thread(new AdHocJobWrapper(getJob()),getName());
		thd.start();
	}

	/**
	 * @return The optional description for this task (e.g., "this task purges caches").
	 * @see #setDescription(String)
	 */
	public String getDescription()
	{
		return description;
	}
	
	/**
	 * @return The job for this task object.
	 */
	public Job getJob() {
		return job;
	}
	
	/**
	 * @return A useful string representation signifying the last run of the task --
	 * either the time and date it last ran or a statement signifying it has yet to run.
	 */
	public String getLastRun() {
		String s = "";
		// A null schedule, policy or last date all end in the caught exception and the "Not
		// executed yet." text.
		try {
			s = getSchedule()
				.getRepeat()
				.getLast()
				.getTime()
				.toString();
		} catch (NullPointerException e) {
			s="Not executed yet.";
		}
		return s;
			
	}
	
	/**
	 * @return The human established name for the job (e.g., "Nightly Purge
	 * Task").
	 * @see #setName(String)
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @return A useful string representation signifying the next time the task will run.
	 */
	public String getNextRun() {
		// Unlike getLastRun, a null schedule or next date throws here.
		return getSchedule().getNext().getTime().toString();
	}

	/**
	 * @return The owner of this task.
	 */
	public Owner getOwner() {
		return owner;
	}

	/**
	 * @return The schedule assigned to this task.
	 * @see #setSchedule(Schedule)
	 */
	public Schedule getSchedule() {
		return schedule;
	}

	/**
	 * @return The state of the task (e.g., "Running", "Waiting", "Stopped").
	 * @see TaskState
	 */
	public TaskState getState()
	{
		return state;
	}
	
	/**
	 * @return Determines if the job is completed. True if the job doesn't have
	 * anymore missed or upcoming schedules.
	 * @see Schedule
	 */
	protected boolean isDone()
	{
		// Done when the duration policy reports no run at or after the current next date.
		return !(getSchedule().getDuration().hasMore(getSchedule().getNext()));
	}
	
	/**
	 * @return TRUE if the job is set to execute again according to its scheduler and is
	 * not in some stoppable or run-only-manually state. Returns FALSE otherwise.
	 */
	public boolean isEligible()
	{
		// Only WAITING tasks qualify, so RUNNING, SUSPENDED and STOPPED tasks are never eligible.
		if (getState() == TaskState.WAITING && schedule.isEligible())
		{
			return true;
		}
		return false;
	}

	/**
	 * Sets the description of the Task (e.g., "this task purges caches").
	 * @param newDescription A human friendly description of what this task will do.
	 * @see #getDescription
	 */
	public synchronized void setDescription(String newDescription)
	{
		description = newDescription;
	}

	/**
	 * Sets the name of the Task (e.g., "Nightly Purge Task"). The name should be a least
	 * taken into fairly strong consideration to make sure it stands apart from other
	 * TUF job names in case it goes over the wire.
	 * @param newName A human friendly name for this job.
	 * @see #getName
	 */
	public synchronized void setName(String newName)
	{
		name = newName;
	}
	
	/**
	 * Changes the state of the task (typically used internally).
	 * @param newState The new state of the task.
	 * @see TaskState
	 */
	public synchronized void setState(TaskState newState) {
		state = newState;
	}

	/**
	 * @return Description of the job, identification, schedule, and status fields.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Task Name: ");
		sb.append(getName());
		sb.append('\n');
		sb.append("Task Desc: ");
		sb.append(getDescription());
		sb.append('\n');
		sb.append("Task ID: ");
		sb.append(getTaskId());
		sb.append('\n');
		sb.append("Owned by: ");
		sb.append(getOwner());
		sb.append('\n');
		sb.append("Schedule: ");
		sb.append(getSchedule());
		sb.append('\n');
		sb.append("State: ");
		sb.append(getState());
		sb.append('\n');
		return sb.toString();
	}
	
	/**
	 * Deletes the task. Useful if a task's execution is completed.
	 * <b>DO NOT ATTEMPT TO DELETE AN EXECUTING TASK</b>.  There is no
	 * guarantee that no other task can peform actions on the current
	 * task, so only delete a task once a succesful completion has
	 * ensued.
	 * @exception PersistenceException if a persistence failure occurs.
	 * @see TransientTask
	 */
	public abstract void delete() throws PersistenceException;
	
	/**
	 * Saves the task and all its metadata/properties to the collection of
	 * existing persistent tasks in some way, shape, or form.
	 * @exception PersistenceException if a persistence failure occurs.
	 * @see TransientTask
	 */
	public abstract void save() throws PersistenceException;

	/**
	 * Sets the job for this task.
	 */
	protected void setJob(Job job) {
		this.job = job;
	}

	/**
	 * Sets the owner object for this task.
	 * @param owner The new owner.
	 */
	protected void setOwner(Owner owner) {
		this.owner = owner;
	}

	/**
	 * Sets the schedule for this task.
	 * @param schedule
	 */
	protected void setSchedule(Schedule schedule) {
		this.schedule = schedule;
	}

	/**
	 * @return Returns the taskId.
	 */
	public int getTaskId() {
		// Assigned from Counter.getNext() when the task is constructed, and fixed afterwards.
		return taskId;
	}
	
	/**
	 * Called before a task is executed.  Subclasses are free to override this method
	 * in order to provide behavior they would like executed before the task executes
	 * its job.
	 */
	protected void doPreRunHook() {
		// nada default functionality
	}
	
	/**
	 * Called after a task executes.  Subclasses are free to override this method
	 * in order to provide behavior they would like executed after the task executes
	 * its job.
	 */
	protected void doPostRunHook() {
		// nada default functionality
	}
	
	/**
	 * Catch up to this scheduled task.
	 */
	protected void catchUp() {
		// nada default functionality
	}
	 
	/**
	 * Allows the job execution to be controlled from a Task-level by decorating the
	 * job's execution with optional callbacks.
	 */
	public class Job implements Runnable {
	
		/**
		 * The runnable object wrapped by our task.
		 */
		private Runnable target = null;
		
		/**
		 * Constructor. Allows the association of a runnable object with the task.
		 */
		public Job(Runnable target) {
			this.target = target;
		}
		
		/**
		 * Executes the job to conclusion.
		 */
		public void run() {
			// The increment happens before the job runs, so next already points to the following
			// slot while the target executes and when isDone() checks it.
			incrementSchedule();
			executeJob(TaskState.WAITING);						
		}
		
		/**
		 * Calls the incrementer for the schedule to affect a state change.
		 */
		private void incrementSchedule() {
			getSchedule().increment();
		}
		
		/**
		 * Executes the actual job.
		 * @param finalState The state we want to appear after the job's done.
		 */
		private void executeJob(TaskState finalState) {
			setState(TaskState.RUNNING);
			// Throwable includes Errors, so nothing from the job escapes the thread. If the target
			// throws, the post-run hook is skipped.
			try {
				doPreRunHook();
				target.run();
				doPostRunHook();			
			} catch (Throwable e) {
				// errors from the job are logged rather than propagated
				new WarningEvent(
					"tuf",
					0,
					"Job",
					"run",
					"CODING ERROR DETECTED: TUF just caught the following unhandled exception from "
						+ getName(),
					e);
				new CodingErrorEvent("tuf", 0, e.toString());			
			}		
			// The final state is applied even after a failure, so a scheduled run returns the task
			// to WAITING.
			setState(finalState);
			// Completion is checked after every run, including failed ones. A finished task is
			// removed from the BatchScheduler.
			if (isDone()) {
				BatchScheduler.getInstance().removeTask(Task.this);
				new SuccessEvent(
					"tuf",
					0,
					"Task$Job",
					"run",
					"Task " + getName() + " has run to completion.");
			}			
		}		
	}
	
	/**
	 * Allows a job to be run as an ad-hoc execution sans catchup.
	 */
	private class AdHocJobWrapper implements Runnable {
		
		private Job target = null;		
		
		private AdHocJobWrapper(Job job) {
			target = job;
		}
		
		public void run()
		{
			// Draws from the same Counter.getNext() sequence that task ids use.
			new InformationalEvent(
				"tuf",
				Counter.getNext(),
				this.getClass().getName(),
				"run",
				"Executing '"
					+ getName()
					+ "' as an ad-hoc task execution.");
			// Keeps the state from before the run, so an ad hoc run of a SUSPENDED task leaves it
			// SUSPENDED.
			TaskState originalState = getState();						
			if (originalState == TaskState.RUNNING) originalState = TaskState.WAITING;
			// Calling executeJob directly skips incrementSchedule, so the next run date is
			// unchanged.
			job.executeJob(originalState);
			// Last is stamped when the run finishes, not when it starts.
			getSchedule().setLast( Calendar.getInstance() );
		} 
	}
	
}
