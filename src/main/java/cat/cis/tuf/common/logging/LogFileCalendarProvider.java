/*
 * Supplies the calendar that LogFileCalendar.getToday reports as now.
 */
package cat.cis.tuf.common.logging;

import java.util.GregorianCalendar;

public interface LogFileCalendarProvider {

	public GregorianCalendar getToday();
}
