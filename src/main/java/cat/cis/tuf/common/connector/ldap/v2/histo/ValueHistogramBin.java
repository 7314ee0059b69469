package cat.cis.tuf.common.connector.ldap.v2.histo;

/**
 * A special bin which is pre allocated and maintains it's own Value and its Average Value.
 */
public interface ValueHistogramBin extends HistogramBin {
    /**
     * The mean of the values recorded in this bin.
     */
    public double getAverageValue();
}
