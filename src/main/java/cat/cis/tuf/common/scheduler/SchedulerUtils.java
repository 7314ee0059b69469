package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * Scheduler utility methods.
 */
public class SchedulerUtils {

	/**
	 * No construction.
	 */
	private SchedulerUtils() {

	}

	/**
	 * @return The soonest day of the week indicated. For
	 * example, if "Calendar.MONDAY" is passed, the date of the next Monday is returned.
	 * If it is currently Monday, the date one week from now is returned.
	 * @param dayOfWeek The day of the week
	 */
	public static Calendar getNextDayOfWeek(int dayOfWeek) {
		Calendar cal = Calendar.getInstance();

		int currentDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		int inc = 0;
		// DAY_OF_WEEK runs from 1 (Sunday) to 7. From Friday (6) to Monday (2) the step is 7 - 6 +
		// 2 = 3 days. The same day gives 7, so the result is never today, and the current time of
		// day is kept.
		if (currentDayOfWeek > dayOfWeek) {
			inc = 7 - currentDayOfWeek + dayOfWeek;
		} else if (currentDayOfWeek == dayOfWeek) {
			inc = 7;
		} else {
			inc = dayOfWeek - currentDayOfWeek;
		}
		cal.add(Calendar.DAY_OF_MONTH, inc);

		return cal;
	}
}
