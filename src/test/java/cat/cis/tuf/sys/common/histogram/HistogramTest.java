/*
 * Checks both histogram kinds. TimeBasedHistogram counts increments inside a trailing time window
 * and averages them per interval since its inception. ValueBasedHistogram counts values in bins
 * given as inclusive ranges and averages the counted values.
 */
package cat.cis.tuf.sys.common.histogram;

import static org.junit.Assert.*;

import org.junit.Test;

public class HistogramTest {

	@Test
	public void timeBasedCountsEventsInTheRangeAndAveragesPerInterval() throws Exception {
		TimeBasedHistogram histo = new TimeBasedHistogram();
		histo.increment();
		Thread.sleep(60);
		histo.increment();
		// After the 60 ms sleep, a 30 ms window covers only the second increment, while a
		// 10-minute window covers both.
		assertEquals(1, histo.getCount(30));
		assertEquals(2, histo.getCount(10 * 60 * 1000));
		assertEquals(2, histo.getTotal());
		double before = System.currentTimeMillis() - histo.getInception();
		double perHour = histo.calcAverage(3600);
		double after = System.currentTimeMillis() - histo.getInception();
		// The average grows as elapsed time shrinks, so it must lie between 2 events × 3600000 ms
		// divided by the elapsed time measured after and before the call.
		assertTrue(2 * 3600000 / after <= perHour && perHour <= 2 * 3600000 / before);
	}

	@Test
	public void valueBasedPutsValuesInTheirInclusiveRanges() {
		ValueBasedHistogram histo = new ValueBasedHistogram(3,
			new VariableBinSizeValueAlgorithm(new long[][] {{0, 9}, {10, 49}, {50, 99}}));
		long[] values = {0, 9, 10, 49, 50, 100};
		for (int i = 0; i < values.length; i++) {
			histo.increment(values[i]);
		}
		// 0 and 9 go to bin 0, 10 and 49 to bin 1, and 50 to bin 2; 100 fits no range and is not
		// counted, so the total is 5.
		assertEquals(2, histo.getBin(0));
		assertEquals(2, histo.getBin(1));
		assertEquals(1, histo.getBin(2));
		assertEquals(5, histo.getTotal());
		// (10 + 49) / 2 = 29.5 for bin 1; across all counted values, (0 + 9 + 10 + 49 + 50) / 5 =
		// 23.6.
		assertEquals(29.5, histo.getAverageValue(1), 0.0);
		assertEquals(23.6, histo.getAverageValue(), 0.001);
	}
}
