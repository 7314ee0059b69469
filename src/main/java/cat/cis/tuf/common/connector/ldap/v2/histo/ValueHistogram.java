package cat.cis.tuf.common.connector.ldap.v2.histo;

/**
 * A Histogram which maintains its own Values.
 */
public interface ValueHistogram extends Histogram {
	/**
	 * Records one value in the backing histogram.
	 */
	public void increment(long value);
}
