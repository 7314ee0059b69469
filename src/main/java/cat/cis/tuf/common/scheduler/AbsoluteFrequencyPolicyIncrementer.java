package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * Base class for provider of algorithm to calculate the next execution date for
 * a <code>FrequencyPolicy</code>. <em>Absolute</em> increments always use the 
 * current real system time as the basis for incrementing. Inheritors 
 * should override the <code>nextIncrement()</code> method to provide 
 * their implementation.<p>
 * 
 * <b>Inheritors must be thread-safe.</b> Calls to the <code>nextIncrement()</code>
 * method will be coming form multiple threads.
 * 
 * @see RelativeFrequencyPolicyIncrementer
 */
public class AbsoluteFrequencyPolicyIncrementer implements FrequencyPolicyIncrementer {
    
    /**
     * Returns the basis for the next execution date of the specified <code>FrequencyPolicy<code>. 
     * This method implementation returns the current system time.
     * 
     * @param policy <code>FrequencyPolicy</code> providing the last execution of the task.
     * @return the current system time
     */
    public Calendar nextIncrement(FrequencyPolicy policy) {
        // A new Calendar on every call, so the basis is the wall-clock time of the increment
        // rather than the last execution. The policy argument is never read here, so it may be
        // null.
        return Calendar.getInstance();
    }

}
