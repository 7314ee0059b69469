/*
 * Names and rolls over log files by the hour. incrementCalendar steps the calendar in hours, and
 * the date pattern of year, month, day, dash and two-digit hour makes file names sort in time
 * order.
 */
package cat.cis.tuf.common.logging;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class HourlyLogFilePolicy extends LogFilePolicy {

	public HourlyLogFilePolicy(LoggerConfiguration lc) {
		super(lc);
	}

	protected int getCalendarIncrement() {
		return (Calendar.HOUR_OF_DAY);
	}

	protected void incrementCalendar(Calendar cal, int offset) {

		// The calendar moves back by offset hours. FilePurgeFilter passes its retain count here,
		// so a retain of 7 puts the purge cutoff seven hours before now.
		cal.add(getCalendarIncrement(), -1 * offset);
	}

	protected DateFormat createDateFormatter() {
		return(new SimpleDateFormat("yyyyMMdd-HH", Locale.US));
	}

	protected boolean isNewLogFileNeeded(GregorianCalendar today) {

		// The hour alone repeats every day, so the day of the year and the year are compared as well.
		if (getLastLog().get(getCalendarIncrement()) != today.get(getCalendarIncrement())
				|| getLastLog().get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR)
				|| getLastLog().get(Calendar.YEAR) != today.get(Calendar.YEAR)
				)
			return(true);

		return (false);
	}
}
