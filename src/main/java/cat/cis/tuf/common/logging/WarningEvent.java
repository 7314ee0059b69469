/*
 * Warning-severity ExceptionEvent that records the method, the message and an optional cause. Both
 * constructors that take arguments log the event as soon as it is built; the no-argument
 * constructor only sets the severity.
 */
package cat.cis.tuf.common.logging;

public class WarningEvent extends ExceptionEvent {

    public WarningEvent() {
        super();
        setSeverity(Severity.WARNING);
    }

    public WarningEvent(String application, int requestId, String className, String methodName, String message) {
        super(application, requestId, className, Severity.WARNING, methodName, message);
        log();
    }

    public WarningEvent(String application,int requestId, String className, String methodName, String message, Throwable cause) {
        super(application, requestId, className, Severity.WARNING, methodName, message, cause);
        log();
    }
}
