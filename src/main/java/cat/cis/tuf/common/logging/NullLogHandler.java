package cat.cis.tuf.common.logging;

import java.util.Vector;

/**
 * Handler that stores nothing; reads always return nothing.
 */
public class NullLogHandler extends LogHandler implements Readable {

	/**
	 * Always returns an empty Vector.
	 */
	public Vector read(Severity severity, int i) {
		return new Vector();
	}

	/**
	 * Discards the event.
	 */
	public void write(Event ev) {
	}
}
