package cat.cis.tuf.common.pool;

import java.sql.Timestamp;

/**
 * Read-only view of a PooledObject. It gives no access to the subject or to allocate and remove.
 */
public class PooledObjectWrapper 
{

    private PooledObject target = null;

    protected PooledObjectWrapper(PooledObject obj) 
{
        target = obj;
    }

    /**
     * This is to insure that an object will not be reaped sopon after it was added
     */
    public Timestamp getEligibleForReapAfter() 
{
        return target.getEligibleForReapAfter();
    }

    public int getIndex() 
{
        return target.getIndex();
    }

    /**
     * Returns the last update time of the object.
     * 
     * @return The last update time of the object.
     */
    public java.sql.Timestamp getLastUpdate() 
{
        return target.getLastUpdate();
    }

    /**
     * Returns the associated request id for this object.
     * 
     * @return The associated request id
     */
    public int getRequestId() 
{
        return target.getRequestId();
    }

    public String getDetail()
    {
        return target.getDetail();
    }

    public PooledObjectState getState()
    {
        // PooledObject.getState is protected and is reachable here because both classes are in the
        // same package.
        return target.getState();
    }
}
