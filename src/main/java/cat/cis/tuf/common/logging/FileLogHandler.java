package cat.cis.tuf.common.logging;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Writes events to the log files managed by a LogFilePolicy and reads them
 * back by severity.
 *
 */
public class FileLogHandler extends LogHandler implements Readable {

	/**
	 * The LogFilePolicy instance used to manage the current log files.
	 */
	private LogFilePolicy logFilePolicy = null;
	/**
	 * Captures the chars to skip when looking to discover if a given severity
	 * matches up with a specific Readable entry.
	 */
	private final static int DEFAULT_SKIP_CHARS = 40;
	/**
	 * Both counters are only incremented inside the synchronized block in write().
	 */
	private long logFileWrites = 0;
	private long sysErrWrites = 0;

	protected LogFilePolicy getLogFilePolicy() {
		// The policy is fetched lazily and fetched again after release() clears it.
		if (logFilePolicy == null)
			logFilePolicy = LogFilePolicy.getInstance(getConfiguration());

		return (logFilePolicy);
	}

	public Vector read(Severity severity, int offset) {

		Vector v = new Vector();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(getLogFilePolicy().getFullyQualifiedFilename(offset)));

			int idx = -1;
			String line = null;
			String sev = severity.toString();

			line = br.readLine();

			while (line != null) {
				// Keep only the lines whose severity appears within the
				// leading characters of the entry.
				idx = line.indexOf(sev);
				// A severity name counts only if it starts within the first 40 characters. A match
				// at index 39 is kept and one at 40 is ignored, so the same word in the message
				// text does not select the line.
				if ((idx != -1) && (idx < DEFAULT_SKIP_CHARS))
					v.addElement(line);

				line = br.readLine();
			}
		}
		catch (IOException e) {
			// On a read error, the lines collected so far are still returned.
			new FatalEvent(getConfiguration().getKey(), 0, "FileLogHandler", "read", new StringBuffer("An unhandled exception has occurred while reading the log file, exception = ").append(e.toString()).toString());
		}
		finally {
			if (br != null) {
				try {
					br.close();
				}
				catch (IOException e) {
				}
			}
		}

		return (v);
	}

	public void release() {
		synchronized(this) {
			getLogFilePolicy().release();
			// Cleared so that the next read or write obtains a fresh policy.
			logFilePolicy = null;
		}
	}

	public void write(Event ev) {

		synchronized(this) {
			// Newlines become the first DELIMITER character, so each event fits on one line, which
			// read() relies on.
			String text = ev.toString().replace('\n', Readable.DELIMITER.charAt(0));

			// Write to the log stream.
			PrintWriter pw = getLogFilePolicy().getLogStream();
			if (pw != null) {
				pw.println(text);
				logFileWrites++;
			}
			else {
				// No log stream is available.
				// Send the message to sysErr so we at least get the message to
				// the system.
				System.err.println(text);
				sysErrWrites++;
			}
		}
	}

	public long getLogFileWrites() {
		return(logFileWrites);
	}

	public long getSysErrWrites() {
		return(sysErrWrites);
	}
}
