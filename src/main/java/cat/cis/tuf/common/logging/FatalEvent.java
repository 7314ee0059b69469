package cat.cis.tuf.common.logging;

import java.util.StringTokenizer;

/**
 * Wraps a developer explanation of the caused problem, along with additional
 * details if available in a container that when displayed to the screen or
 * mailed provides the user with enough information to successfully remedy the
 * problem.  The constructor used and where this event is generated cause the
 * event instance to immediatley be logged as necessary by the logging
 * subsystem rather than requiring a call from the application.
 *
 */
public class FatalEvent extends ExceptionEvent {

	/**
	 * Constructs a default mutable event instance.  This does <b>NOT</b> log
	 * the event!
	 */
	public FatalEvent() {
		// This constructor does not log; the caller must log the event after filling it in.
		setSeverity(Severity.FATAL);
	}

	/**
	 * Constructs and immediately logs an event.  The stack trace of the generated exception, if any, becomes the details of the event, so the developer does not have to do anything with it.  This particular form of the constructor will plug-in a new Throwable in the stack trace.
	 *
	 * @param methodName The fully qualified name where this event is being logged.
	 * @param message The message being logged as a result of this event.
	 */
	public FatalEvent(String application, int requestId, String className, String methodName, String message) {

		// The Throwable is created here so the details record the stack at the caller, even when
		// no exception occurred.
		this(application, requestId, className, methodName, message, new Throwable());
	}

	/**
	 * Constructs and immediately logs an event.  The set of details provided, if any, becomes the details of the event.
	 *
	 * @param methodName The fully qualified name where this event is being logged.
	 * @param message The message being logged as a result of this event.
	 * @param details A set of details to associate with the event.
	 */
	public FatalEvent(String application, int requestId, String className, String methodName, String message, String details) {
		super(application, requestId, className, Severity.FATAL, methodName, message, details);
		// log() runs only after the superclass constructors have set the message and details.
		log();
	}

	/**
	 * Constructs and immediately logs an event.  The stack trace of the generated exception, if any, becomes the details of the event, so the developer does not have to do anything with it.
	 *
	 * @param methodName The fully qualified name where this event is being logged.
	 * @param message The message being logged as a result of this event.
	 * @param throwable The throwable used as the source of the details being logged along with this event.
	 */
	public FatalEvent(String application, int requestId, String className, String methodName, String message, Throwable throwable) {
		super(application, requestId, className, Severity.FATAL, methodName, message, throwable);
		log();
	}

	/**
	 * Returns the event instance in raw form for "mailing."  Each Readable.DELIMITER separated part becomes its own line.
	 *
	 * @return The event instance in raw form for "mailing."
	 */
	public String toEmail() {

		StringBuffer retVal = new StringBuffer();
		// Every character of DELIMITER acts as a separator, and empty tokens are skipped. Adjacent
		// delimiters therefore produce no blank lines, and each line ends with "\n".
		StringTokenizer st = new StringTokenizer(toString(), Readable.DELIMITER);
		while(st.hasMoreTokens()) {
			retVal.append(st.nextToken());
			retVal.append("\n");
		}

		return (retVal.toString());
	}
}
