package cat.cis.tuf.common.util;

import cat.cis.tuf.common.logging.Event;
import cat.cis.tuf.common.logging.Severity;

public class CodingErrorEvent extends Event {

    public CodingErrorEvent(){
    }
    
    public CodingErrorEvent(String application, int requestId,String stacktrace) {
        super(application,requestId,"The class containing the coding error is in the stack trace below.",Severity.getSeverity("CODING_ERROR"));
        // The stack trace replaces the fixed message, and the event logs itself as soon as it is
        // constructed.
        setMessage(stacktrace);
        log();
    }
}
