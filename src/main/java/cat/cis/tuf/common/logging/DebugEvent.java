/*
 * An event at debug severity, which CommonsLog creates for its debug and trace calls.
 */
package cat.cis.tuf.common.logging;

public class DebugEvent extends ExceptionEvent {

    /**
     * Builds an empty debug event that is not logged; the caller fills it in and logs it.
     */
    public DebugEvent() {
        super();
        setSeverity(Severity.DEBUG);
    }

    public DebugEvent(String application, int requestId, String className, String methodName, String message) {
        super(application, requestId, className, Severity.DEBUG, methodName, message);
        // Logging here means that creating the event is enough to dispatch it.
        log();
    }

    public DebugEvent(String application, int requestId, String className, String methodName, String message, Throwable cause) {
        super(application, requestId, className, Severity.DEBUG, methodName, message, cause);
        log();
    }
}
