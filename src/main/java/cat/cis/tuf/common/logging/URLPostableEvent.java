/*
 * Declares a URL for posting an event and the formatter to use.
 */
package cat.cis.tuf.common.logging;

import java.net.URL;

public interface URLPostableEvent {
	public URL getPostURL();

	public EventFormatter getFormatter();
}
