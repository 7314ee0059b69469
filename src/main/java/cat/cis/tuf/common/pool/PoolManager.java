package cat.cis.tuf.common.pool;

import COM.objectspace.jgl.Container;
import COM.objectspace.jgl.UnaryPredicate;
import COM.objectspace.jgl.algorithms.Filtering;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.SuccessEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.pool.config.ConfigFactory;
import cat.cis.tuf.common.scheduler.BatchScheduler;
import cat.cis.tuf.common.scheduler.Task;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * 
 * <p>Title: PoolManager</p>
 * <p>Description: Singleton that manages one or more pools.</p>
 */
    public class PoolManager 
{

    private boolean initialized = false;
    /**
     * -1 means no reaper task is being tracked. release() sets it back to this value.
     */
    private int reaper = -1;
    private Hashtable pools = new Hashtable();
    private ConfigFactory config = null;

    /**
     * 600000 ms is a reap every 10 minutes.
     */
    private static final long DEFAULT_REAP_CYCLE = 600000;
    private static final String NAME = "tuf";

    /**
     * Built when the class loads, and the constructor runs initialize(). So the pools in the
     * configuration already exist before any caller can reach this instance.
     */
    private static final PoolManager CURRENT = new PoolManager();

    // This points to the default implementation of PoolReaperTaskProvider
    private PoolReaperTaskProvider reaperTaskProvider = new DefaultPoolReaperTaskProvider();

    /**
     * Default constructor.
     */
    private PoolManager() 
{
        super();

        // Perform initialization.
        initialize();
    }

    public static PoolManager getCurrent() 
{
        return CURRENT;
    }

    /**
     * Adds a pool for monitoring and resource maintenance.
     */
    public synchronized void addPool(String poolName, Properties props) throws PoolException 
{
        // Create the pool, add it to the pools to monitor and add the properties to the overall collection.
        createPool(poolName, props);

        // Properties are merged only after createPool succeeds, so adding a duplicate name throws
        // and leaves the configuration unchanged.
        getConfig().addAdditionalProperties(poolName, props);
    }

    private void createPool(String poolName, Properties props) throws PoolException 
{
        // Make sure the pool doesn't already exist.
        if (pools.get(poolName) == null) 
{
            // Create the pool and add it the pools monitor.
            Pool pool = Pool.getInstance(poolName, getConfig().adaptOldProperties(props));
            // If Pool.getInstance returns null, nothing is registered and no exception is raised.
            if (pool != null) 
{
                pools.put(poolName, pool);
                new SuccessEvent(NAME, 0, "PoolManager", "addPool", "Created object pool " + poolName);
            }
        } else 
{
            throw new PoolException("Cannot add pool " + poolName + ": pool already exists.");
        }
    }

    public PooledObject allocate(String poolName, int requestId) throws PoolException 
{

        Pool pool = (Pool) pools.get(poolName);
        if (pool != null) 
{
            // Uses the pool's own allocation timeout.
            return allocate(poolName, requestId, pool.getAllocTimeout());
        } else 
{
            FatalEvent ev = new FatalEvent(NAME, 0, "PoolManager", "allocate", "Pool " + poolName + " does not exist.");
            throw new PoolException(ev.getMessage());
        }
    }

    /**
     * Allocate a resource (i.e., Object) from a pool.
     * 
     * @param poolName The name of the pool.
     * @return The allocated resource.
     * @throws PoolException If the pool specified cannot be found, or when there are insufficient resources in the pool and the timeout period has expired.
     */
    public PooledObject allocate(String poolName, int requestId, long allocTimeout) throws PoolException 
{

        Pool pool = (Pool) pools.get(poolName);
        if (pool != null) 
{
            // Per the javadoc above, this throws PoolException when the timeout expires before a
            // resource is free.
            return pool.allocate(requestId, allocTimeout);
        } else 
{
            FatalEvent ev = new FatalEvent(NAME, 0, "PoolManager", "allocate", "Pool " + poolName + " does not exist.");
            throw new PoolException(ev.getMessage());
        }
    }

    protected Pool getPool(String poolName) 
{
        return (Pool) pools.get(poolName);
    }

    public java.util.Enumeration getPools() 
{
        // Copies the wrappers into a new Vector. The returned enumeration does not see pools that
        // are added or removed later.
        Vector v = new Vector();
        Pool p = null;

        Enumeration enumeration = pools.elements();

        while (enumeration.hasMoreElements()) 
{
            p = (Pool) enumeration.nextElement();
            v.addElement(p.getWrapper());
        }

        return v.elements();
    }

    public Task getReaper() 
{

        return BatchScheduler.getInstance().getTask(reaper);

    }

    /**
     * Initialize the manager by creating all the pools that are configured.
     */
    public synchronized void initialize() 
{

        // only initialize once
        if (!initialized) 
{
            initializePools();
            new SuccessEvent(NAME, 0, "PoolManager", "initialize", "PoolManager initialization completed.");
            // The flag is set only after all pools are created. release() clears it so that
            // initialize() can run again.
            this.setInitialized(true);
        }
    }

    /**
     * This is a convenience method that will create a reaper task using the specified reap cycle time.
     * 
     * @param reap The millisecond time between reap tasks
     */
    public void scheduleReaperTask(long reap) 
{

        Task task = getPoolReaperTaskProvider().getPoolReaperTask(reap);

        Task previous = getReaper();
        if (previous != null)
        {
            BatchScheduler.getInstance().removeTask(previous);
        }

        BatchScheduler.getInstance().addTask(task);

        // Only the most recent task id is kept. Any earlier reaper task is removed above, so
        // release() removes the only one from the scheduler.
        reaper = task.getTaskId();
    }

