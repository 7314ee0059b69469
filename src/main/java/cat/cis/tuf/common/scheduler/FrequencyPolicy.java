package cat.cis.tuf.common.scheduler;

import java.util.Calendar;

/**
 * This base class establishes the policy for frequency of repeatable process
 * execution. A <code>Schedule</code> employs the <code>FrequencyPolicy</code>
 * to determine when to begin execution.<p>
 * <code>FrequencyPolicy</code> includes concepts to indicate execution 
 * frequency, the date and time of the last execution, the date and time
 * of the next scheduled execution, and the start date used to initialize
 * the initial execution. It also includes two methods to set the policy
 * dependent values of the last execution time. One method that creates a 
 * copy of the last execution date, and increments it by the amount defined
 * by the subclass implementer. The other method is a method that calculates
 * the next execution time without actually setting the internal value. This
 * is used to assist in interpreting the internal state of an instance. It also
 * provides methods to provide several informational states of the policy.
 */
public abstract class FrequencyPolicy {

/** 
 * The default incrementer used by the instance if one has not been explicitly
 * defined.
 */
private static final FrequencyPolicyIncrementer DEFAULT_INCREMENTER = new RelativeFrequencyPolicyIncrementer(); 

/**
 * The next date of execution under this policy.
 */
private Calendar next = null; 

/** 
 * The previous date of execution under this policy
 */
private Calendar last = null;

/** 
 * Indicates the start date for the policy
 */
private Calendar start = null;

/** 
 * A flag indicating whether the first run is included in the policy. By convention,
 * the start date is by default included in the policy as the initial execution date.
 */
private boolean firstRun = true;

/** 
 * The incrementer used to compute the next execution date, or null to use the default.
 */
private FrequencyPolicyIncrementer incrementer = null;

/** 
 * Constructor
 */
public FrequencyPolicy() {
}
    
/**
 * Returns the previous date of execution for this <code>FrequencyPolicy<code/>.
 * If the most recent execution date has not been been set, or if this method 
 * has been called before the frequency policy has been activated, the return 
 * value is <code>null</code>.

 * @return
 * 	the previous date of execution for this policy. Returns null if the most recent 
 * 	execution date has not been been set, or if this method has been called before 
 *  the frequency policy has been activated.
 */
public Calendar getLast() {
	// Null until initialize() or setLast runs.
	return last;
}

/**
 * Returns the next date of execution for this <code>FrequencyPolicy<code/>. Before the first
 * increment, the start date is returned if one has been set. Otherwise, the next date of
 * execution is the date set by the last increment, which is the date returned by {@link #peek}.
 * If the next date of execution has not been been set, the return value is <code>null</code>.  
 * 
 * @return
 *  the next date of execution for this policy, or null if it has not been set.
 */
public Calendar getNext() {
	// Before the first increment, a set start date wins over the next field; afterwards only the
	// next field counts.
	if (getStart() != null && isFirstRun()) {
		return getStart();
	} else {
		return next;	
	} 
}

/**
 * Increments the last execution date by the pattern-dependent value such that the execution
 * date is advanced to the next execution date, using the incrementer of this policy.
 */
protected void increment() {
    // A null incrementer falls back to the shared default.
    increment(getIncrementer());
}

/**
 * Increments the last execution date by the pattern-dependent value such that the execution
 * date is advanced to the next execution date. The last execution date is determined through a 
 * call to <code>incrementer.nextIncrement(this)</code>, after which the next execution date
 * is set to the value returned by {@link #peek()}. 
 * 
 * @param incrementer object providing the algorithm implementation
 */
protected void increment(FrequencyPolicyIncrementer incrementer) {
    // The order matters: last must be updated before peek(), since peek implementations compute
    // from getLast().
    setLast(incrementer.nextIncrement(this));
    setNext(peek());
    
    // Cleared last, which switches getNext() from the start date to the next field.
    setFirstRun(false);
}

/**
 * Initializes the frequency policy. Behavior of the method is as follows:<p>
 * If a start date has not been established, either through a call to {@link #setStart} 
 * or {@link Schedule#setStart}, the start date is initialized by a call to the
 * {@link Calendar#getInstance} method. After establishing a start value,
 * a copy of the start value is also used as the initial value for the last execution date.
 * See {@link #setStart} for additional information on date initialization.
 * 
 */
protected void initialize() {
	// A missing start defaults to the time of initialisation.
	if (getStart() == null) {
		setStart(Calendar.getInstance());
	}
	
	// Last starts as a copy, so later changes to last never alter start.
	setLast((Calendar) getStart().clone());
}

/**
 * Captures the default logic for determining if the iterator is done. The default
 * implementation always returns <code>false</code>; subclasses may override this
 * behavior.

 * @returns true if the frequency policy determines that it is done, false otherwise
 */
protected boolean isDone() {
    // By default a policy never finishes by itself.
    return false;
}

/**
 * Returns the date of the next execution of the job as a skeleton implementation
 * for all frequency policies. Since the exact method of arriving at the next execution
 * time varies from implementation to implementation, it is left to subclasses
 * to provide this functionality. The value returned by this method will have no
 * effect on the internal state of this policy. It is simply a "what if" calculation of
 * when the next execution time would be if called.
 * 
 * @return
 *  the next execution date
 */
public abstract Calendar peek();

/**
 * Sets the last execution date for this <code>FrequencyPolicy</code>.
 *
 * @param newLast date to set as the last execution date for this instance
 */
protected void setLast(Calendar newLast) {
	// Stored by reference, with no copy.
	last = newLast;
}

/**
 * Sets the next execution date for this <code>FrequencyPolicy</code>.
 *
 * @param cal date to set as the next execution date for this instance
 */
protected void setNext(Calendar cal) {
    next = cal;
}

/**
 * Returns a string description of this <code>FrequencyPolicy</code>. This method is overriden
 * by subclasses.
 * 
 * @return
 *  a string description of this <code>FrequencyPolicy</code>
 */
public String toString() {
	return " repeat every ";
}

/**
 * Returns a flag indicating whether or not the policy has not yet been incremented.
 * The flag is <code>true</code> until the first increment, after which it is
 * <code>false</code>.
 * 
 * @return
 *  true if the policy has not yet been incremented, false otherwise
 */
protected boolean isFirstRun() {
	return firstRun;
}

/**
 * Sets a date to be used as the initial execution date. It is the responsibility
 * of the subclass implementer to ensure the execution date is a valid date of
 * execution under the subclass policy.
 * 
 * @param newStart date to set as the start date for this <code>FrequencyPolicy</code>
 */
protected void setStart(Calendar newStart) {
    // Stored by reference, with no check that it fits the policy.
    start = newStart;
}

/**
 * Returns a date that was used as the initial execution date. This method always returns the
 * same value no matter how many times the FrequencyPolicy has initiated repetitions.
 * 
 * @return
 * 	 the start date for this <code>FrequencyPolicy</code> or null if {@link #setStart} has not
 * 	been called.
 */
protected Calendar getStart() {
	return start;
}

/**
 * Sets the flag returned by {@link #isFirstRun}.
 * 
 * @param newFirstRun value indicating whether or not the first policy execution is still pending
 */
protected void setFirstRun(boolean newFirstRun) {
	firstRun = newFirstRun;
}

/**
 * Sets the incrementer used to increase the execution slice under the policy. Absolute 
 * incrementers perform increments based on the system time. Antecedent incrementers
 * perform increments based on the previous execution date.
 * <p>
 * Setting the value to <code>null</code> resets the incrementer to the default contained
 * in <code>DEFAULT_INCREMENTER</code>. 
 * 
 * @param newIncrementer the incrementer used to provide increments under the policy.  
 * Setting the incrementer to <code>null</code> resets the incrementer to the default 
 * implementation defined in <code>DEFAULT_INCREMENTER</code>. 
 * 
 * @see FrequencyPolicyIncrementer
 * @see AbsoluteFrequencyPolicyIncrementer
 * @see RelativeFrequencyPolicyIncrementer
 */
public void setIncrementer(FrequencyPolicyIncrementer newIncrementer) {
    incrementer = newIncrementer;
}

/**
 * Returns the incrementer used to compute the next execution date under the policy. 
 * If the incrementer has not been set, or has been set to <code>null</code>,
 * the default incrementer is returned. Currently, the default incrementer's
 * implementation is provided by {@link RelativeFrequencyPolicyIncrementer}.
 * 
 * @return the incrementer used to compute the date of the next scheduled 
 * execution and <code>DEFAULT_INCREMENTER</code> if not explicitly set. 
 * 
 * @see #setIncrementer(FrequencyPolicyIncrementer)
 * @see FrequencyPolicyIncrementer
 */
private FrequencyPolicyIncrementer getIncrementer() {
    // The default is one static instance shared by every policy. Its calls therefore come from
    // many threads.
    return incrementer != null ? incrementer : DEFAULT_INCREMENTER;
}

} //FrequencyPolicy
