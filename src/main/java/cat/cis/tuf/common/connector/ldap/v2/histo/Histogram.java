package cat.cis.tuf.common.connector.ldap.v2.histo;

import java.util.Collection;

/**
 *  Represents the state of the Histogram.
 */
public interface Histogram {
	public double getAverageValue();
	public Collection getBins();
	public long getInception();
	public long getTotal();
	/**
	 * The key this histogram belongs to. Implementations order by it.
	 */
	public Object getType();
}
