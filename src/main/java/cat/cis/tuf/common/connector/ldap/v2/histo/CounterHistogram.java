package cat.cis.tuf.common.connector.ldap.v2.histo;

/**
 * A Histogram that counts events instead of recording sample values.
 */
public interface CounterHistogram extends Histogram {
    /**
     * Adds one to the CounterHistogram
     */
    void increment();
}