    /**
     * Schedules a reaper task.  The reap cycles are read from the pool properties.  If there is no configuration
     * property found for a reap cycle, a default will be used.
     */
    public void scheduleReaperTask() 
{
        // Get the reap cycle.
        String cycleTime = getConfig().getProperty("reapCycleTime", Long.toString(DEFAULT_REAP_CYCLE));
        long reap = DEFAULT_REAP_CYCLE;

        try 
{
            // Parsed as an int. Values that are not numeric or are beyond int range fall back to
            // DEFAULT_REAP_CYCLE. For example, "300000" gives a 5-minute cycle.
            reap = Integer.valueOf(cycleTime).longValue();
        } catch (NumberFormatException e) 
{
            new WarningEvent(NAME, 0, "PoolManager", "initialize", "Invalid reaper cyle time value " + cycleTime);
        }

        // Create the reaper task and schedule it.
        scheduleReaperTask(reap);
    }

    /**
     * Creates the pools defined in the configuration.
     */
    private void initializePools() {
        // select the pool configuration properties
        Container c = Filtering.select(getConfig().getPropertyNames(), new UnaryPredicate() {
            public boolean execute(Object obj) {
                // A key ending in ".pool" names a pool. The name is everything before the last
                // dot, so "a.b.pool" gives "a.b".
                return ((String) obj).endsWith(".pool");
            }
        });

        // try to create the pool instances using the configuration properties
        String key = null;
        String poolName = null;

        Enumeration enumeration = c.elements();
        while (enumeration.hasMoreElements()) {
            key = (String) enumeration.nextElement();
            poolName = key.substring(0, key.lastIndexOf("."));
            try {
                createPool(poolName, getConfig().getPropertiesForPool(poolName));
            } catch (PoolException pe) {
                // A failure is logged and the loop goes on, so one bad pool does not stop the
                // others from being created.
                new WarningEvent(NAME,0,"PoolManager","initializePools","Failure attempting to add a pool to the pool manager.  Exception = " + pe);
            }
        }
    }

    private boolean isInitialized() 
{
        return initialized;
    }

    /**
     * Release all the poolmanager resources for the all pools, configuration and reap tasks.
     */
    public synchronized void release() 
{

        Pool pool = null;

        // Every pool is destroyed before the map is cleared. Pools added with addPool are dropped
        // as well.
        Enumeration enumeration = pools.elements();
        while (enumeration.hasMoreElements()) 
{
            pool = (Pool) enumeration.nextElement();
            pool.destroy();
            new SuccessEvent(NAME, 0, "PoolManager", "release", "Released connection pool " + pool.getName());

        }

        // Clear the local data.
        pools.clear();

        Task task = BatchScheduler.getInstance().getTask(reaper);

        if (task != null) 
{
            BatchScheduler.getInstance().removeTask(task);
        }

        reaper = -1;

        // Reset the configuration.
        config = null;

        this.setInitialized(false);

    }

    /**
     * Resets a pool (i.e. releases it and recreates it).
     * 
     * @param poolName - The name of the pool to reset.
     */
    public synchronized void resetPool(String poolName) 
{
        // Recreated from the configuration properties under the same name.
        removePool(poolName);

        Pool pool = Pool.getInstance(poolName, getConfig().adaptOldProperties(getConfig().getPropertiesForPool(poolName)));
        if (pool != null) 
{
            pools.put(poolName, pool);
            new SuccessEvent(NAME, 0, "PoolManager", "createPools", "Re-created pool " + poolName);
        }
    }

    /**
     * Remove a pool (i.e. releases its resources and does not recreate it).
     * 
     * @param poolName - The name of the pool to remove.
     */
    public synchronized void removePool(String poolName) 
{
        // poolName must name a registered pool, because the result is dereferenced with no null
        // check.
        Pool pool = (Pool) pools.get(poolName);

        // Stop monitoring the pool.
        pools.remove(poolName);

        // Release the resources for the pool and destroy it properly.
        pool.destroy();

        new SuccessEvent(NAME, 0, "PoolManager", "removePool", "Released pool " + poolName);
    }

    private void setInitialized(boolean newInitialized) 
{
        initialized = newInitialized;
    }

    /**
     * Gets the configuration information used for the manager.
     * 
     * @return The configuration factory.
     */
    private ConfigFactory getConfig() {
        // Created lazily and created again after release().
        if (config == null) config = new ConfigFactory();
        return config;
    }
    
    public void setPoolReaperTaskProvider(PoolReaperTaskProvider taskProvider) 
    {
        this.reaperTaskProvider = taskProvider;
    }

    public PoolReaperTaskProvider getPoolReaperTaskProvider() 
    {
        return reaperTaskProvider;
    }

    /**
     *  method used to get a PoolWrapper object out of the pool by passing the name of the pool
     * 
     */
    public PoolWrapper getPoolWrapper(String poolName)
    {
        Enumeration enumeration = getPools();
        PoolWrapper wrapper = null;

        while(enumeration.hasMoreElements())
        {
            // Linear scan over a fresh snapshot. Returns null when no pool has this name.
            wrapper = (PoolWrapper) enumeration.nextElement();
            if (wrapper.getName().equals(poolName))
            { 
                return wrapper;
            }            
        }
       return null;
    }

}
