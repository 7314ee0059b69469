package cat.cis.tuf.common.pool;

import cat.cis.tuf.common.logging.DebugEvent;
import cat.cis.tuf.common.logging.SuccessEvent;
import cat.cis.tuf.common.util.Counter;

import java.sql.Timestamp;

/**
 * <p>Title: PooledObject</p>
 */
public class PooledObject {

    private Object subject = null;
    private Timestamp lastUpdate = new Timestamp(System.currentTimeMillis());
    private Timestamp reapTime = null;
    private Timestamp activeTimeout = null;
    private long reapTimeIncrement;
    private long activeTimeIncrement;
    /**
     * -1 means the object is not allocated to any request.
     */
    private int requestId = -1;
    private int index;
    private Pool pool = null;
    private PooledObjectState state = PooledObjectState.IDLE;
    private long allocTime = 0;

    /**
     * Creates the PooledObject.
     * 
     * @param subject The entity being pooled like a DB Connection.
     * @param rti The reap time increment, the time (in milliseconds) after the time of creation
     * (or last update) when the Object becomes eligible for reaping.
     */
    protected PooledObject(Pool pool, Object subject, Long rti) 
{

        // Update the local data attributes.
        this.subject = subject;
        reapTimeIncrement = rti.longValue();
        // With this constructor, the active timeout uses the same increment as the reap time.
        activeTimeIncrement = rti.longValue();
        // The index is the identity of the object. equals and hashCode depend only on it.
        index = Counter.getNext();
        this.pool = pool;

        // now we can set the reap time
        setTimers();
    }

    protected PooledObject(Pool pool, Object subject, Long rti, Long ati) 
{

        // Update the local data attributes.
        this.subject = subject;
        reapTimeIncrement = rti.longValue();
        activeTimeIncrement = ati.longValue();
        index = Counter.getNext();
        this.pool = pool;

        // now we can set the reap time
        setTimers();
    }

    /**
     * Allocate the managed object and mark it as used.
     * 
     * @param id The request id in use.
     */
    public void allocate(int id) {

        // Start the clock to record the usage time.
        requestId = id;
        // Allocation restarts both timers. For example, with an increment of 60000 ms, an object
        // allocated at t expires at t + 60000.
        setTimers();
        state = PooledObjectState.ACTIVE;
        allocTime = System.currentTimeMillis();

    }

    /**
     * Deallocate the connection and return it to the pool.
     */
    protected synchronized void deallocate() {

        requestId = -1;
        // The timers are reset before the pool is told, so both the reap time and the active
        // timeout count from the release.
        setTimers();

        getPool().deallocate(this);

        //Clean up the object
        getPool().cleanUp(this);


        // see if we need to reap this object.
        if (state == PooledObjectState.SETTOREAPACTIVE) {
            new DebugEvent("tuf", 0, this.getClass().getName(), "deallocate", "About to reap previously active object for pool: " + getPool().getName() + ".");

            getPool().remove(this);
            new DebugEvent("tuf", 0, this.getClass().getName(), "deallocate", "Reaped previously active object for pool: " + getPool().getName() + ".");
        } else 
{
            // Release the reservation on the object in the pool.
            state = PooledObjectState.IDLE;
        }

        // The statistics are updated only for an allocated object, even when it was just removed.
        if (allocTime != 0) {
            pool.getPoolStats().incrementTotalAllocTime(System.currentTimeMillis() - allocTime);
            pool.getPoolStats().decrementActivePoolSize();
        }
        allocTime = 0;
    }

    /**
     * Clean up resources on this object
     */
    protected void destroy() throws PoolException {
        deallocate();
    }

    public boolean equals(Object object) {

        boolean isEqual = false;

        // Requires the exact same class, so a subclass instance never equals a base instance.
        if (object != null && object.getClass() == this.getClass()) {

            isEqual = ((PooledObject) object).getIndex() == this.getIndex();

        }

        return isEqual;

    }

    /**
     * Frees the pool object but does not remove it.
     */
    public void free() {

        // Read before deallocate() resets the request id to -1.
        int reqId = getRequestId();
        deallocate();

        new SuccessEvent(getPool().getLogger(), reqId, "PooledObject", "free", "activeObjectCount = " + getPool().getActiveObjectCount());


        // notify the pool so an allocate request can be cleared
        synchronized (getPool()) 
{

            // notifyAll needs the pool's monitor. It wakes allocate callers that are waiting on
            // the pool.
            getPool().notifyAll();

        }
    }

