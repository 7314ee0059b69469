package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * Enumeration class used to represent increments of time that can be 
 * used to extend the duration of a task.
 *
 * One way to create a <code>FixedIncrementDurationPolicy</code> would be:
 * <pre>
 *      FixedIncrementDurationPolicy fid = new FixedIncrementDurationPolicy(Incrementer.YEAR, 10)
 * </pre>
 * 
 * In this way, a policy ending 10 years in the future is created.
 */
public class Incrementer {
	private final int increment;
	
	/**
	 * The values are Calendar field constants passed to Calendar.add. WEEK uses WEEK_OF_YEAR, and
	 * add carries it across the year boundary.
	 */
	public static final Incrementer DAY = new Incrementer(Calendar.DATE);
	public static final Incrementer WEEK = new Incrementer(Calendar.WEEK_OF_YEAR);
	public static final Incrementer MONTH = new Incrementer(Calendar.MONTH);
	public static final Incrementer YEAR = new Incrementer(Calendar.YEAR);
	
	/**
	 * Private constructor, so only these four instances can exist.
	 */
	private Incrementer(int field) {
		increment = field;
	}

	protected int getField() {
		return increment;
	}
}
