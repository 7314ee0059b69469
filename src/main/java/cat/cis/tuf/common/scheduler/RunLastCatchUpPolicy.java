package cat.cis.tuf.common.scheduler;

import cat.cis.tuf.common.logging.InformationalEvent;

import java.util.Calendar;

/**
 * Runs the most recently missed job, but doesn't run full-schedule
 * catchup. For instance, if the next run is 7 days overdue for a
 * weekly task, only the most recent schedule will be run.
 */
public class RunLastCatchUpPolicy
	implements MissedExecutionCatchUpPolicy {

	/**
	 * Catches up the schedule, but doesn't run all schedule increments. Just the last,
	 * if any of the past ones.
	 * @param task The task we're catching up.
	 */
	public void catchUp(Task task) {
		Calendar now = Calendar.getInstance();
		Calendar curr = task.getSchedule().getNext();
		// Runs at most once however many slots were missed. A daily task seven days overdue runs
		// once.
		if (curr.before(now))
		{
			// run
			task.getJob().run();
			new InformationalEvent(
				"tuf",
				0,
				"RunLastCatchUpPolicy",
				"catchUp",
				"Task executed in catch up last mode: " + this);
			// Job.run() has already moved the schedule on.
			curr = task.getSchedule().getNext();
			// Fast-forwards without running until next is no longer before the captured now.
			while (curr.before(now)) {
				// move on
				task.getSchedule().increment();
				// update
				curr = task.getSchedule().getNext();
			}			
		}
	}

}
