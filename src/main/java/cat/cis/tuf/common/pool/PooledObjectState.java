package cat.cis.tuf.common.pool;

/**
 * There are four basic pool stats.
 * ACTIVE - The object is active and being handled by someone.
 * IDLE - The object is available to be used for a request.
 * SETTOREAP - This object is currently in the reap pool
 * SETTOREAPACTIVE - this object was active while reaping but still has time left to be in the pool 
 */
public class PooledObjectState 
{

    /**
     * Type-safe enumeration. Instances are compared by identity, and toString gives the name.
     */
    private String state = new String();

    public static final PooledObjectState ACTIVE = new PooledObjectState("ACTIVE");
    public static final PooledObjectState IDLE = new PooledObjectState("IDLE");
    public static final PooledObjectState SETTOREAP = new PooledObjectState("SETTOREAP");
    public static final PooledObjectState SETTOREAPACTIVE = new PooledObjectState("SETTOREAPACTIVE");

    /**
     * Protected, so new states can only come from this package or from subclasses.
     */
    protected PooledObjectState(String state) 
{
        super();
        this.state = state;
    }

    public String toString() 
{
        return state;
    }

}
