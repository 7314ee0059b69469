package cat.cis.tuf.common.util;

import cat.cis.tuf.common.logging.Event;
import cat.cis.tuf.common.logging.EventDispatcher;
import cat.cis.tuf.common.logging.LoggerConfiguration;
import cat.cis.tuf.common.logging.Severity;

public class CodingErrorEvent extends Event {

    static {
        // CODING_ERROR must be registered before a constructor looks it up, and written to the
        // log file of the "tuf" configuration.
        Severity.register("CODING_ERROR");
        LoggerConfiguration cfg = EventDispatcher.getCurrent().getConfiguration("tuf");
        if (cfg != null) {
            cfg.addHandlerFor("cat.cis.tuf.common.logging.FileLogHandler", Severity.getSeverity("CODING_ERROR"));
        }
    }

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
