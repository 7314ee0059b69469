package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * Frequency policy that never provides a next execution date and has
 * an empty description.
 */
public class NullFrequencyPolicy extends FrequencyPolicy {
	
	public Calendar peek() {
		// Never yields a date, so every increment sets the next date to null.
		return null;
	}

	public String toString() {
	    return "";
	}
} //NullFrequencyPolicy
