/*
 * Keeps one ValueHistogram per key, each created on the first increment for that key and built
 * over the same ranges table. Both public methods that touch the map are synchronized on this
 * object.
 */
package cat.cis.tuf.common.connector.ldap.v2.histo;

import cat.cis.tuf.sys.common.histogram.ValueBasedHistogram;
import cat.cis.tuf.sys.common.histogram.VariableBinSizeValueAlgorithm;

import java.util.Collection;
import java.util.HashMap;

public class MultiRowValueHistogramImpl implements MultiRowValueHistogram {
	private HashMap histos = new HashMap();
	/**
	 * The constructor always replaces this, so the one-row default is never used.
	 */
	private long[][] ranges = new long[1][2];
	public MultiRowValueHistogramImpl(long[][] newRanges) {
		setRanges(newRanges);
	}
	/**
	 * Returns the histograms of a copy of the map.
	 */
	public synchronized Collection getHistograms() {
		// Cloning under the lock gives callers a collection that later increments do not change,
		// but the histogram objects inside are still shared and keep counting.
		HashMap map = (HashMap) getHistos().clone();
		return map.values();
	}
	private HashMap getHistos() {
		return histos;
	}
	public long[][] getRanges() {
		return ranges;
	}
	/**
	 * Adds the value to the ValueHistogram of the specified key, creating it on first use.
	 */
	public synchronized void increment(Object key, long value) {
		ValueHistogram histo = (ValueHistogram) getHistos().get(key);
		if (histo == null) {
			// Every new histogram gets the same ranges array, and its row count is passed along
			// with the algorithm built from it.
			VariableBinSizeValueAlgorithm algo = new VariableBinSizeValueAlgorithm(getRanges());
			histo = new ValueHistogramImpl(key, new ValueBasedHistogram(getRanges().length, algo));
			getHistos().put(key, histo);
		}
		histo.increment(value);
	}
	private void setHistos(HashMap histos) {
		this.histos = histos;
	}
	private void setRanges(long[][] newRanges) {
		ranges = newRanges;
	}
}
