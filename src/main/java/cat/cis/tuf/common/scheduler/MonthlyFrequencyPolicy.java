package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * Changes a <code>FrequencyPolicy</code> to execute monthly. The <code>MonthlyFrequencyPolicy</code>
 * is quite harmless, but in some cases, the policy should be explicitly set to monthly frequency.
 * This class is provided for this explicit declaration purpose. Not only does this class
 * save the programmer some typing, it also makes "code" more expressive.
 * <p>
 * This policy allows the developer to specify an optional day of month if a monthly policy 
 * is desired along with a specifier for the last day of the month. Since some months vary
 * in the number of days, days beyond the range will just be taken back to the last day of
 * the month.
 * <p>
 * For more information on monthly schedule policies, see <code>DayOfMonthFrequencyPolicy</code>. 
 */
public class MonthlyFrequencyPolicy extends OncePerDayFrequencyPolicy {
    
    /**
     * Constant indicating last day in the month. 32 can never be a valid day of month
     * value, so we easily recognize these as a constant.
     */
    public static final int LAST = 32;
    
    /**
     * Indicates the day of the month that this policy requires to be executed.
     */
    private int dayOfMonth;
    
    /**
     * Default constructor creating a monthly frequency policy with the first day
     * of each month being explicitly set as the execution day. 
     */
    public MonthlyFrequencyPolicy() {
        // By default the policy runs every month on the 1st.
        this(1, 1);
    }

    /**
     * Constructor creating a monthly frequency policy with the first day
     * of each month being explicitly set as the execution day. 
     * 
     * @param period recurring number of months delimiting consecutive executions 
     */
    public MonthlyFrequencyPolicy(int period) {
        this(period, 1);
    }

    /**
     * Constructor that sets the execution day of month.
     * 
     * @param period number of months delimiting consecutive executions
     * @param dayOfMonth the explicit day of month this policy will execute.
     * Some months have fewer days. Execution will occur on different days for these.
     * 
     * @see #LAST
     * @see Calendar#DAY_OF_MONTH
     */
    public MonthlyFrequencyPolicy(int period, int dayOfMonth) {
        // The period counts months between runs.
        super(period);
        this.dayOfMonth = dayOfMonth;
    }

    /** 
     * Overriden from superclass <code>OncePerDayFrequencyPolicy</code>.
     * Increments the <code>Calendar</code> instance as done by the superclass,
     * then sets it to the configured day of the month. If that day does not
     * exist in the resulting month, the date is moved back to the last day
     * of that month.
     * 
     * @param cal
     *      the calendar to be incremented
     */
    protected void doIncrement(Calendar cal) {
        super.doIncrement(cal);
        
        // The month is read before the day is set, so any overflow into the next month can be
        // detected.
        int month = cal.get(Calendar.MONTH);
        // Relies on a lenient Calendar. Example: day 31 in April first becomes May 1, and the loop
        // steps back to April 30. LAST (32) always overflows, so it lands on the month's last day.
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        
        // if this was illegal, go back to just during the same month
        while (cal.get(Calendar.MONTH) != month) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }
    }

    /**
     * Overriden from superclass <code>OncePerDayFrequencyPolicy</code>.
     * Returns <code><i>MONTH</i></code> as the controlling slice of time.
     * 
     * @return 
     *     <code><i>Calendar.MONTH</i></code> to indicate that any dates
     *     compared or incremented using this <code>FrequencyPolicy</code>
     *     should be compared at this level of granularity.
     * 
     * @see Calendar#MONTH
     */
    protected int getControllingSlice() {
        return Calendar.MONTH;
    }

    /**
     * Overriden from superclass <code>OncePerDayFrequencyPolicy</code>.
     * Returns a string summary of the current policy.
     * 
     * @see Object#toString
     */
    protected String getPeriodDescription() {
        StringBuffer sb = new StringBuffer();
        // Example: period 2 with LAST gives "2 months on the last day of the month". Period 1 with
        // day 15 gives "month on the 15 day of the month".
        if (getPeriod() > 1) {
            sb.append(getPeriod());
            sb.append(" months");
        } else {
            sb.append("month");
        }
        
        sb.append(" on the ");
        if (dayOfMonth == LAST) {
            sb.append("last");
        } else {
            sb.append(dayOfMonth);
        }
        sb.append(" day of the month");
        
        return sb.toString();
    }

    /**
     * Overriden from superclass <code>OncePerDayFrequencyPolicy</code>.
     * Calls <code>super.prepareToIncrement(cal)</code>, after which sets
     * the first day of the month.
     * 
     * @param cal calendar associated with the most recent execution date
     * 
     * @see Calendar
     * @see OncePerDayFrequencyPolicy#prepareToIncrement
     */
    protected void prepareToIncrement(Calendar cal) {
        super.prepareToIncrement(cal);
        // Pins the date to the 1st, which exists in every month, before the increment. doIncrement
        // then applies the configured day.
        cal.set(Calendar.DATE, 1);
    }

    /**
     * Sets the day of the month that should be used for this policy. 
     * This method is called when a different day of month is required.
     * Use {@link #LAST} to specify the last day of the month.
     * 
     * @param dayOfMonth the new day of month to be used when this policy
     *      executes.
     */
    public void setDayOfMonth(int dayOfMonth) {
        // No range check. Days beyond a month's length clamp to its last day, as LAST does.
        this.dayOfMonth = dayOfMonth;
    }
}
