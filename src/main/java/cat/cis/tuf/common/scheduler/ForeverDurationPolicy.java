package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * Implements a Duration Policy that never ends; <code>hasMore</code>
 * always returns true.
 */
public class ForeverDurationPolicy extends DurationPolicy {
    
    public boolean hasMore(Calendar cal) {
        // Ignores the date, even null, and any end date set.
        return true;
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer(super.toString());
        sb.append("forever");
        return sb.toString();
    }
}
