package cat.cis.tuf.common.util.sorting;

import java.util.Date;

/**
 * This class can be used as the object responsible for carrying out the comparisons of two objects that
 * are instances of Date
 *
 */

public class DateComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        long returnedValue = 0;

        // A null throws NullPointerException, and a non-Date throws ClassCastException. The sign
        // of the millisecond difference is reduced to -1, 0 or 1, so 1000 ms against 250 ms gives
        // 750 and then 1.
        returnedValue = ((Date) o1).getTime() - ((Date) o2).getTime();

        return (returnedValue == 0) ? 0 : (returnedValue < 0) ? -1 : 1;
    }
}
