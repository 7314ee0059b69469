package cat.cis.tuf.common.scheduler;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Yearly way to control a policy. This subclass facilitates something that 
 * runs on a given day and month every year, or
 * the fifth year from now at 4 P.M.
 * @see cat.cis.tuf.common.scheduler.DailyFrequencyPolicy
 */
public class YearlyFrequencyPolicy
	extends OncePerDayFrequencyPolicy
{
	/**
	 * Locale sensitive month names.
	 */
	private static final String[] MONTHS;
	
	static {
		DateFormatSymbols syms = new DateFormatSymbols();
		// getMonths() is indexed by Calendar.MONTH, 0 for January, which matches the lookup below.
		// Names follow the default locale.
		MONTHS = syms.getMonths();
	}

	/**
	 * Convenience constructor.
	 * Calling this constructor makes this a policy that will recur every year.
	 * @see #YearlyFrequencyPolicy(int)
	 */
	public YearlyFrequencyPolicy() {		
	}

	/**
	 * Constructor. This creates a policy that will recur every *nth*
	 * year (according to the period parameter). 
	 * @see #YearlyFrequencyPolicy
	 */
	public YearlyFrequencyPolicy(int period) {
		super(period);
	}

	/**
	 * @see OncePerDayFrequencyPolicy#getControllingSlice
	 */
	protected int getControllingSlice() {
		// Calendar.add on YEAR pins the day to the month's length, so February 29 plus one year
		// becomes February 28.
		return Calendar.YEAR;
	}
	
	/**
	 * Builds a description for this policy was run in years.
	 */
	protected String getPeriodDescription()
	{
		// if we're doing a yearly run, we want to say what day of the month it will happen on
		StringBuffer sb = new StringBuffer();
		if (getPeriod() > 1) {
			sb.append(getPeriod());
			sb.append(" years");
		} else {
			sb.append("year");
		}
		sb.append(" on ");		
		// A next date of March 5 gives "March 5".
		sb.append(MONTHS[getNext().get(Calendar.MONTH)]);
		sb.append(" ");
		sb.append(getNext().get(Calendar.DAY_OF_MONTH));
		return sb.toString();
	}

}
