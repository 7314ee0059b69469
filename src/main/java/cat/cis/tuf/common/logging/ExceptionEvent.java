package cat.cis.tuf.common.logging;

import cat.cis.tuf.common.util.TUFUtils;

/**
 * An event that carries the name of the method where it was created along
 * with an optional set of details.
 *
 * A corresponding detailed message consisting of a exception or developer
 * supplied set of details can also be transmitted by the event for the
 * corresponding log handler instances to process.  If a Throwable instance
 * is provided the details become the stack trace for the exception.  By
 * providing a set of details this will be logged as such.
 *
 */
public abstract class ExceptionEvent extends Event {

	/**
	 * Qualified method name where this event was created
	 */
	private String methodName = null;
	/**
	 * The details, if any, that are associated with this event -- if a
	 * Throwable, then this will contain the Readable.DELIMITER delimited
	 * stack trace from the exception method, if the developer provides a list
	 * of details, then this will contain those details.
	 */
	private String details = null;

	/**
	 * Constructs a default mutable event instance.
	 */
	protected ExceptionEvent() {
	}

	/**
	 * Constructs a mutable event instance.
	 *
	 * @param methodName The fully qualified name where this event is being
	 * logged.
	 * @param message The message being logged as a result of this event.
	 */
	protected ExceptionEvent(String application, int requestId, String className, Severity sev, String methodName, String message) {
		// The message goes through setMessage() after the superclass constructor has set the
		// common fields.
		super(application, requestId, className, sev);
		this.methodName = methodName;
		setMessage(message);
	}

	/**
	 * Constructs a mutable event instance.
	 *
	 * @param methodName The fully qualified name where this event is being
	 * logged.
	 * @param message The message being logged as a result of this event.
	 * @param details The details being logged as a result of this event.
	 */
	protected ExceptionEvent(String application, int requestId, String className, Severity sev, String methodName, String message, String details) {
		this(application, requestId, className, sev, methodName, message);
		this.details = details;
	}

	/**
	 * Constructs a mutable event instance.
	 *
	 * @param methodName The fully qualified name where this event is being
	 * 	logged.
	 * @param message The message being logged as a result of this event.
	 * @param throwable The throwable used as the source of the details being
	 * 	logged along with this event.
	 */
	protected ExceptionEvent(String application, int requestId, String className, Severity sev, String methodName, String message, Throwable throwable) {
		this(application, requestId, className, sev, methodName, message);
		// With a null throwable the details stay null.
		if (throwable != null) {
			// This text is kept if building the trace throws anything at all.
			String trace = "Stack trace not accessible.";
			try {
				trace = TUFUtils.getInstance().generateExceptionDetails(throwable, Readable.DELIMITER);
			}
			catch (Throwable t) {
			}
			this.details = trace;
		}
  	}

	/**
	 * Returns the details for this event, representing either the stack trace
	 * of the plugged exception when that form of constructor is used, or any
	 * additional information provided by the developer when creating the
	 * event.
	 * @return The details for this event.
	 */
	public String getDetails() {
		return (details);
	}

	/**
	 * Returns a reference to the message responsible for storing this
	 * particular event instance's description.
	 *
	 * @return A reference to the message responsible for storing this
	 * particular event instance's description.
	 */
	public String getMessage() {
		// Produces "method message" plus " details" when details exist. For example, method
		// "read", message "failed" and no details give "read failed". A null method name appears
		// as "null".
		StringBuffer sb = new StringBuffer();
		sb.append(getMethodName());
		sb.append(" ");
		sb.append(super.getMessage());
		if (getDetails() != null) {
			sb.append(" ");
			sb.append(getDetails());
		}
		
		return (sb.toString());
	}

	/**
	 * Returns a reference to the event's method name, which is the method
	 * where this event is being written.
	 *
	 * @return A reference to the event's method name.
	 */
	public String getMethodName() {
		return (methodName);
	}

	/**
	 * Changes the event's detailed message.  Intended to allow the user to
	 * override the thrown exception provided and cite additional details that
	 * are perhaps more specific to the context in which the event is being
	 * used.
	 *
	 * @param newDetails The string consisting of the details with which to
	 * 	replace any existing details.
	 */
	public void setDetails(String newDetails) {
		// This also replaces details built from a throwable. Passing null drops them from
		// getMessage().
		this.details = newDetails;
	}

	/**
	 * Updates the method name for this event.
	 *
	 * @param newMethodName The new method name to use in the event to report
	 * when the event was invoked.
	 */
	public void setMethodName(String newMethodName) {
		methodName = newMethodName;
	}
}
