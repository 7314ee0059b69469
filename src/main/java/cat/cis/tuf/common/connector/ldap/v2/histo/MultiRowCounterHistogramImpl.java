package cat.cis.tuf.common.connector.ldap.v2.histo;

import cat.cis.tuf.sys.common.histogram.TimeBasedHistogram;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Keeps one CounterHistogram per key, creating them as keys first appear.
 */
public class MultiRowCounterHistogramImpl implements MultiRowCounterHistogram {
	private long aveInterval = 0;
	private HashMap histos = new HashMap();
	private long[] ranges;
	public MultiRowCounterHistogramImpl(long[] newRanges, long newAveInterval) {
		setRanges(newRanges);
		setAveInterval(newAveInterval);
	}
	private long getAveInterval() {
		return aveInterval;
	}
	/**
	 * Gives a snapshot of the map's values, one entry per key incremented so far.
	 */
	public synchronized Collection getHistograms() {
		return new ArrayList(getHistos().values());
	}
	private HashMap getHistos() {
		return histos;
	}
	private long[] getRanges() {
		return ranges;
	}
	/**
	 * Adds one to the Histogram of the specified key, creating it on first use.
	 */
	public synchronized void increment(Object key) {
		CounterHistogram histo = (CounterHistogram) getHistos().get(key);
		if (histo == null) {
			// Every row shares the same ranges array and average interval, so all rows report
			// matching bins.
			histo = new CounterHistogramImpl(key, new TimeBasedHistogram(), getRanges(), getAveInterval());
			getHistos().put(key, histo);
		}
		histo.increment();
	}
	private void setAveInterval(long aveInterval) {
		this.aveInterval = aveInterval;
	}
	private void setHistos(HashMap histos) {
		this.histos = histos;
	}
	private void setRanges(long[] ranges) {
		this.ranges = ranges;
	}
}
