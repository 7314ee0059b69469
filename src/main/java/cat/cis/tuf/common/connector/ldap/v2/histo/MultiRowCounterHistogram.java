package cat.cis.tuf.common.connector.ldap.v2.histo;

/**
 * This is used to represent a collection of CounterHistograms.  Each keyed 
 * Histogram will have its own bins of the same ranges and size.
 */
public interface MultiRowCounterHistogram extends MultiRowHistogram {
	/**
	 * Adds one to the CounterHistogram with the specified Object type.
	 */
	public void increment(Object key);
}
