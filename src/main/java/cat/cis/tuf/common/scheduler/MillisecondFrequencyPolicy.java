package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * Specifies the number of milliseconds between executions of this frequency
 * policy's associated <code>Task</code> instance.
 */
public class MillisecondFrequencyPolicy extends FrequencyPolicy {

/**
 * An int, so the longest period is about 24.8 days.
 */
private int period;

    /**
     * Length of a second in milliseconds
     */
	public static final int SECOND = 1000;
	
    /**
     * Length of a minute in milliseconds
     */
	public static final int MINUTE = 60000;
	
    /**
     * Length of an hour in milliseconds
     */
	public static final int HOUR   = 3600000;
	
	/**
	 * Constructor the gets a single parameter indicating the period in milliseconds
	 * for which to throttle the frequency of execution
	 * 
	 * @param period throttling frequency in milliseconds
	 */
	public MillisecondFrequencyPolicy(int period) {
		this.period = period;
	}

	/**
	 * Overriden from superclass <code>FrequencyPolicy</code>. Returns the 
	 * date of the next execution time.
	 */
	public Calendar peek() {
		// Copies the last date, which must be set, and adds the period.
		Calendar cal = (Calendar) getLast().clone();
		cal.add(Calendar.MILLISECOND, period);
		return cal;
	}
	
	/**
	 * See superclass <code>FrequencyPolicy</code>.
	 * @return
	 * 	a description string of this frequency policy
	 */
	public String toString() {
	    StringBuffer sb = new StringBuffer(super.toString());
	    // Whole minutes print as minutes. Example: 120000 gives "2 minutes", 90000 gives "90000
	    // ms", and 3600000 gives "60 minutes".
	    if (this.period % MINUTE == 0) {
	        sb.append(this.period / MINUTE);
	        sb.append(" minutes");
	    } else {
	        sb.append(this. period);
	        sb.append(" ms");        
	    }
	    return sb.toString();
	}

} //MillisecondFrequencyPolicy
