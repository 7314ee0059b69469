package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * Provides a monthly frequency policy based on the day of the week
 * instead of the day of the month.
 */
public class DayOfWeekMonthlyFrequencyPolicy extends OncePerDayFrequencyPolicy {

    private int dayOfWeek;
    private int weekOfMonth;
    
    /**
     * Constructor that takes a day of week and a week of month parameter.
     * 
     * @param newDayOfWeek day of the week (e.g. {@link Calendar#WEDNESDAY})
     * @param newWeekOfMonth week of the month as a <code>Calendar.WEEK_OF_MONTH</code> value
     */
    public DayOfWeekMonthlyFrequencyPolicy(int newDayOfWeek, int newWeekOfMonth) {
        setDayOfWeek(newDayOfWeek);
        setWeekOfMonth(newWeekOfMonth);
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
    
    /**
     * Overriden from superclass <code>OncePerDayFrequencyPolicy</code>.
     * Returns the most granular time slice that this
     * <code>FrequencyPolicy</code> will recognize. Controlling time slice
     * is used to strip time elements from <code>Calendar</code> instances.
     * 
     * @return the smallest time slice that can be represented by this frequency policy 
     */
    protected int getControllingSlice() {
        // Passed to the superclass as the unit for stripping time and comparing dates.
        return Calendar.DAY_OF_WEEK;
    }

    /**
     * Overriden from superclass <code>OncePerDayFrequencyPolicy</code>.
     * Returns the number of days from the last execution date to the next day
     * matching the day of week and week of month of this policy.
     * 
     * @return the number of days between two consecutive invocations
     * 
     * @see Calendar
     */
    protected int getPeriod() {
        // Recomputed from the current last date on every call, so the period changes after each
        // run. The last date must be set.
        Calendar cal = (Calendar) getLast().clone();

        int days = 0;
        // The equals test is true only before the first step. It forces a count of at least 1 when
        // the last date already matches. Example: from a third Wednesday, the count runs to the
        // next month's third Wednesday, 28 or 35 days later.
        while (cal.get(Calendar.WEEK_OF_MONTH) != getWeekOfMonth() || 
                cal.get(Calendar.DAY_OF_WEEK) != getDayOfWeek()||
                cal.equals(getLast())) {
            cal.add(Calendar.DAY_OF_WEEK, 1);
            days++;
        }
        return days;
    }
    
    /**
     * Overriden from superclass <code>OncePerDayFrequencyPolicy</code>.
     * Returns a string summary of the current policy.
     */    
    protected String getPeriodDescription() {
        // The period shown reflects the current last date. Day and week are printed as raw
        // Calendar numbers.
        return getPeriod() + " days, " + 
               "day of week: " + getDayOfWeek() + " " +
               "week of month: " + getWeekOfMonth();
    }
}
