/*
 * Pairs a bin value with its average value, both set once in the constructor and read back
 * unchanged, so each instance is a fixed snapshot.
 */
package cat.cis.tuf.common.connector.ldap.v2.histo;

public class ValueHistogramBinImpl implements ValueHistogramBin {

	private double averageValue = 0;
	private long value = 0;

	public ValueHistogramBinImpl(long newValue, double newAverageValue) {
		setValue(newValue);
		setAverageValue(newAverageValue);
	}

	public double getAverageValue() {
		return averageValue;
	}

	public long getValue() {
		return value;
	}

	private void setAverageValue(double averageValue) {
		this.averageValue = averageValue;
	}

	private void setValue(long value) {
		this.value = value;
	}

}
