package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * A schedule consists of a frequency and a duration. Frequency indicates
 * how often a Job should be run, and the duration specifies how many times
 * the job should be run (the count of iterations). The duration is specified by
 * setting a start date and end date in addition to the length of time ("TUF-time")
 * between runs.
 */
public class Schedule {
		
	/**
	 * How long the schedule will be valid (run count). By default, it will run
	 * indefinitely.
	 */
	private DurationPolicy duration = new NullDurationPolicy();
	
	/**
	 * How often the schedule will be run. By default, it will be run once when 
	 * added.
	 */
	private FrequencyPolicy frequency = new NullFrequencyPolicy();	

	/**
	 * Constructor. Sets up for default of a NULL schedule.
	 */
	public Schedule() 
	{
		// Initializes the default NullFrequencyPolicy. The duration policy is never initialized
		// here.
		initialize();
	}

	/**
	 * Constructor. Sets up for a schedule with a specified duration and frequency.
	 */
	public Schedule(DurationPolicy dp, FrequencyPolicy fp)
	{
		duration = dp;
		frequency = fp;
		initialize();
	}

	/**
	 * Constructor. Sets up for a schedule with a specified duration, frequency and
	 * start date.
	 */	
	public Schedule(DurationPolicy dp, FrequencyPolicy fp, Calendar start)
	{
		duration = dp;
		frequency = fp;
		// The start must reach the policy before initialize(), which decides its first run from
		// whether a start is set.
		fp.setStart(start);
		initialize();
	}

	/**
	 * Gets the duration property -- how long the job will execute, or how often.
	 * @see #setDurationPolicy(DurationPolicy)
	 */
	protected DurationPolicy getDuration()
	{
		return duration;
	}

	/**
	 * @return The calendar date of the next scheduled run.
	 */
	public Calendar getNext()
	{
		return getFrequency().getNext();
	}

	/**
	 * @return The repeat policy used for this schedule (frequency policy).
	 */
	protected FrequencyPolicy getRepeat()
	{
		return frequency;
	}

	/**
	 * @return The calendar start date of this schedule, or NULL if the schedule
	 * will start immediately for the first time.
	 */
	protected Calendar getStart()
	{
		return getFrequency().getStart();
	}
	
	/**
	 * Determines whether the next scheduled run time has already passed.
	 * @return Whether or not another execution can occur now.
	 */
	public boolean isEligible()
	{
		Calendar now = Calendar.getInstance();
		// Strictly after, so at exactly the next time the schedule is not yet eligible. A null
		// next is never eligible, because Calendar.after(null) is false.
		return now.after(getNext());
	}
	
	/**
	 * Sets the duration property -- how often the job will execute.
	 * @param newDurationPolicy The policy to use from now on
	 * @see #getDuration
	 */
	public void setDurationPolicy(DurationPolicy newDurationPolicy)
	{
		duration = newDurationPolicy;
	}

	/**
	 * Sets the new frequency property.
	 */
	public void setFrequencyPolicy(FrequencyPolicy newFrequencyPolicy)
	{
		// The new policy is not initialized by this call.
		frequency = newFrequencyPolicy;
	}

	/**
	 * Sets the start date property for this schedule.
	 * @param newStart The time to set as start date.
	 */
	protected void setStart(Calendar newStart)
	{
		// The start lives only in the frequency policy. Schedule keeps no copy.
		getFrequency().setStart(newStart);
	}

	/**
	 * Returns a string containing details of the schedule.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Starting ");
		if (getStart() == null) {
			sb.append("immediately ");
		} else {
			sb.append("after ");
			sb.append(getStart().getTime());
		}

		// No separator is added. The layout depends on the policies' own toString output.
		sb.append(getRepeat());
		sb.append(getDuration());
		if (getNext() != null) {
			sb.append('\n');
			sb.append("Next task execution: ");
			sb.append(getNext().getTime());
		}
		return sb.toString();
	}

	/**
	 * Sets the next run date of the schedule.
	 * @param newNext The date of the next scheduled run. 
	 */
	public void setNext(Calendar newNext)
	{
		getRepeat().setNext(newNext);
	}

	/**
	 * Sets the last run date of the schedule.
	 * @see Schedule#setNext(Calendar)
	 */
	public void setLast(Calendar newLast)
	{
		getRepeat().setLast(newLast);
	}

	/**
	 * Gets the last execution date/time.
	 */
	public Calendar getLast() {
		return frequency.getLast();
	}
	
	/**
	 * Gets the frequency policy.
	 */
	private FrequencyPolicy getFrequency() {
		return frequency;
	}


	/**
	 * Initialize the schedule and the constituent policies.
	 */
	protected void initialize() {
		// Only the frequency policy is initialized. The duration policy is not.
		getFrequency().initialize();
	}

	/**
	 * Gets the next date for scheduling from the frequency policy.
	 */
	public void increment() {
		getFrequency().increment();
	}

	/**
	 * Toggles whether this is the first run or not. Calling this with a value
	 * of "true" implies that the existing schedule's last run date will not
	 * be used when the policy's date is incremented.
	 * @see FrequencyPolicy 
	 */
	public void setFirstRun( boolean newFirstRun) {
		getFrequency().setFirstRun(newFirstRun);						
	}
}
