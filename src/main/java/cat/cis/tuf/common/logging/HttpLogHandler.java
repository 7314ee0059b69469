/*
 * Each call opens its own HTTP connection, writes the formatted event as a UTF-8 POST body, reads
 * the status code and disconnects. A failed post, or any status of 300 or more, reaches the caller
 * of write as an IllegalStateException.
 */
package cat.cis.tuf.common.logging;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts each URLPostableEvent, in its formatter's form, to the event's URL. Other events are
 * not written.
 */
public class HttpLogHandler extends LogHandler {

	public void write(Event ev) {
		if (!(ev instanceof URLPostableEvent)) {
			return;
		}
		URLPostableEvent event = (URLPostableEvent) ev;
		URL url = event.getPostURL();
		if (url == null) {
			return;
		}
		try {
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			int code;
			try {
				Writer out = new OutputStreamWriter(con.getOutputStream(), "UTF-8");
				try {
					out.write(event.getFormatter().format(ev));
				}
				finally {
					out.close();
				}
				// The status is read after the body is closed and before disconnect, since
				// disconnect ends the exchange.
				code = con.getResponseCode();
			}
			finally {
				con.disconnect();
			}
			if (code >= 300) {
				throw new IllegalStateException("HTTP " + code + " from " + url);
			}
		}
		catch (IOException e) {
			throw new IllegalStateException("Could not post the event to " + url + ": " + e);
		}
	}
}
