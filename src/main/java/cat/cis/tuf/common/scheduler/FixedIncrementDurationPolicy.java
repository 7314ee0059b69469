package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * Duration Policy implementation for a
 * fixed number of time units. For example, one might want a <code>Duration</code>
 * that runs each day for 10 days, or each week for 5 weeks, etc.
 */
public class FixedIncrementDurationPolicy extends DurationPolicy {

    private final Incrementer incrementer;
    private final int numberOfIncrements;
    
/**
 * Constructor specifies a fixed period.
 * 
 * @param inc the period to extend the <code>Duration</code>
 * @param value the duration of the <code>Duration</code> in periods 
 * 
 * @see Incrementer#DAY
 * @see Incrementer#WEEK
 * @see Incrementer#MONTH
 * @see Incrementer#YEAR
 */
public FixedIncrementDurationPolicy(Incrementer inc, int value) {
    super();
    incrementer = inc;
    numberOfIncrements = value;
    initialize();
}

private void initialize() {
    // The end is fixed once, from the construction time. Example: MONTH with 3, built on the 10th
    // of January, ends on the 10th of April.
    Calendar cal = Calendar.getInstance();
    cal.add(incrementer.getField(), numberOfIncrements);
    setLast(cal);
}
    
    public String toString() {
        StringBuffer sb = new StringBuffer(super.toString());
        sb.append(getLast().getTime());
        return sb.toString();
    }
}
