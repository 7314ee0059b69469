/*
 * Records a usage-severity log event that carries the person who made a request and how long it
 * took, rendered as the message "person elapsedms". The full constructor logs the event at once;
 * the no-argument constructor only sets the severity and leaves person and elapsed to the setters.
 */
package cat.cis.tuf.common.logging;

import cat.cis.tuf.common.directory.Person;

public class UsageEvent extends Event {

    private Person person = null;
    /**
     * Time the request took in milliseconds; getMessage shows it with an "ms" suffix.
     */
    private long elapsed = 0;

    public UsageEvent() {
        super();
        setSeverity(Severity.USAGE);
    }

    public UsageEvent(String application, int requestId, String className, Person person, long elapsed) {
        super(application, requestId, className, Severity.USAGE);
        this.person = person;
        this.elapsed = elapsed;
        log();
    }
    
    public long getElapsed() {
        return elapsed;
    }

    public String getMessage() {
        StringBuffer sb = new StringBuffer();
        // Needs a person to be set, because toString is called on it directly; e.g. elapsed 250
        // gives "<person> 250ms".
        sb.append(getPerson().toString());
        sb.append(" ");
        sb.append(new StringBuffer(String.valueOf(getElapsed())).append("ms").toString());
        return sb.toString();
    }

    public Person getPerson() {
        return person;
    }

    public void setElapsed(long newElapsed) {
        this.elapsed = newElapsed;
    }

    public void setPerson(Person newPerson) {
        this.person = newPerson;
    }
}
