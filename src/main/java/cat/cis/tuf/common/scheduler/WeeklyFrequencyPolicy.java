package cat.cis.tuf.common.scheduler;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Policy designed for jobs that run at a certain time of the day
 * every so often (expressed by weeks). For instance, every Monday
 * at 5pm, or every Tuesday and Thursday at 2:30. By default, it
 * will run every week at midnight for an indefinite number of weeks.
 * <br><br>
 * Note that this policy might be better to be done by just adding 7
 * to the last date run (which would keep the day-of-week consistent
 * for all subsequent runs). As such, if a policy for the 20th of
 * every month is desired, the most
 * recent start date should be set.  <i>Additionally</i>, The "run last" 
 * catch-up mode should be used since further schedules will stack 
 * up quickly as TUF increments the next run date by the same number
 * of days between launches.
 * @see cat.cis.tuf.common.scheduler.DailyFrequencyPolicy 
 */
public class WeeklyFrequencyPolicy
	extends OncePerDayFrequencyPolicy
{
	/**
	 * Utility constants to help us print out a week string.
	 * These are provided locale sensitive 1-based (e.g., 0 = null).
	 */
	private static final String[] WEEKDAYS;
	
	/**
	 * Number of days per week.
	 */
	private static final int DAYS_PER_WEEK = 7;

	static {
		DateFormatSymbols syms = new DateFormatSymbols();
		// getWeekdays() is indexed by Calendar.DAY_OF_WEEK, 1 for Sunday to 7, with index 0
		// unused. Names follow the default locale at class load.
		WEEKDAYS = syms.getWeekdays();
	}

	/**
	 * Convenience constructor.
	 * Calling this constructor makes this a policy that will recur every week.
	 * @see #WeeklyFrequencyPolicy(int)
	 */
	public WeeklyFrequencyPolicy() {		
	}

	/**
	 * Constructor. This creates a policy that will recur every *nth*
	 * week (according to the period parameter). 
	 * @see #WeeklyFrequencyPolicy
	 */
	public WeeklyFrequencyPolicy(int period) {
		super(period);
	}

	/**
	 * Computes out the date of the next iteration based on whether we're
	 * doing weekly runs. 
	 * @see OncePerDayFrequencyPolicy#doIncrement
	 */
	protected void doIncrement(Calendar aCalendar) {
		// Adds days, not weeks. Period 2 adds 14 to DAY_OF_MONTH, carrying into month and year, so
		// the day of the week is kept.
		aCalendar.add(getControllingSlice(),DAYS_PER_WEEK * getPeriod());
	}

	/**
	 * @see OncePerDayFrequencyPolicy#getControllingSlice
	 */
	protected int getControllingSlice() {
		// This is the field doIncrement adds to. The week multiplier is applied there.
		return Calendar.DAY_OF_MONTH;
	}

	/**
	 * Generates a rough description of the period in the form of days, weeks, months, etc.
	 */
	protected String getPeriodDescription()
	{
		// if we're doing a weekly, we want to say what day of the week it will happen on
		StringBuffer sb = new StringBuffer();
		if (getPeriod() > 1) {
			sb.append(getPeriod());
			sb.append(" weeks");
		} else {
			sb.append("week");
		}
		sb.append(" on ");		
		// Reads the weekday from next, so next must be non-null when the description is built.
		sb.append(WEEKDAYS[getNext().get(Calendar.DAY_OF_WEEK)]);
		return sb.toString();
	}

}
