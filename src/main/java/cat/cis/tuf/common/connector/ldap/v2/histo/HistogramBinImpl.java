/*
 * Immutable holder for one bin value: the value is fixed at construction because its only setter
 * is private.
 */
package cat.cis.tuf.common.connector.ldap.v2.histo;

public class HistogramBinImpl implements HistogramBin {

	private long value = 0;

	public HistogramBinImpl(long newValue) {
		setValue(newValue);
	}

	public long getValue() {
		return value;
	}

	private void setValue(long value) {
		this.value = value;
	}

}
