package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * Changes a <code>FrequencyPolicy</code> to be executed daily. The <code>OncePerDayFrequencyPolicy</code>
 * is quite harmless, but in some cases, the policy should be explicitly set to daily frequency.
 * This class is provided for this explicit declaration purpose. Not only does this class
 * save the programmer some typing, it also makes "code" more expressive.
 *
 */
public class DailyFrequencyPolicy extends OncePerDayFrequencyPolicy {
	
    /**
     * Default constructor. Creates a new instance with the daily frequency,
     * using the default values provided in the superclass.
     * 
     * @see OncePerDayFrequencyPolicy#OncePerDayFrequencyPolicy()
     */
    public DailyFrequencyPolicy() {
        // Inherits the superclass default period.
        super();
    }
    
    /**
     * Creates a new instance with the frequency as specified using the argument.
     * 
     * @param period periodic amount of time to elapse between invocations
     * 
     * @see OncePerDayFrequencyPolicy#OncePerDayFrequencyPolicy(int)
     */
    public DailyFrequencyPolicy(int period) {
        // Period is the number of days between runs.
        super(period);
    }

    /**
     * Overridden from superclass <code>OncePerDayFrequencyPolicy</code>.
     * Returns <code><i>DAY</i></code> as the controlling slice of time.
     * 
     * @see OncePerDayFrequencyPolicy#getControllingSlice
     */
    protected int getControllingSlice() {
        // Passed to the superclass as the unit of the period and of date comparison.
        return Calendar.DATE;
    }

    /**
     * Overridden from superclass <code>OncePerDayFrequencyPolicy</code>.
     * Returns a string summary of the current policy.
     */
    protected String getPeriodDescription() {
        StringBuffer sb = new StringBuffer();
        // Only periods above 1 are numbered. Example: 3 gives "3 days", while 1, 0 and negative
        // values all give "day".
        if (getPeriod() > 1) {
            sb.append(getPeriod());
            sb.append(" days");
        } else {
            sb.append("day");
        }
        
        return sb.toString();
    }
}
