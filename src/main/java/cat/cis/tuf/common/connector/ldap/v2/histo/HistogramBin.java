/*
 * A single histogram bin that exposes only its stored value.
 */
package cat.cis.tuf.common.connector.ldap.v2.histo;

public interface HistogramBin {
    public long getValue();
}
