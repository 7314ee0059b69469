package cat.cis.tuf.common.scheduler;

import java.util.Hashtable;

/**
 * The possible states for a job to be in. 
 * These are provided statically in case the developer wants to adopt similiar
 * states (rather than typing string constants around). Since TUF itself should
 * treat these as blind strings, this shouldn't prohibit ensuing implementations
 * from using different states not indicated here.
 */
public class TaskState
{

	/**
	 * The name of this state.
	 */
	private String state = null;

	/**
	 * A container for task states by name to provide a level of strictness in the
	 * string values we support. This will be initialized to a hashtable mapping the string
	 * names to the underlying static reference to the string name. This is a better
	 * idea than having string constants around because if someone mistypes one
	 * of the out-of-the-box states, it will just result in a null state somewhere.
	 */
	private static final Hashtable STATES = new Hashtable();
	
	/**
	 * Default State: Being used by an automated subsystem.
	 */
	public static final TaskState WAITING = new TaskState("WAITING");
	
	/**
	 * Default State: Being run as task (if something goes wrong, you might want
	 * to reset a job to STOPPED.)
	 */
	public static final TaskState RUNNING = new TaskState("RUNNING");

	/**
	 * Default State: Deactivated, but not completed
	 */
	public static final TaskState SUSPENDED = new TaskState("SUSPENDED");
	
	/**
	 * Default State: Not scheduled or run. TUF should *never* unregister or remove
	 * a job. With a job in a STOPPED status, TUF can remember the task and all of
	 * its scheduling information so a job can be restarted in a subsequent release.
	 */
	public static final TaskState STOPPED = new TaskState("STOPPED");


	/**
	 * Populates the enumeration of states.
	 */
	static {
		// The constants are declared above this block, so they already exist when put. Moving this
		// block above them would store nulls.
		STATES.put(WAITING.toString(),WAITING);
		STATES.put(RUNNING.toString(),RUNNING);
		STATES.put(SUSPENDED.toString(),SUSPENDED);
		STATES.put(STOPPED.toString(),STOPPED);
	}

	/**
	 * Private constructor to prevent outside instantiation.
	 * @param s The name of the state.
	 */
	private TaskState(String s) {
		// The private constructor means only these four instances exist, so identity comparison
		// with == (as in Task.isEligible) is reliable.
		state = s;
	}
	
	/**
	 * Gets the defined TaskState referenced by the string s, or WAITING
	 * by default (we'll assume if it gets persisted it was defined somehow).
	 * @param s The string to dynamically "cast" to a task state.
	 */
	public static TaskState getState(String s) {
		// Null maps to WAITING, but an unknown non-null name maps to null. Lookup is
		// case-sensitive.
		return (s != null ) ? (TaskState) STATES.get(s) : WAITING;
	}

	/**
	 * Returns the string representation of the state.
	 */
	public String toString()
	{
		// The name doubles as the lookup key, so getState(state.toString()) returns the same
		// instance.
		return state;
	}

}