    /**
     * This is to insure that an object will not be reaped sopon after it was added
     */
    public Timestamp getEligibleForReapAfter() {

        return reapTime;
    }

    public int getIndex() {

        return index;
    }

    /**
     * Returns the last update time of the object.
     * 
     * @return The last update time of the object.
     */
    public Timestamp getLastUpdate() {

        return lastUpdate;
    }

    protected Pool getPool() {

        return pool;
    }

    /**
     * Returns the Reap time increment timer value.
     * 
     * @return The number of milliseconds that the object can remain in the pool.
     */
    private long getReapTimeIncrement() {

        return reapTimeIncrement;
    }

    /**
     * Returns the associated request id for this object.
     * 
     * @return The associated request id
     */
    public int getRequestId() {

        return requestId;
    }

    /**
     * return the logger
     */
    public String getLogger() {
        return getPool().getLogger();
    }

	/**
	 * @return Returns the state.
	 */
	protected PooledObjectState getState( ) {
		return state;
	}

    protected Object getSubject() {

        return subject;
    }

    /**
     * Allows the Java data managers to find the index as the unique element that 
     * defines an equivalent object.
     */
    public int hashCode() {

        return getIndex();
    }

    /**
     * Determine if the object has remained in the pool too long.
     * 
     * @return true if the object has expired, false otherwise.
     */
    protected boolean isExpired() {

        // Strictly after, so an object is not expired at exactly its reap time.
        return (new Timestamp(System.currentTimeMillis())).after(reapTime);
    }

    /**
     * Determine if the active timeout of the object has passed.
     */
    protected boolean isActiveExpired() {

        return (new Timestamp(System.currentTimeMillis())).after(activeTimeout);
    }

    /**
     * This is called directly from the pool managed by the PoolManager.  The UI will call this on the Wrapper 
     * object which will be used by the managed pool object.  This is here and not
     * in the Pool to make sure this object is released from the allocated objects 
     * so that other requests can remove it from the back end.
     */
    public void remove() {

        /*
         * This is to make sure it gets removed from the allocated list
         */
        deallocate();

        // Now remove it
        getPool().prepareForRemoval(this);
        getPool().remove(this);

        // notify the pool so an allocate request can be cleared
        synchronized (this.getPool()) 
{
            getPool().notifyAll();
        }
    }

    /**
     * Updates the last update time, the reap time and the active timeout.
     */
    private void setTimers() {

        long ts = System.currentTimeMillis();

        lastUpdate = new Timestamp(ts);
        // The default calculation ignores the current reap time. Subclasses can override it to use
        // it.
        reapTime = this.calculateReapTime(getReapTimeIncrement(), ts, reapTime);
        activeTimeout = this.calculateTimeout(getActiveTimeIncrement(), ts, activeTimeout);
    }

    /**
     * This method in needed to keep a common way of getting these two values 
     * consistent for all cases.  This is the logic to use when pulling the 
     * timeout value used during an allocation time-out timer.
     */
    protected Timestamp calculateTimeout(long reapIncrement, long currentTime, Timestamp currentReapTime) {

        // For example, a currentTime of 1000 and an increment of 500 give 1500.
        return new Timestamp(currentTime + reapIncrement);

    }

    /**
     * This method in needed to keep a common way of getting these two values 
     * consistent for all cases.  This is the logic to use when pulling the 
     * reap time value used in each pool object.
     */
    protected Timestamp calculateReapTime(long reapIncrement, long currentTime, Timestamp currentReapTime) {
        return this.calculateTimeout(reapIncrement, currentTime, currentReapTime);
    }

    /**
     * Returns the active time increment timer value.
     * 
     * @return The number of milliseconds that the object can remain active.
     */
    private long getActiveTimeIncrement() {

        return activeTimeIncrement;
    }

    public String toString() {

        StringBuffer sb = new StringBuffer();

        sb.append("A ");
        sb.append(" managed by ");
        sb.append(getPool());
        return sb.toString();
    }

    public String getPoolName() {

        return getPool().getName();
    }

    /**
     * Set the object to be reaped based on the current state and if it has expired
     * 
     */
    protected synchronized void setReapState() {

        PooledObjectState currentState = getState();

        this.state = PooledObjectState.SETTOREAP;

        // An object that is in use and whose active timeout has not passed becomes SETTOREAPACTIVE
        // and is reaped at deallocate. All other objects become SETTOREAP.
        if ((currentState == PooledObjectState.ACTIVE) && !isActiveExpired()) {
            this.state = PooledObjectState.SETTOREAPACTIVE;
        }
    }
    public String getDetail()
    {
        return "";
    }
}
