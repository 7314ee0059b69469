package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * Increments based on the last execution time.  A Relative policy will
 * return, from nextIncrement(), the Schedule's current next run date.
 * Thus, the task will run on the next iteration, regardless of how much
 * later that may or may not be than the current time.
 * @see FrequencyPolicy
 * @see Schedule
 */
public class RelativeFrequencyPolicyIncrementer
	implements FrequencyPolicyIncrementer {

	/**
	 * Returns the next value implied by the last execution.
	 */
	public Calendar nextIncrement(FrequencyPolicy policy) {
		// No adjustment toward the current time is made. An overdue next date is returned as is,
		// so the task is eligible at once.
		return policy.getNext();
	}

}
