package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * Class that ends execution when the when a fixed end date is reached.
 */
public class FixedEndDateDurationPolicy extends DurationPolicy {

/**
 * Constructor specifies completion date
 * @param cal date and time at which to end execution of the task
 */
public FixedEndDateDurationPolicy(Calendar cal) {
    super();
    setLast(cal);
}

public String toString() {
    StringBuffer sb = new StringBuffer(super.toString());
    // Requires the end date given to the constructor to be non-null.
    sb.append(getLast().getTime());
    return sb.toString();
}
    
} //FixedEndDateDurationPolicy
