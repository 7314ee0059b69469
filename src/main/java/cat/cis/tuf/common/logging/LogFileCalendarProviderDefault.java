/*
 * Each call returns a new GregorianCalendar set to the current time in the default zone.
 */
package cat.cis.tuf.common.logging;

import java.util.GregorianCalendar;

public class LogFileCalendarProviderDefault implements LogFileCalendarProvider {

	public GregorianCalendar getToday() {
		return(new GregorianCalendar());
	}
}
