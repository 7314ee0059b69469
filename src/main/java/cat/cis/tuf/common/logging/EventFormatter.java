package cat.cis.tuf.common.logging;

/**
 * The interface used by the LogHandler to receive a formatted representation of
 * an Event for output.  This interface allows the Event object to remain
 * physically separate from any particular format output (i.e., HTML versus
 * plain text versus in-line text).
 *
 */
public interface EventFormatter {

	/**
	 * Returns a formatted representation of the supplied event for output.
	 *
	 * @param ev The event to obtain a formatted version of.
	 * @return A reference to a String containing the event in its formatted
	 * version.
	 */
	public String format(Event ev);
}
