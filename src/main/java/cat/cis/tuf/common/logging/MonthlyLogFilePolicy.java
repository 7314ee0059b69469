package cat.cis.tuf.common.logging;

import java.util.Calendar;

/**
 * Starts a new log file whenever the month field changes.
 */
public class MonthlyLogFilePolicy extends LogFilePolicy {

	/**
	 * Creates the Monthly File Logging Policy.
	 */
	public MonthlyLogFilePolicy(LoggerConfiguration lc) {
		super(lc);
	}

	/**
	 * Returns the calendar field to scope when getting the filename (Month).
	 */
	protected int getCalendarIncrement() {
		return Calendar.MONTH;
	}

	/**
	 * Moves the calendar back by the given number of months and sets it to
	 * the first day of that month.
	 * @param cal - the calendar to adjust.
	 * @param offset - the number of months to offset the current date.
	 */
	protected void incrementCalendar(Calendar cal, int offset) {
		// A positive offset moves into the past. For example, offset 2 gives the first day of the
		// month two months back.
		cal.add(getCalendarIncrement(), -1 * offset);
		// Pinning the day to 1 gives every date in a month the same file name.
		cal.set(Calendar.DATE, 1);
	}

	/**
	 * Names the file of the month by its first day, whatever the day of the write, so that it is
	 * the file that read(0) looks for.
	 */
	public String getFullyQualifiedFilename(Calendar today) {
		Calendar cal = (Calendar) today.clone();
		incrementCalendar(cal, 0);
		return super.getFullyQualifiedFilename(cal);
	}
}
