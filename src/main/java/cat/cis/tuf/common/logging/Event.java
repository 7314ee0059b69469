package cat.cis.tuf.common.logging;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of every event. An event is handed to the EventDispatcher by log(), which writes it to
 * the handlers configured for its application and severity. toString() gives the log line:
 * time, severity, application, request id, class name and message.
 */
public abstract class Event {

	/**
	 * Writes an event as its log line.
	 */
	private static final EventFormatter DEFAULT_FORMATTER = new EventFormatter() {
		public String format(Event ev) {
			return ev.toString();
		}
	};

	private Date created = new Date();
	private String application = null;
	private int requestId = 0;
	private String className = null;
	private Severity severity = null;
	private String message = null;

	/**
	 * Constructs an empty event; the caller fills it in and logs it.
	 */
	protected Event() {
	}

	/**
	 * The request id is handed to the RequestIdFactory, whose provider may replace it.
	 */
	protected Event(String application, int requestId, String className, Severity severity) {
		this.application = application;
		this.requestId = RequestIdFactory.getInstance().getRequestId(requestId);
		this.className = className;
		this.severity = severity;
	}

	/**
	 * Hands this event to the dispatcher.
	 */
	protected void log() {
		EventDispatcher.getCurrent().log(this);
	}

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public int getRequestId() {
		return requestId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Severity getSeverity() {
		return severity;
	}

	public void setSeverity(Severity severity) {
		this.severity = severity;
	}

	/**
	 * The message as subclasses present it; here the message as it was set.
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * The message as it was set, without what subclasses add to it.
	 */
	public String getRawMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Additional details; events without any return null.
	 */
	public String getDetails() {
		return null;
	}

	public Date getCreated() {
		return created;
	}

	public EventFormatter getFormatter() {
		return DEFAULT_FORMATTER;
	}

	/**
	 * The event as the body of a mail.
	 */
	public String toEmail() {
		return toString();
	}

	/**
	 * The log line. The severity starts at a fixed column right after the time.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(created));
		sb.append(" ").append(severity);
		sb.append(" ").append(application);
		sb.append(" ").append(requestId);
		sb.append(" ").append(className);
		sb.append(" ").append(getMessage());
		return sb.toString();
	}
}
