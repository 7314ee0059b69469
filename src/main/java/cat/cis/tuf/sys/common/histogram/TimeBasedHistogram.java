package cat.cis.tuf.sys.common.histogram;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Counts events over time: how many happened in the last N milliseconds, and the average rate
 * since the histogram was created. The times of the events of the last RETENTION milliseconds are
 * kept; older ones only stay in the total.
 */
public class TimeBasedHistogram {

	/**
	 * How long the time of an event is kept, one day: the longest range the LDAP pools read.
	 */
	public static final long RETENTION = 24 * 60 * 60 * 1000L;

	private LinkedList times = new LinkedList();
	private long inception = System.currentTimeMillis();
	private long total = 0;

	/**
	 * Counts one event now.
	 */
	public synchronized void increment() {
		long now = System.currentTimeMillis();
		times.addLast(new Long(now));
		total++;
		while (((Long) times.getFirst()).longValue() < now - RETENTION) {
			times.removeFirst();
		}
	}

	/**
	 * The number of events in the last rangeMillis milliseconds.
	 */
	public synchronized long getCount(long rangeMillis) {
		long from = System.currentTimeMillis() - rangeMillis;
		long count = 0;
		ListIterator it = times.listIterator(times.size());
		while (it.hasPrevious() && ((Long) it.previous()).longValue() >= from) {
			count++;
		}
		return count;
	}

	/**
	 * The average number of events per interval of intervalSeconds seconds since inception.
	 */
	public synchronized double calcAverage(long intervalSeconds) {
		long elapsed = Math.max(1, System.currentTimeMillis() - inception);
		return (double) total * intervalSeconds * 1000 / elapsed;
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
