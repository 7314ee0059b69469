package cat.cis.tuf.common.pool;

import cat.cis.tuf.common.scheduler.AbsoluteFrequencyPolicyIncrementer;
import cat.cis.tuf.common.scheduler.ForeverDurationPolicy;
import cat.cis.tuf.common.scheduler.MillisecondFrequencyPolicy;
import cat.cis.tuf.common.scheduler.Schedule;
import cat.cis.tuf.common.scheduler.Task;
import cat.cis.tuf.common.scheduler.TransientTask;

/**
 * Default implementation of a PoolReaperTaskProvider.
 * Reaps every <tt>reap</tt> milliseconds.
 */

public class DefaultPoolReaperTaskProvider implements PoolReaperTaskProvider {

	/**
	 * @return a Task that can be used to schedule periodic reaping of pools,
   * repeating forever every <tt>reap</tt> milliseconds.
	 */
	public Task getPoolReaperTask(long reap) {
    // Each call builds a new Task with its own PoolReaper; reap is given in milliseconds.
    MillisecondFrequencyPolicy frequency = new MillisecondFrequencyPolicy((int) reap);
    frequency.setIncrementer(new AbsoluteFrequencyPolicyIncrementer());
		// ForeverDurationPolicy sets no end, so reaping repeats every reap milliseconds for the
		// life of the task.
		return new TransientTask(new Schedule(new ForeverDurationPolicy(), frequency),
			new PoolReaper());
	}
}
