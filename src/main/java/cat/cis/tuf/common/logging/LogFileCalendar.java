/*
 * A singleton that supplies the current time for naming and purging log files. getToday asks a
 * replaceable provider, and setImpl changes what every caller sees as now.
 */
package cat.cis.tuf.common.logging;

import java.util.GregorianCalendar;

public class LogFileCalendar {
	
	private static final LogFileCalendar instance = new LogFileCalendar();
	private LogFileCalendarProvider impl = new LogFileCalendarProviderDefault();

	private LogFileCalendar() {
	}

	public static LogFileCalendar getInstance() {
		return instance;
	}

	private LogFileCalendarProvider getImpl() {
		return impl;
	}

	public void setImpl(LogFileCalendarProvider impl) {
		this.impl = impl;
	}

	public static GregorianCalendar getToday() {
		return getInstance().getImpl().getToday();
	}
}
