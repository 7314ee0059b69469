package cat.cis.tuf.common.logging;

/**
 * A class that is capable of wrapping any numbers of events which are not
 * exception based.  This type of event can and should be used when the
 * exception based Event classes do not provide information that we believe
 * to be important regardless of application severity level.  One case may be
 * when the user wants to track a particular certain set of actions, in this
 * case they would want all of the tracked actions switched on always so as to
 * see if any problems actually occur.  If the developer turned off such
 * severity's it would be a little pointless.
 *
 * The constructor used and where this event is generated cause the event
 * instance to immediatley be logged as necessary by the logging subsystem
 * rather than requiring a call from the application.
 *
 */
public class InformationalEvent extends ExceptionEvent {

	/**
	 * Constructs a default mutable event instance.  This constructor does
	 * <b>NOT</b> log the event!
	 *
	 * The severity is always INFORMATIONAL whenever this event is created and
	 * cannot be overridden since the nature of the event is informational.
	 */
	public InformationalEvent() {
		// The severity is set, but nothing is logged. The caller must log the event.
		setSeverity(Severity.INFORMATIONAL);
	}

	/**
	 * Constructs and immediately log an event.  The severity is always
	 * INFORMATIONAL whenever this event is created and cannot be overridden
	 * since the nature of the event is informational.
	 *
	 * @param methodName The fully qualified name where this event is being logged.
	 * @param message The message being logged as a result of this event.
	 */
	public InformationalEvent(String application, int requestId, String className, String methodName, String message) {

		// log() runs after all fields are set. Whether the event is written still depends on the
		// severity mask of the application's configuration.
		super(application, requestId, className, Severity.INFORMATIONAL, methodName, message);
		log();
	}
}
