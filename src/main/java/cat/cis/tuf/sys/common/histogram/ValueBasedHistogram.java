package cat.cis.tuf.sys.common.histogram;

/**
 * Counts values into a fixed number of bins chosen by a VariableBinSizeValueAlgorithm, keeping
 * the sum of the values of each bin for its average. A value that falls in no bin is not counted.
 */
public class ValueBasedHistogram {

	private VariableBinSizeValueAlgorithm algorithm = null;
	private long[] counts = null;
	private long[] sums = null;
	private long inception = System.currentTimeMillis();
	private long total = 0;

	public ValueBasedHistogram(int numBins, VariableBinSizeValueAlgorithm newAlgorithm) {
		counts = new long[numBins];
		sums = new long[numBins];
		algorithm = newAlgorithm;
	}

	public synchronized void increment(long value) {
		int bin = algorithm.getBin(value);
		if (bin < 0 || bin >= counts.length) {
			return;
		}
		counts[bin]++;
		sums[bin] += value;
		total++;
	}

	public int getNumBins() {
		return counts.length;
	}

	/**
	 * The number of values counted in the bin.
	 */
	public synchronized long getBin(int bin) {
		return counts[bin];
	}

	/**
	 * The average of the values counted in the bin, 0 for an empty bin.
	 */
	public synchronized double getAverageValue(int bin) {
		return (counts[bin] == 0) ? 0 : (double) sums[bin] / counts[bin];
	}

	/**
	 * The average of all values counted, 0 when none was.
	 */
	public synchronized double getAverageValue() {
		long sum = 0;
		for (int i = 0; i < sums.length; i++) {
			sum += sums[i];
		}
		return (total == 0) ? 0 : (double) sum / total;
	}

	/**
	 * The time, in milliseconds, the histogram was created.
	 */
	public long getInception() {
		return inception;
	}

	public synchronized long getTotal() {
		return total;
	}
}
