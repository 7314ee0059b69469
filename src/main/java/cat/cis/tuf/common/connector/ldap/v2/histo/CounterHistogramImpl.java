/*
 * Counts events over time for one keyed type by wrapping a TimeBasedHistogram. It exposes the
 * counts as Histogram bins, a total, an inception and an average over a configured interval.
 * Instances sort by their type, so the type object must be Comparable with the other instance's
 * type.
 */
package cat.cis.tuf.common.connector.ldap.v2.histo;

import cat.cis.tuf.sys.common.histogram.TimeBasedHistogram;

import java.util.ArrayList;
import java.util.Collection;

public class CounterHistogramImpl implements CounterHistogram, Comparable {
    /**
     * The constructor always overwrites this, so the 3600 default never reaches calcAverage.
     */
    private long aveInterval = 3600;
    private TimeBasedHistogram histo = null;
    private long[] ranges;
    private Object type = null;
    public CounterHistogramImpl(Object newType, TimeBasedHistogram newHisto, long[] newRanges, long newAveInterval) {
        setHisto(newHisto);
        setType(newType);
        setRanges(newRanges);
        setAveInterval(newAveInterval);
    }
    /**
     * Throws ClassCastException if o is not a CounterHistogram, or if this type is not Comparable.
     */
    public int compareTo(Object o) {
        CounterHistogram histo = (CounterHistogram) o;
        return ((Comparable)this.getType()).compareTo(histo.getType());
    }
    public double getAverageValue() {
        return getHisto().calcAverage(aveInterval);
    }
    /**
     * One bin per configured range, holding the count within that range.
     */
    public Collection getBins() {
        // Builds new bins on every call, each holding getCount for the matching ranges entry, so
        // the list is a snapshot. With ranges {60, 3600} it has two bins, in that order.
        ArrayList list = new ArrayList();
        for (int i = 0; i < ranges.length; i++) {
            list.add(new HistogramBinImpl(getHisto().getCount(ranges[i])));
        }
        return list;
    }
    private TimeBasedHistogram getHisto() {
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
    public void increment() {
        getHisto().increment();
    }
    private void setHisto(TimeBasedHistogram histo) {
        this.histo = histo;
    }
    private void setType(Object type) {
        this.type = type;
    }
    private long[] getRanges() {
        return ranges;
    }
    private void setRanges(long[] ranges) {
        this.ranges = ranges;
    }
    private long getAveInterval() {
        return aveInterval;
    }
    private void setAveInterval(long aveInterval) {
        this.aveInterval = aveInterval;
    }
}
