package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * Duration policy that never has more executions and has an
 * empty description.
 */
public class NullDurationPolicy extends DurationPolicy {
    
    public boolean hasMore(Calendar cal) {
        // Reports no further executions for any date, null included.
        return false;
    }
    
    public String toString() {
        return "";
    }
}
