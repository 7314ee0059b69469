package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * Interface that provides a common implementation of the algorithm to calculate
 * the next execution date for a <code>FrequencyPolicy</code>.<p>
 * <b>Inheritors must be thread-safe.</b> Calls to the <code>nextIncrement()</code>
 * method will be coming form multiple threads.
 * 
 * @see AbsoluteFrequencyPolicyIncrementer
 * @see RelativeFrequencyPolicyIncrementer
 */
public interface FrequencyPolicyIncrementer {
    /**
     * Returns the next execution date for the specified <code>FrequencyPolicy<code>. 
     * 
     * @param  policy <code>FrequencyPolicy</code> providing the last execution of the task.
     * @return the next execution date
     */
    public abstract Calendar nextIncrement(FrequencyPolicy policy);
}
