/*
 * Supplies default logging properties as a resource bundle: handler lists per severity, file root,
 * extension, retention and description.
 */
package cat.cis.tuf.common.logging;

import java.util.ListResourceBundle;

public class TUFLoggingParameters extends ListResourceBundle {
	protected Object[][] getContents() {
		// Handler lists are comma-separated and empty means none; LoggerConfiguration looks up
		// handlers only under registered Severity names, so CODING_ERROR needs Severity.register
		// first.
		return new Object[][] {
			{"USAGE", ""},
			{"FATAL","cat.cis.tuf.common.logging.FileLogHandler,cat.cis.tuf.common.logging.DefaultLogHandler"},
			{"WARNING","cat.cis.tuf.common.logging.FileLogHandler"},
			{"INFORMATIONAL", "cat.cis.tuf.common.logging.FileLogHandler"},
			{"SUCCESS","" },
			{"TRACE","" },
			{"CODING_ERROR", "cat.cis.tuf.common.logging.FileLogHandler"},
			{"FileLogHandler.logFileRoot", "tuf"},
			{"FileLogHandler.logFileExtension", ".log"},
			{"FileLogHandler.logFileRetention", "5"},
			{"description", "The Universal Frameworks (TUF)" }};
		}
}
