/*
 * Records long values for one keyed type and reports them as Histogram data. Every getter reads
 * the backing histogram directly, so the results reflect all increments made so far. Instances are
 * ordered by their type, which must be Comparable.
 */
package cat.cis.tuf.common.connector.ldap.v2.histo;

import cat.cis.tuf.sys.common.histogram.ValueBasedHistogram;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A ValueHistogram backed by a ValueBasedHistogram.
 */
public class ValueHistogramImpl implements ValueHistogram, Comparable  {
	private ValueBasedHistogram histo = null;
	private Object type = null;
	public ValueHistogramImpl(Object newType, ValueBasedHistogram newHisto) {
		setHisto(newHisto);
		setType(newType);
	}
	/**
	 * Throws ClassCastException if o is not a ValueHistogram, or if this type is not Comparable.
	 */
	public int compareTo(Object o) {
		ValueHistogram histo = (ValueHistogram) o;
		return ((Comparable)this.getType()).compareTo(histo.getType());
	}
	public double getAverageValue() {
		return getHisto().getAverageValue();
	}
	public Collection getBins() {
		ArrayList list = new ArrayList();
		long value = 0;
		double aveValue = 0;
		// Each pass wraps that bin's value and its average in a new ValueHistogramBinImpl, so the
		// returned list is a snapshot that later increments do not alter.
		for (int i = 0; i < getHisto().getNumBins(); i++) {
			value = getHisto().getBin(i);
			aveValue = getHisto().getAverageValue(i);
			list.add(new ValueHistogramBinImpl(value, aveValue));
		}
		return list;
	}
	private ValueBasedHistogram getHisto() {
		return histo;
	}
	public long getInception() {
		return getHisto().getInception();
	}
	public long getTotal() {
		return getHisto().getTotal();
	}
	public Object getType() {
		return type;
	}
	public void increment(long value) {
		getHisto().increment(value);
	}
	private void setHisto(ValueBasedHistogram histo) {
		this.histo = histo;
	}
	private void setType(Object type) {
		this.type = type;
	}
}
