package cat.cis.tuf.common.logging;

import java.util.Calendar;

/**
 * Starts a new log file every day; the file is named yyyyMMdd. This is the default policy.
 */
public class DailyLogFilePolicy extends LogFilePolicy {

	public DailyLogFilePolicy(LoggerConfiguration lc) {
		super(lc);
	}

	protected int getCalendarIncrement() {
		return Calendar.DAY_OF_YEAR;
	}

	/**
	 * A positive offset moves the calendar backward by that many days.
	 */
	protected void incrementCalendar(Calendar cal, int offset) {
		cal.add(getCalendarIncrement(), -1 * offset);
	}
}
