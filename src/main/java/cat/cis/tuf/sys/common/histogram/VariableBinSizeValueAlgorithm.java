package cat.cis.tuf.sys.common.histogram;

/**
 * Picks the bin of a value from a table of inclusive ranges: bin i holds the values v with
 * ranges[i][0] <= v <= ranges[i][1]. The ranges may differ in size.
 */
public class VariableBinSizeValueAlgorithm {

	private long[][] ranges = null;

	public VariableBinSizeValueAlgorithm(long[][] newRanges) {
		ranges = newRanges;
	}

	/**
	 * Returns the index of the first range holding the value, or -1 when no range holds it.
	 */
	public int getBin(long value) {
		for (int i = 0; i < ranges.length; i++) {
			if (ranges[i][0] <= value && value <= ranges[i][1]) {
				return i;
			}
		}
		return -1;
	}
}
