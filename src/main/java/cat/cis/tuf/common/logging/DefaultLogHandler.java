package cat.cis.tuf.common.logging;

/**
 * Writes events to the console. It is also the handler used when a configured one cannot be
 * built.
 */
public class DefaultLogHandler extends LogHandler {

	public void write(Event ev) {
		System.out.println(ev);
	}
}
