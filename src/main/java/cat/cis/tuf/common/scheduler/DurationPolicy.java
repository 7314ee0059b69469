package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * This abstract class defines the ending condition of a <code>
 * Schedule</code> with respect to when execution should end.
 */
public abstract class DurationPolicy {

/**
 * Null until a subclass or caller sets it.
 */
private Calendar last = null;

/**
 * Default constructor
 */
public DurationPolicy() {
}

/**
 * Returns the date of the last execution.
 *
 * @return the date of the last execution.
 */
public Calendar getLast() {
	return last;
}

/**
 * Returns whether this <code>DurationPolicy</code> indicates the end
 * of the scheduled execution. Unless overridden in the subclass, returns
 * true if the supplied date is before the last date of execution.
 *
 * @return true if the schedule should continue to execute, false when 
 * execution should end
 */
public boolean hasMore(Calendar cal) {
    // A null date never has more to run.
    if (cal == null) {
        return false;
    } else {
        // Strictly before, so a date equal to the end date is not run. An unset end date gives
        // false for every date.
        return cal.before(getLast());
    }
}
    
/**
 * Sets the last execution date of this <code>DurationPolicy</code>
 *
 * @param newLast date to set as the last execution date
 */
public void setLast(Calendar newLast) {
	last = newLast;
}

/**
 * Returns a decription string for the number of iterations to be
 * executed under this policy. It is strongly recommended that subclasses
 * override this method.
 *
 * @return the decription string for this policy
 */
public String toString() {
    return " until ";
}

} //DurationPolicy
