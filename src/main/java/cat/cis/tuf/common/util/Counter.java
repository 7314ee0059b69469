package cat.cis.tuf.common.util;

/**
 * This class provides an incrementing counter that wraps back to 1.
 */
public abstract class Counter {
    private static int Cnt = 1;
    private static Object Lock = new Object();
    
    private Counter(){}

    public static int getNext() {
        synchronized (Lock) {
            // Resets before the increment can overflow, so values run from 1 to MAX_VALUE - 1 and
            // are never zero or negative.
            if (Cnt == Integer.MAX_VALUE) {
                Cnt = 1;
            }
            return Cnt++;
        }
    }
}
