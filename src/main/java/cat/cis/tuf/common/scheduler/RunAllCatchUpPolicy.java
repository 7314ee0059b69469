package cat.cis.tuf.common.scheduler;

import cat.cis.tuf.common.logging.InformationalEvent;

import java.util.Calendar;

/**
 * A catch-up policy that runs all missed executions of a task alternately
 * with the schedule's increment method.  The first missed execution's
 * Calendar value will be run immediately, and the schedule will be adjusted
 * forward one interval. The second missed execution's Calendar will be
 * immediately run, and the schedule stepped forward. If any more missed
 * executions exist, their scheduled times will be likewise run and stepped.
 * When the task gets to where its current execution time is equal to or past
 * the current System time, the remainder of the catch-up processing will stop,
 * leaving the schedule fast-forwarded to its next future execution time.
 */
public class RunAllCatchUpPolicy implements MissedExecutionCatchUpPolicy {

	/**
	 * A system component to catch up a task that has missed at least 
	 * one execution.
	 * @param task
	 */
	public void catchUp(Task task) {
		// The current time is taken once, so runs that fall due during catch-up are not included.
		Calendar now = Calendar.getInstance();
		Calendar curr = task.getSchedule().getNext();
		// The loop ends only when increment() moves next to or past now. An increment that leaves
		// next unchanged would never end it.
		while (curr.before(now))
		{
			// run; Job.run() also moves the schedule on
			task.getJob().run();
			// update
			curr = task.getSchedule().getNext();
			new InformationalEvent(
				"tuf",
				0,
				"RunAllCatchUpPolicy",
				"catchUp",
				"Task executed in catch up mode: " + this);
			
		}
	}

}
