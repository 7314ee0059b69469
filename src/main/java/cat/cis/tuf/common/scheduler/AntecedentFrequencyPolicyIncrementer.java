package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * Base class for provider of algorithm to calculate the next execution date for
 * a <code>FrequencyPolicy</code>. 
 * <em>Antecedent</em> increments always use the 
 * previous execution time as the basis for incrementing. Inheritors 
 * should override the <code>nextIncrement()</code> method to provide 
 * their implementation.<p>
 * 
 * <b>Inheritors must be thread-safe.</b> Calls to the <code>nextIncrement()</code>
 * method will be coming form multiple threads.
 * 
 * @see AbsoluteFrequencyPolicyIncrementer
 */
public class AntecedentFrequencyPolicyIncrementer extends Object implements FrequencyPolicyIncrementer {

    /**
     * Returns the basis for the next execution date of the specified <code>FrequencyPolicy<code>. 
     * This method implementation returns the date of the execution now due, which becomes the
     * policy's last execution date.
     * 
     * @param policy <code>FrequencyPolicy</code> providing the last execution of the task.
     * @return the last execution date of the policy
     * 
     * @see FrequencyPolicy#getLast()
     */
    public Calendar nextIncrement(FrequencyPolicy policy) {
        // The policy must be non-null.
        return policy.getNext();
    }

}
