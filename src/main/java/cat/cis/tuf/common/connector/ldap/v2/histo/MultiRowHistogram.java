package cat.cis.tuf.common.connector.ldap.v2.histo;

import java.util.Collection;

/**
 * A generic collection of Histograms.
 */
public interface MultiRowHistogram {
	/**
	 * Returns one Histogram per row.
	 */
	public Collection getHistograms();
}
