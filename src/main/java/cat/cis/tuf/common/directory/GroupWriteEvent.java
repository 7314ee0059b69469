/*
 * Describes one group membership write as a logging event under a custom GROUP severity. That
 * severity is routed to an HTTP log handler and posted to a fixed URL, and the message is built by
 * GroupEventFormatter. The static block runs before any instance is built, which the constructors
 * rely on because they look up the GROUP severity it registers.
 */
package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.logging.Event;
import cat.cis.tuf.common.logging.EventDispatcher;
import cat.cis.tuf.common.logging.EventFormatter;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.LoggerConfiguration;
import cat.cis.tuf.common.logging.Severity;
import cat.cis.tuf.common.logging.URLPostableEvent;

import java.net.URL;

public class GroupWriteEvent extends Event implements URLPostableEvent {

    private String grpOper = null;
    private String grpName = null;
    private String memberUID = null;
    private String ownerUID = null;
    private String ownerIP = null;
    
    private static URL POST_URL;
    
    static {
        Severity.register("GROUP");
        // The HTTP handler is attached only when a tuf logger configuration exists; otherwise no
        // handler for GROUP is added here.
        LoggerConfiguration cfg = EventDispatcher.getCurrent().getConfiguration("tuf");
        if (cfg != null) {
            cfg.addHandlerFor("cat.cis.tuf.common.logging.HttpLogHandler",Severity.getSeverity("GROUP"));
        }        
        try { 
            POST_URL = new URL("https://grouplog.example/cgi-bin/tufGroupLog.pl");
        } catch (Exception e) {
            new FatalEvent("tuf", 0, "GroupWriteEvent", "static-initializer", "Failed to create POST_URL", e);
        }
    };
    
    private static final EventFormatter FORMATTER = new GroupEventFormatter();

    /**
     * Leaves all fields null and does not log; same-package callers fill the fields through the
     * setters and call log later.
     */
    public GroupWriteEvent() {
        super("tuf", 0, "", Severity.getSeverity("GROUP"));
    }
    
    public GroupWriteEvent(String grpOper, String grpName, String memberUID, String ownerUID, String ownerIP) {
        super("tuf", 0, "", Severity.getSeverity("GROUP"));
        this.grpOper = grpOper;
        this.grpName = grpName;
        this.memberUID = memberUID;
        this.ownerUID = ownerUID;
        this.ownerIP = ownerIP;
        // This constructor logs at once, so the event is sent as soon as it is created.
        log();
    }

    public String getGrpName() {
        return grpName;
    }

    public String getGrpOper() {
        return grpOper;
    }

    public String getMemberUID() {
        return memberUID;
    }

    public String getOwnerIP() {
        return ownerIP;
    }

    public String getOwnerUID() {
        return ownerUID;
    }

    public void setGrpName(String name) {
        grpName = name;
    }

    public void setGrpOper(String oper) {
        grpOper = oper;
    }

    public void setMemberUID(String member) {
        memberUID = member;
    }

    public void setOwnerIP(String ip) {
        ownerIP = ip;
    }

    public void setOwnerUID(String owner) {
        ownerUID = owner;
    }

    /**
     * @see URLPostableEvent#getPostURL()
     */
    public URL getPostURL() {
        return POST_URL;
    }

    /**
     * @see Event#getFormatter()
     */
    public EventFormatter getFormatter() {
        return FORMATTER;
    }

    /**
     * @see Event#getMessage()
     */
    public String getMessage() {
        // The message is the formatter's name=value line, built from the field values at the time
        // of the call.
        return getFormatter().format(this);
    }

    /**
     * @see cat.cis.tuf.common.logging.Event#log()
     */
    protected void log() {
        super.log();
    }

}
