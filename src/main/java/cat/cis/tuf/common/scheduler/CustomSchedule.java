package cat.cis.tuf.common.scheduler;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class provides the ability to create a custom ordered list of execution
 * dates. It does not provide repeating event functionality, but rather a specific
 * custom ordered list of execution dates that should be executed exactly once.
 * Since there is no facility for repeating, there is no need for a dedicated
 * frequency policy. Therefore <code>CustomSchedule</code> provides its own
 * frequency policy dedicated exclusively for CustomSchedule processing. This
 * in turn provides some efficiency and improved awareness to this particular 
 * <code>Schedule</code> implementation. The constant <code><i>DAY</i></code> has
 * no meaning as a <code>FrequencyPolicy</code> for <code>CustomSchedule</code>.
 */
public class CustomSchedule extends Schedule {

/**
 * CustomSchedule uses a dedicated frequence policy. Since there is
 * no facility for repeating events, it hardly seems appropriate to create 
 * a new <code>FrequencyPolicy</code> for the purpose. To keep from adding
 * more clutter than is necessary, a private implementation is included that
 * is specific to <code>CustomSchedule</code> requirements. Understanding
 * the interaction between <code>Schedule</code> and <code>FrequencyPolicy</code>
 * is important.
 */
private class Frequency extends FrequencyPolicy {
    /**
     * Index in the collection of custom dates of the current next execution date.
     */
    private int position = 0;
    
    /**
     * Overridden from <code>FrequencyPolicy</code>. Increments the execution
     * date to the next iteration in the collection of custom execution dates.
     * The CustomScheule implementation of this method is simple in that it
     * continues to interate over the collection until the iterator has exhausted
     * it's iterations. At any point when the iterator is exhausted, the next
     * execution date is set to <code><i>null</i></code>.
     */
    protected void increment() {
        // The first call to getDates() creates the enumeration and sets started, after which
        // addEvent throws. Dates come out in insertion order, unsorted. The last one is followed
        // by null, which makes isDone true.
        if (getDates().hasMoreElements()) {
            setNext((Calendar) getDates().nextElement());
            position++;
        } else {
            setNext(null);
        }
    }
    
    /**
     * Overridden from <code>FrequencyPolicy</code>. Returns the next execution
     * date without actually updating the next execution date.
     */
	public Calendar peek() {
	    // Returns the date that follows the current position in insertion order, which is the one
	    // the next increment yields. With no current date, the result is null.
	    Calendar curr = getNext();
		if (curr == null || position + 1 >= repeatDates.size()) {
		    return null;
		}
		
		return (Calendar) repeatDates.elementAt(position + 1);
	}
	
    /**
     * Overridden from <code>FrequencyPolicy</code>. When the iterator has
     * exhausted it's colection of custom iterator dates, the next execution
     * value should be set to <code><i>null</i></code> and this method will
     * return <code><i>true</i></code>.
     */
    protected boolean isDone() {
        // Done exactly when no next date remains.
        if (getNext() == null) {
            return true;
        } else {
            return false;
        }
    }
    
    private Enumeration getDates() {
        // Lazy start. Example: events A, B, C give increments B, then C, then null. A is skipped
        // because it must equal the first execution point.
        if (dates == null && !repeatDates.isEmpty()) {
            dates = repeatDates.elements();
            // discard the first element. By convention, the first element
            // in the iterator must be the same as the first execution point.
            dates.nextElement();
            started = true;
        }
        return dates;
    }
    
} //Frequency

/**
 * <code>CustomSchedule</code> requires a duration policy. The iterators
 * in a <code>CustomSchedule</code> collection of execution points never
 * repeat, instead they merely continue and eventually end when the iterator
 * end is reached.
 */
private class Duration extends DurationPolicy {
    
    /**
     * Overridden from superclass <code>DurationPolicy<code/>. By definition,
     * <code>CustomScheule</code> does not provide for repeating iterators,
     * thus no duration string can be computed. Methods should return <code><i>
     * null</i></code> for these methods.
     */
    public String toString() {
        // A custom list has no repeating pattern to describe.
        return null;
    }
    
    public boolean hasMore(Calendar cal) {
        // Ignores the argument and continues while the schedule still has a next date.
        if (getNext() != null) {
            return true;
        } else {
            return false;
        }
    }
}

/**
 * Collection of dates that comprise this schedule.
 */
private Vector repeatDates = new Vector();

/**
 * <code>Iterator</code> dates.
 */
private Enumeration dates = null;

/**
 * Flag to prevent additional items from being added to
 * the list when execution has already approached the first element in
 * the iterator. The flag is turned on when the date iterator is
 * first initialized for processing.
 */
private boolean started = false;

/**
 * Default constructor. Initializes the instance with a <code>Duration<code/>
 * and a <code>Frequency</code> policy.
 */
public CustomSchedule() {
    // Both policies are inner instances that read this schedule's repeatDates and enumeration.
    setDurationPolicy(new Duration());
    setFrequencyPolicy(new Frequency());
}

/**
 * Adds a date to the custom repeat list
 * 
 * @param cal the date to add to the repeat list.
 * @throws IllegalStateException if an attempt to add an event is made after
 * the date iterator has been initiallized through a call to a <code>
 * CustomSchedule.Frequency</code> method.
 */
public void addEvent(Calendar cal) {
    // Events can only be added before the date enumeration exists, because it was taken over the
    // list at that point.
    if (started) {
        throw new IllegalStateException("Cannot add more repeats after the iterator has started.");
    }
    
    // No sorting and no duplicate check. Insertion order is execution order, and the first event
    // must be the start date.
    repeatDates.addElement(cal);
}

/**
 * Overridden from superclass Schedule. Builds a string description for this schedule.
 * 
 * @return a string description of this schedule
 */
public String toString() {
    StringBuffer sb = new StringBuffer(" executes on ");
	Enumeration enumeration = repeatDates.elements();
	while (enumeration.hasMoreElements()) {
	    Calendar item = (Calendar)enumeration.nextElement();
	    sb.append(item.getTime());
	    if (enumeration.hasMoreElements()) {
	        sb.append(", ");
	    }
	}
	if (getNext() != null) {
	    sb.append("\n");
	    sb.append("Next execution: ");
    	sb.append(getNext().getTime());
	}
	return sb.toString();
}

} //CustomSchedule
