package cat.cis.tuf.common.logging;

public class SuccessEvent extends ExceptionEvent {

    /**
     * Unlike the full constructor, this does not log the event.
     */
    public SuccessEvent() {
        super();
        setSeverity(Severity.SUCCESS);
    }

    /**
     * Creates a success event and logs it.
     *
     * @param application java.lang.String
     * @param className java.lang.String
     * @param methodName java.lang.String
     */
    public SuccessEvent(String application, int requestId, String className, String methodName, String message) {
        super(application, requestId, className, Severity.SUCCESS, methodName, message);
        // Logging happens as part of construction, so creating the object is enough to record it.
        log();
    }
}
