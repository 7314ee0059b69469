/*
 * Exercises the BatchScheduler singleton in three ways: catching up persisted tasks when it first
 * loads them, running millisecond and run-once tasks until they are removed, and an ad hoc run
 * that overlaps a scheduled one. loadPersistedTasks registers a temporary provider of three
 * PersistedTask instances, initializes the scheduler, records their next run times, stops the
 * scheduler and restores the default provider. Every test then restarts the scheduler with a scan
 * rate of 20, and stop shuts it down afterward by joining its thread by name.
 */
package cat.cis.tuf.common.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class BatchSchedulerTest {

	/**
	 * Fixed once per class, so the persisted tasks' start times and expected next runs share one
	 * reference instant.
	 */
	private static long now;

	private static class Runs implements Runnable {
		/**
		 * Volatile because the scheduler's thread increments it and the test thread reads it.
		 */
		private volatile int count;

		public void run() {
			count++;
		}
	}

	/** A persisted task of an application, caught up by its policy when the scheduler loads it. */
	private static class PersistedTask extends TransientTask {
		private final MissedExecutionCatchUpPolicy policy;
		private final Runs runs;

		/**
		 * The task starts startsAgo ms before now and repeats every 1000 ms. A task started 3500
		 * ms ago has therefore missed the runs at -3500, -2500, -1500 and -500.
		 */
		PersistedTask(long startsAgo, DurationPolicy duration, MissedExecutionCatchUpPolicy policy, Runs runs) {
			super(new Schedule(duration, new MillisecondFrequencyPolicy(1000), at(-startsAgo)), runs);
			this.policy = policy;
			this.runs = runs;
		}

		/**
		 * Delegates catch-up to the policy passed in.
		 */
		protected void catchUp() {
			policy.catchUp(this);
		}

		int runs() {
			return runs.count;
		}
	}

	private static PersistedTask runAll;
	private static PersistedTask runLastOfThree;
	private static PersistedTask runLastOfOne;
	private static long runLastOfThreeNext;
	private static long runLastOfOneNext;

	/**
	 * Returns a calendar set offset milliseconds from now. Negative offsets lie in the past.
	 */
	private static Calendar at(long offset) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(now + offset);
		return cal;
	}

	/**
	 * Destroys the scheduler and joins each thread named TUF-BatchScheduler for up to 5 s, so the
	 * next initialize does not overlap a loop that is still running.
	 */
	private static void stop() throws InterruptedException {
		BatchScheduler.getInstance().destroy();
		Iterator threads = Thread.getAllStackTraces().keySet().iterator();
		while (threads.hasNext()) {
			Thread thread = (Thread) threads.next();
			if (thread.getName().equals("TUF-BatchScheduler")) {
				thread.join(5000);
			}
		}
	}

	/**
	 * Polls up to 500 times, 10 ms apart (about 5 s), for the scheduler to drop the task, then
	 * asserts that it is gone.
	 */
	private static void waitUntilRemoved(Task task) throws InterruptedException {
		for (int i = 0; i < 500 && BatchScheduler.getInstance().getTask(task.getTaskId()) != null; i++) {
			Thread.sleep(10);
		}
		assertNull(BatchScheduler.getInstance().getTask(task.getTaskId()));
	}

	/** The first reference to the scheduler loads the persisted tasks and catches them up. */
	@BeforeClass
	public static void loadPersistedTasks() throws Exception {
		now = System.currentTimeMillis();
		// Four missed runs, the last of which ends the task.
		runAll = new PersistedTask(3500, new FixedEndDateDurationPolicy(at(0)), new RunAllCatchUpPolicy(), new Runs());
		// Started 2500 ms ago, so it missed the runs at -2500, -1500 and -500. RunLast executes
		// only one of them, leaving the next run at +500.
		runLastOfThree = new PersistedTask(2500, new ForeverDurationPolicy(), new RunLastCatchUpPolicy(), new Runs());
		// Started 500 ms ago, so it missed one run, and its next run is again at +500.
		runLastOfOne = new PersistedTask(500, new ForeverDurationPolicy(), new RunLastCatchUpPolicy(), new Runs());
		final Task[] tasks = {runAll, runLastOfThree, runLastOfOne};
		PersistentTaskProvider.getDefault().registerProvider(new PersistentTaskProvider() {
			public Iterator getPersistentTasks() {
				return Arrays.asList(tasks).iterator();
			}
		});
		try {
			BatchScheduler.getInstance().initialize();
			// The next times are read while the scheduler still holds the loaded tasks, before
			// stop, so the test can compare them later.
			runLastOfThreeNext = runLastOfThree.getSchedule().getNext().getTimeInMillis();
			runLastOfOneNext = runLastOfOne.getSchedule().getNext().getTimeInMillis();
			stop();
		} finally {
			// Restored in finally so that the tests' later initialize calls do not reload these
			// three tasks.
			PersistentTaskProvider.getDefault().registerProvider(new DefaultPersistentTaskProvider());
		}
	}

	@Before
	public void start() {
		BatchScheduler.getInstance().initialize();
		BatchScheduler.getInstance().setScanRate(20);
	}

	@After
	public void destroy() throws InterruptedException {
		stop();
	}

	@Test
	public void catchUpPoliciesRunMissedExecutionsAndMoveToTheNextUpcomingRun() {
		// runAll executed all four missed runs and is done: after the run at -500, the next run at
		// +500 falls past its end date of now. The other two tasks ran once and moved on to now +
		// 500.
		assertEquals(4, runAll.runs());
		assertTrue(runAll.isDone());
		assertEquals(1, runLastOfThree.runs());
		assertEquals(now + 500, runLastOfThreeNext);
		assertEquals(1, runLastOfOne.runs());
		assertEquals(now + 500, runLastOfOneNext);
	}

	@Test
	public void millisecondTaskRunsRepeatedlyUntilItsEndDate() throws Exception {
		Runs runs = new Runs();
		Calendar end = Calendar.getInstance();
		end.add(Calendar.MILLISECOND, 400);
		Task task = new TransientTask(new Schedule(new FixedEndDateDurationPolicy(end),
				new MillisecondFrequencyPolicy(50)), runs);
		BatchScheduler.getInstance().addTask(task);
		waitUntilRemoved(task);
		// 400 ms at 50 ms intervals allows up to eight runs. Requiring only three leaves room for
		// scheduling delay.
		assertTrue(runs.count >= 3);
	}

	@Test
	public void runOnceTaskRunsOnceAndIsRemoved() throws Exception {
		Runs runs = new Runs();
		Task task = new TransientTask(new Schedule(), runs);
		BatchScheduler.getInstance().addTask(task);
		waitUntilRemoved(task);
		assertEquals(1, runs.count);
	}

	@Test
	public void anAdHocRunDuringAScheduledRunLeavesTheTaskWaiting() throws Exception {
		// This task is never added to the scheduler, so its only runs are the job started on its
		// own thread and the ad hoc run.
		Task task = new TransientTask(new Schedule(new ForeverDurationPolicy(), new MillisecondFrequencyPolicy(60000)),
				new Runnable() {
					public void run() {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
						}
					}
				});
		Thread scheduled = new Thread(task.getJob());
		scheduled.start();
		// The 50 ms pause puts the scheduled run inside its 200 ms sleep when the ad hoc run is
		// requested.
		Thread.sleep(50);
		task.executeAsAdHoc();
		scheduled.join();
		// Gives the ad hoc run time to finish before the state is checked.
		Thread.sleep(300);
		assertEquals(TaskState.WAITING, task.getState());
	}
}
