package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * Provides a frequency policy that sets the execution dates for specific days
 * of the month like, for instance, the third wednesday.
 */
public class DayOfMonthFrequencyPolicy extends FrequencyPolicy {

private int dayOfWeek;
private int weekOfMonth;

/**
 * Default constructor that takes a day of week and a week of month parameter.
 * 
 * @param newDayOfWeek day of the week as a <code>Calendar.DAY_OF_WEEK</code> value
 * @param newWeekOfMonth week of the month as a <code>Calendar.WEEK_OF_MONTH</code> value
 */
public DayOfMonthFrequencyPolicy(int newDayOfWeek, int newWeekOfMonth) {
    setDayOfWeek(newDayOfWeek);
    setWeekOfMonth(newWeekOfMonth);
}

/**
 * Overridden from superclass <code>FrequencyPolicy</code>. Returns the 
 * date of the next execution time in terms of week of month and day of week.
 */
public Calendar peek() {
    // Works on a copy so the last date stays untouched. The last date must already be set.
    Calendar cal = (Calendar) getLast().clone();
    // Steps whole weeks, each time to the wanted weekday inside the week, until that day sits in
    // the wanted week of its month (a month's first or last week may lack it). The equals test
    // forces at least one step when the last date already sits in that week.
    while (cal.get(Calendar.WEEK_OF_MONTH) != getWeekOfMonth() || cal.equals(getLast())) {
        cal.add(Calendar.WEEK_OF_MONTH, 1);
        cal.set(Calendar.DAY_OF_WEEK, getDayOfWeek());
    }

    return cal;
}

private void setDayOfWeek(int newDayOfWeek) {
    dayOfWeek = newDayOfWeek;
}

private void setWeekOfMonth(int newWeekOfMonth) {
    weekOfMonth = newWeekOfMonth;
}

private int getDayOfWeek() {
    return dayOfWeek;
}

private int getWeekOfMonth() {
    return weekOfMonth;
}
} //DayOfMonthFrequencyPolicy
