/*
 * Value histograms keyed by type, all built over one shared two-dimensional ranges table.
 */
package cat.cis.tuf.common.connector.ldap.v2.histo;

public interface MultiRowValueHistogram extends MultiRowHistogram {
	public void increment(Object type, long value);
	public long[][] getRanges();
}
