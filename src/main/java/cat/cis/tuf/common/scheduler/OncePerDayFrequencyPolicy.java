package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * A generic policy for tasks that only run once per day. This will take care
 * of building in knowledge of how many "slots" of a given type (day, week, year)
 * must pass before the task will run. Subclasses need to implement how the
 * next run time is computed given this information.
 * @see DailyFrequencyPolicy
 * @see WeeklyFrequencyPolicy
 * @see TimedFrequencyPolicy
 * @see YearlyFrequencyPolicy
 * @see Task
 * @see Schedule
 */
public abstract class OncePerDayFrequencyPolicy
	extends FrequencyPolicy
{
	
	/**
	 * Holds milliseconds past midnight, not seconds. Both setTime overloads store milliseconds,
	 * and the HOUR/MINUTE arithmetic divides this value by them.
	 */
	private int millisPastMidnight = 0;
	private int period = 0;
	
	/**
	 * MINUTE and HOUR are in milliseconds to match the stored time. HOUR is 3,600,000.
	 */
	protected static final int MINUTE = 60 * 1000;
	protected static final int HOUR = 60 * MINUTE;

	/**
	 * Default constructor. Creates a policy with a period length of "1".
	 */
	protected OncePerDayFrequencyPolicy() {
		this(1);
	}

	/**
	 * Creates a policy of a given period. The meaning of this value is different
	 * for each type of policy -- in some, it's days, in others its weeks, etc.
	 * @param aPeriod The number of slots.
	 */
	protected OncePerDayFrequencyPolicy(int aPeriod) {
		period = aPeriod;
	}

	/**
	 * Computes out the date of the next iteration based on whether we're doing
	 * daily or weekly runs. This assumes that the "last" run took the
	 * "controlling slice" -- dates or weeks -- as a whole. In other words, if
	 * we're doing daily runs with the period set to 1, assume whether the last
	 * run happened on Tuesday or Thursday, the next one will occur on Wednesday
	 * or Friday, etc. (the dates will slide along with the time of day
	 * component).
	 * @see java.util.Calendar
	 * @see #getControllingSlice
	 */
	protected void doIncrement(Calendar aCalendar) {
		// Calendar.add carries into larger fields, so adding one DATE to January 31 gives February
		// 1.
		aCalendar.add(getControllingSlice(),getPeriod());		
	}

	/**
	 * @return The "slice" of the tasks runs on which controls this policy. Set
	 * to a value like "Calendar.WEEK_OF_MONTH" or "Calendar.DATE."
	 */
	protected abstract int getControllingSlice();

	/**
	 * Generate a description of the time of day this job runs.
	 */
	protected String getOffsetDescription() {
		StringBuffer sb = new StringBuffer();
		// For a time of 30,600,000 this prints "8:30". Minutes are not zero-padded, so 8:05 prints
		// "8:5".
		sb.append(getTime() / HOUR);
		sb.append(":");
		sb.append((getTime() % HOUR) / MINUTE);
		return sb.toString();
	}

	/**
	 * Gets the period property. The period as defined in this class represents
	 * how many "slots" of some kind must pass before a task runs.
	 * @see WeeklyFrequencyPolicy
	 */
	protected int getPeriod() {
		return period;
	}

	/**
	 * Concrete subclasses should return some description of the current period,
	 * along the lines of "week" or "on Thursday of every third week."
	 */
	protected abstract String getPeriodDescription();

	/**
	 * Gets the time property -- time of run past midnight, measured in milliseconds.
	 * The number of milliseconds past midnight denotes the time of the job's 
	 * execution.
	 * @see #setTime(int,int)  Granularity of parms.
	 */
	public int getTime() {
		return (millisPastMidnight);
	}

	/**
	 * Calculates the date of the next run, but does not affect the internal state
	 * of the policy. This is used by the policy to calculate the first run on
	 * initialization: subclasses will need to adjust the last last run date by the
	 * controlling slice.
	 * @see #getControllingSlice
	 * @see java.util.Calendar
	 */
	public Calendar peek() {
		// Works on a clone so the last run date and the rest of the policy state are left
		// unchanged.
		Calendar cal = (Calendar) getLast().clone();
		prepareToIncrement(cal);
		doIncrement(cal);
		return cal;
	}

	/**
	 * Initializes this policy.
	 */
	protected void initialize() {
		// The start is read before super.initialize() runs, so the branch below reflects the start
		// as it was on entry.
		Calendar tStart = getStart();
		super.initialize();
		if (tStart == null) {
			setDefaultTime();
		} else {
			// the next is already set -- take care of
			// proper H:M:S when restoring
			setTimeWithinDay(getStart());
			// Only start and last get the time-of-day offset here. The next run date is left as it
			// was restored.
			setTimeWithinDay(getLast());
		}
	}

	/**
	 * Sets the start to midnight plus the configured time of day and computes
	 * the first run from it.
	 */
	private void setDefaultTime() {
		// Midnight must be set before the offset is added, or the offset stacks on the current
		// clock time.
		setMidnight(getStart());
		setTimeWithinDay(getStart());
		// Last has to be set before peek(), because peek() computes the next run from getLast().
		setLast(getNext());
		setNext(peek());
	}

	/**
	 * Override this method to provide code to adjust which days will
	 * be added onto the "last" run date for this policy. Don't get this confused
	 * with the date fudging that's going on in Start Date -- remember that
	 * during the object's creation, you'll get a "next" instead of a "last" --
	 * that means your calculation by day or week won't match up correctly. 
	 */
	protected void prepareToIncrement(Calendar last) {

	}

	/**
	 * Allows you to set the time past midnight to the nearest second. This is 
	 * mostly included for aesthetic purposes -- for actual scheduling
	 * purposes, only minutes should be usually be used.
	 * @param seconds The number of seconds past midnight, "seconds," to set.
	 * @see #setTime(int,int)  
	 */
	public void setTime(int seconds) {
		// Scales seconds to milliseconds, so 90 stores 90,000.
		millisPastMidnight = seconds * 1000;
	}

	/**
	 * Sets the time past midnight the action will run, using a 24-hour clock
	 * (0-based).
	 * @param hour The hour past midnight to set (i.e. - 8AM is 08, 8PM is 20).
	 * @param minute The minute of that hour.
	 */
	public void setTime(int hour, int minute) {
		// No range check. 14, 30 stores 52,200,000, and an hour past 23 carries into a later day
		// once added to a calendar.
		millisPastMidnight = hour * HOUR + (minute * MINUTE);
	}
	/**
	 * Adds the time of day to the calendar.
	 */
	private void setTimeWithinDay(Calendar cal) {
		// Adds to the calendar's existing time rather than setting it, so the calendar should
		// already sit at midnight. A zero time leaves it untouched.
		if (getTime() > 0) {
			cal.add(Calendar.HOUR, getTime() / HOUR);
			// Seconds are dropped. setTime(90) adds one minute, not a minute and a half.
			cal.add(Calendar.MINUTE, (getTime() % HOUR) / MINUTE);
		}
	}
	/**
	 * Returns a string representation of the policy.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer(super.toString());
		sb.append(getPeriodDescription());
		sb.append(" at ");
		sb.append(getOffsetDescription());

		return sb.toString();

	}

	/**
	 * Sets the time in the calendar to midnight today.
	 */
	private void setMidnight(Calendar cal) {
		// AM plus HOUR 0 gives 00:00. MILLISECOND is left as it was.
		cal.set(Calendar.AM_PM,Calendar.AM);
		cal.set(Calendar.HOUR,0);
		cal.set(Calendar.MINUTE,0);
		cal.set(Calendar.SECOND,0);
	}
}
