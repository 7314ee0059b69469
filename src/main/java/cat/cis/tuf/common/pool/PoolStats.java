package cat.cis.tuf.common.pool;

/**
 * Maintains counters used to collection information about the pool usage
 */
public class PoolStats 
{

    /**
     * These counters are doubles so that the averages below divide without integer truncation.
     */
    private double allocRqsts = 0; // Account for every time someone 
    // asks for a resource
    private double timeouts = 0; // Account for every time someone 
    // asks for a resource but times out

    private long currentQueued = 0; // Account for how many conveyor request
    // are in the queue

    private double totalQueuedTime = 0; // Account for how long conveyor 
    // request are queued

    private double totalAllocatedTime = 0; // Account for the total time that 
    // conveyor request have been allocated 
    // to the pool
    private double totalAllocs = 0; // Account for the number of allocations.

    private double totalAllocationTime = 0; // Account for the total time that conveyor request 
    // are running in the pool (internal timer)

    private double validationTime = 0; // Account for the time it is taking to determine if an object is 
    // valid

    private int maxActivePoolSize = 0; // Account for the maximum number of active objects in the pool.

    private int activePoolSize = 0; // Account for the number of active objects in the pool.

    private double totalIdleAllocated = 0; // Account for the number of requests that are allocated from the 
    // available objects
    
    private long totalQueueExceptions = 0; // Account for any exception that occur while queued. 
    
    private long maxQueued = 0;
    
    protected PoolStats() 
{
        super();
        // don't do anything here
    }

    /**
     * These plain counters are not synchronized. Only the queue and active-size counters are.
     */
    protected void incrementNumberTimeouts() 
{
        timeouts++;
    }

    protected void incrementNumberAllocRqsts() 
{
        allocRqsts++;
    }

    protected synchronized void incrementNumberCurrentQueued() 
{
        currentQueued++;
        // The peak is updated under the same lock as the count, so maxQueued never falls behind a
        // value that currentQueued actually reached.
        setMaxQueued(currentQueued);
    }
    
    protected synchronized void decrementNumberCurrentQueued() 
{
        currentQueued--;
    }    

    protected void incrementQueuedTime(long queuedTime) 
{
        totalQueuedTime += queuedTime;
    }

    protected void incrementValidationTime(long time) 
{
        validationTime += time;
    }

    protected void incrementTotalAllocationTime(long time) 
{
        totalAllocationTime += time;
    }

    public double getAllocRqsts() 
{
        return allocRqsts;
    }

    public long getCurrentQueued() 
{
        return currentQueued;
    }

    public double getTimeouts() 
{
        return timeouts;
    }

    /**
     * Fraction of allocations served from idle objects. For example, 30 of 40 gives 0.75.
     */
    public double getAvgIdleAllocated() 
{
        if (totalIdleAllocated > 0) 
{
            return (totalIdleAllocated / totalAllocs);
        } else 
{
            return 0;
        }
    }

    public double getQueuedTimePerRqst() 
{

        if (allocRqsts > 0) 
{
            // Average time queued per request. For example, 5000 ms over 10 requests gives 500 ms.
            return (totalQueuedTime / allocRqsts);
        } else 
{
            return 0;
        }
    }

    public double getTotalAllocatedTime() 
{
        return totalAllocatedTime;
    }

    public double getTotalAllocationTime() 
{
        return totalAllocationTime;
    }

    public double getAllocatedTimePerRequest() 
{

        if (totalAllocs > 0) 
{
            // totalAllocatedTime is fed by PooledObject.deallocate with the time from allocate to
            // deallocate. For example, 9000 ms over 3 allocations gives 3000 ms.
            return (totalAllocatedTime / totalAllocs);
        } else 
{
            return 0;
        }
    }

    public double getAllocationTimePerRequest() 
{

        if (totalAllocs > 0) 
{
            return (totalAllocationTime / totalAllocs);
        } else 
{
            return 0;
        }
    }

    public double getAvgNumberTimeouts() 
{

        if (allocRqsts > 0) 
{
            // Timeouts per request. For example, 2 of 50 gives 0.04.
            return (timeouts / allocRqsts);
        } else 
{
            return 0;
        }
    }

    protected void incrementTotalAllocTime(long time) 
{
        totalAllocatedTime += time;
    }

    protected void incrementTotalAllocs() 
{
        totalAllocs++;
    }

    public double getTotalAllocs() 
{
        return totalAllocs;
    }

    /**
     * Only ever raises the recorded maximum.
     */
    protected void setMaxActivePoolSize(int size) 
{
        if (size > maxActivePoolSize) 
{
            maxActivePoolSize = size;
        }
    }

    protected synchronized void incrementActivePoolSize() 
{
        activePoolSize++;
        setMaxActivePoolSize(activePoolSize);
    }

    protected synchronized void decrementActivePoolSize() 
{
        // Called from PooledObject.deallocate and paired with incrementActivePoolSize.
        activePoolSize--;
    }

    public int getMaxActivePoolSize() 
{
        return this.maxActivePoolSize;
    }

    public double getTotalIdleAllocated() 
{
        return totalIdleAllocated;
    }

    protected void incrementAllocatedFromPool() 
{
        totalIdleAllocated++;
    }

    public long getTotalQueueExceptions() 
{
        return totalQueueExceptions;
    }

    protected void incrementTotalQueueExceptions() 
{
        totalQueueExceptions++;
    }
    
    public long getMaxQueued()
    {
        return maxQueued;
    }
    
    private void setMaxQueued(long size)
    {
        if (size > maxQueued)
        {
            maxQueued = size; 
        }
    }
    
}
