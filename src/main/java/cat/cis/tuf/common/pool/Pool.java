package cat.cis.tuf.common.pool;

import COM.objectspace.jgl.Container;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.UnaryPredicate;
import COM.objectspace.jgl.algorithms.Filtering;

import cat.cis.tuf.common.logging.DebugEvent;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.SuccessEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.transaction.NullTxResourcePolicy;
import cat.cis.tuf.common.transaction.TxResourcePolicy;
import cat.cis.tuf.sys.common.crypto.pool.PoolDecryptor;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Base64;

/**
 * Abstract class that defines basic behavior for all pools in TUF.
 */

public abstract class Pool
{
    /** Container of all pooled objects. */
    private HashSet pooledObjects                     = null;
    /** Configuration Properties. */
    private Properties              properties        = null;
    /** Contains the name of the Pool. */
    private String                  name              = null;
    /** Contains the user name of the Pool. */
    private String                  user              = null;
    /** Contains the password of the Pool. */
    private String                  password          = null;
    /** Contains the description of the Pool. */
    private String                  description       = null;
    /** Contains the name of the pools logger. */
    private String                  logger            = null;
    /** Contains the initial size of the Pool. */
    private int                     initialPoolSize   = 0;
    /** Contains the maximum pool size, 0 = no max. */
    private int                     maxPoolSize       = 0;
    /** Max lifetime of an object in the pool. */
    private long                    maxObjectLife     = DEFAULT_LIFE_TIME;
    /** Associated Validator. */
    private Validator               validator         = null;
    /** Associated Terminator. */
    private Terminator              terminator        = null;
    /** Is Debugging Enabled? */
    private boolean                 debugging         = false;
    /** Is this a Pool of system objects? */
    private boolean                 system            = false;
    /** Strategy for dealing with the two-phase commit protocol */
    private TxResourcePolicy        txResourcePolicy  = null;
    /** Amount of time a client willingly waits for an allocation */
    private long                    allocTimeout      = 0;
    /** Amount of time to wait for the cleanup thread before terminating */
    private long                    cleanUpTimeout    = CLEAN_UP_TIME_OUT;
    /**
     * Defines the default object lifetime in milliseconds.
     */
    protected static final long DEFAULT_LIFE_TIME = 8L * 60L * 60000L;
    /**
     * The name of this Package.
     */
    protected static final String NAME = "tuf";
    /**
     * Defines the clean up timeout in milliseconds.
     */
    private static final long   CLEAN_UP_TIME_OUT  = 5000;
    /** TUF default allocation timeout */
    private static final long   DEFAULT_ALLOC_TIME_OUT = 1000;
    /** TUF default max queue size */
    private static final long DEFAULT_MAX_QUEUE_SIZE = -1;
    /** Pool Statistics instance */
    private PoolStats               poolStats         = null;
    /** Crypto Provider */
    private PoolDecryptor           decryptor         = null;
    /** Indicates how many threads will be queued up waiting to get a resource */
    private long                    maxQueueSize      = DEFAULT_MAX_QUEUE_SIZE;
    /** Indicates how many new resources can be created at any given moment */
    private int                     newObjectQueueSize = 0;
    /** Pool wrapper for the pool instance */
    private PoolWrapper wrapper = null;

    /**
     * Constructs an instance with the specified name and properties.
     * @param name Name of pool.
     * @param props Pool properties.
     */
    protected Pool(String name, Properties props)
    {
        // This only stores the arguments. Stats, logger, validator, terminator and transaction
        // policy all stay null until initialize() runs, so the pool is unusable before that.
        this.name = name;
        properties = props;
    }
    /**
     * Allocates an PooledObject from the pool. This method will attempt to allocate
     * an object from an existing pooled instance and validate it before returning it
     * to the client. The semantics behind this method are:
     * i) If no PooledObject's exist, this method will attempt to create a new PooledObject.
     * ii) if an invalid object is returned it will be removed or destroyed.
     * @param requestId Request Id, used for logging
     * @return PooledObject allocated.
     * @throws PoolException
     * If unable to allocate an object from the pool.
     * @throws MaxQueueExceededException
     *   if the queue size has been exeeded on this pool
     */
    protected PooledObject allocate(int requestId)
    	throws PoolException
	{   	
		// See if max queue size has been exceeded
		checkQueueSize();	
		
    	PooledObject obj = allocateFromPool(requestId);        
        if(obj != null)
        {
	        // Check to see if this object is valid or not.
	        long validStart = System.currentTimeMillis();
    		// The validator runs outside the pool lock, because the object is already marked
    		// active. Only the time of a failed validation is added to the stats. A failed object
    		// is removed and allocation recurses, so each consecutive invalid idle object adds one
    		// call level and repeats the queue check.
    		if(!getValidator().validate(obj))
    		{
    			getPoolStats().incrementValidationTime(
	        		System.currentTimeMillis() - validStart);
    					
	       		obj.remove();	        	
	       		new WarningEvent(
					getLogger(),
					requestId,
					"Pool",
					"allocate",
    				new StringBuffer("Removed invalid object from ")
    					.append( getName() )
    					.toString());
    				
    				// Attempt it again w/ recursion.
	       		obj = allocate(requestId);
    		}   	
        }                
        else
		{
			// No idle object was found, so a new one is created. This returns null when the pool
			// is at maxPoolSize, and the timed allocate then waits.
			obj = allocateNewObject(requestId);
		}

        if ( obj != null )
        {            
			new SuccessEvent(
				getLogger(),
				requestId,
				"Pool",
				"allocate",
    			new StringBuffer("activeObjectCount = ")
    				.append(getActiveObjectCount())
    				.toString());
        }
        return(obj);
    }
    
	/**
	 * This method will attempt to determine whether a current request for a 
	 * resource would exceed the max queue size limit. If so, it will throw
	 * a MaxQueueExceededException. 
	 * 
	 * @throws MaxQueueExceededException
	 *   Thrown if the Current Queue Size is exceeded.
	 */
	private void checkQueueSize() 
		throws PoolException
	{	
		// This count includes the calling thread when called from the timed allocate. For example,
		// with maxQueueSize 3, the third queued caller passes (3 > 3 is false) and the fourth is
		// rejected. A value of 0 rejects every queued caller, and -1 disables the check.
		double qSize = getPoolStats().getCurrentQueued();
		if(getMaxQueueSize() != DEFAULT_MAX_QUEUE_SIZE &&
		   qSize > getMaxQueueSize())
		{
			getPoolStats().incrementTotalQueueExceptions();
			throw new MaxQueueExceededException(
				new StringBuffer()
					.append("Current queue size: ")
					.append(qSize)
					.append(
						" exceeds configured max queue size: ")
					.append(getMaxQueueSize())
					.toString());
		}	  
	}
    
    /**
     * Attempts to allocate a PooledObject from the pool waiting up to timeout
     * milliseconds.
     * @param requestId Request Id.
     * @param timeout Timeout period in msec.
     * @return PooledObject allocated.
     * @throws PoolException Unable to allocate PooledObject.
     */
	protected PooledObject allocate(int requestId, long timeout)
        throws PoolException
	{
		PooledObject obj = null;		
		long start          = System.currentTimeMillis();
		getPoolStats().incrementNumberAllocRqsts();
		
		// The transaction policy may already hold an object for this pool. In that case it is
		// returned directly, without queuing, validation or a second enlistment. The allocation
		// totals below are still counted.
		obj = getTxResourcePolicy().getPooledObject( getName() );
		long moreSleepTime = timeout;
		long sleepTime     = 0;
		
		if (obj == null)
		{	
			// The caller counts itself as queued before the first attempt. The queue check in
			// allocate therefore sees a count that includes this thread. The finally block undoes
			// it on every exit, including a timeout or a queue-limit exception.
			getPoolStats().incrementNumberCurrentQueued();
			try
			{
				// Each pass retries a full allocation. waitOnObject either returns so the loop can
				// retry, or throws AllocationTimeoutPoolException to end it.
				while((obj = allocate(requestId)) == null)
				{
					// If there are objects avaiable then this call will wake up.
    				// Otherwise it will timeout and throw an
    				// AllocationtimeoutPoolException.
    				waitOnObject(start, timeout, moreSleepTime, requestId);
    				
    				// See if the timeout had occured or not
    				sleepTime = System.currentTimeMillis() - start;
    				// moreSleepTime is what remains of the total budget. For example, with timeout
    				// 1000 and 700 ms spent, the next wait is at most 300 ms. Once it reaches 0 or
    				// less, the next waitOnObject call throws immediately.
    				moreSleepTime = timeout - sleepTime;
    			}
				// Only objects obtained from the pool itself are enlisted with the transaction
				// policy. A failed enlistment propagates as a PoolException while the object stays
				// allocated.
				if(obj != null)
				{
					enlistTxResource(obj);
				}
			}
			finally
			{
				getPoolStats().decrementNumberCurrentQueued();
			}
		}
		
		getPoolStats().incrementTotalAllocs();
		getPoolStats().incrementTotalAllocationTime(
			(System.currentTimeMillis() - start));
		
		return(obj);
	}

	/**
	 * Waits up to sleepTime milliseconds for an object to become available.
	 * Returns immediately if a new object may be created or an idle object
	 * exists.
	 * @param startTime Time the allocation request started.
	 * @param timeout Total allocation timeout in msec.
	 * @param sleepTime Remaining time to wait in msec.
	 * @param requestId Request Id.
	 * @throws AllocationTimeoutPoolException
	 *   if the allocation timeout has elapsed.
	 */
	private void waitOnObject(long startTime, long timeout, long sleepTime, int requestId)
		throws AllocationTimeoutPoolException
	{
		long startQueueTime = System.currentTimeMillis();
		long currentTime    = 0;

		// A timeout of 0 or less fails on the first pass after one unsuccessful allocation
		// attempt, with no wait at all.
		if(sleepTime <= 0)
		{
			currentTime = System.currentTimeMillis();
			String message = new StringBuffer(
				"Timed out waiting for an object to become available from pool: ")
					.append( getName() )
					.append(" with current allocation timeout setting: ")
					.append(timeout)
					.append(" waiting start time: ")
					.append(startTime)
					.append(" current time: ")
					.append(currentTime)
					.toString();
			new InformationalEvent(getLogger(), requestId, "Pool", "allocate", message);
			getPoolStats().incrementNumberTimeouts();
			throw new AllocationTimeoutPoolException(message);
		}

		try
		{
			synchronized(this)
			{
				// The availability check and the wait share the pool lock. A notifyAll issued
				// after this check, such as the one at the end of reapExpiredObjects, therefore
				// cannot be lost before the thread starts waiting.
				if(isNewPooledObjectAllowed() || isPooledObjectAvailable())
				{
					return;
				}
				// wait may return early on a notify, spuriously or on an interrupt. The
				// elapsed-time check below decides what happens next, not the reason for waking.
				wait(sleepTime);
			}
		}
		catch(InterruptedException e)
		{
		}

		currentTime = System.currentTimeMillis();
		long queuedTime = currentTime - startQueueTime;

		// The deadline is measured from the start of the whole request, not this wait. A wake-up
		// that lands after the deadline ends in a timeout even if an object has just become free.
		if(currentTime - startTime >= timeout)
		{
			String message = new StringBuffer(
				"Timed out waiting for an object to become available from pool: ")
					.append( getName() )
					.append(" with current allocation timeout setting: ")
					.append(timeout)
					.append(" last iteration sleep: ")
					.append(sleepTime)
					.append(" waiting start time: ")
					.append(startTime)
					.append(" current time: ")
					.append(currentTime)
					.toString();
			new InformationalEvent(getLogger(), requestId, "Pool", "allocate", message);
			getPoolStats().incrementNumberTimeouts();
			throw new AllocationTimeoutPoolException(message);
		}

		getPoolStats().incrementQueuedTime(queuedTime);
		new InformationalEvent(
			getLogger(),
			requestId,
			"Pool",
			"allocate",
			new StringBuffer("Waiting for object from pool: ")
				.append( getName() )
				.append(", Max Pool Size = ")
				.append( getMaxPoolSize() )
				.append(" Current Pool Size = ")
				.append( getObjects().size() )
				.append(" Active Object Count = ")
				.append( getActiveObjectCount() )
				.toString());
	}

    /**
     * Called when a PooledObject is returned to the pool.
     * Does nothing by default.
     * @param object the returned PooledObject.
     */
    protected void deallocate(PooledObject object) {
    }

    /**
     * This method delists the given pooledObject from its transaction
     * resource policy.
     * @param object the pooledObject to be cleaned up.
     */
    protected void cleanUp(PooledObject object) {
    	try
    	{	
    		// Delisting failures are logged as fatal and not thrown, so cleanup continues for the
    		// caller.
    		getTxResourcePolicy().delistResource(object);
        } catch (Throwable t) {
    		new FatalEvent(
    			Pool.NAME, 
    			0, 
    			"Pool", 
    			"cleanUp", 
    			new StringBuffer()
    				.append("Could not delist resource for pool: ")
    				.append(object.getPoolName())
    				.append(" e= ")
    				.append(t)
    				.toString(),
    			t);
    	}    	
    }

    /**
     * Closes all PooledObjects in the pool and clears the contents
     * of the pool.
     */
    protected synchronized void destroy()
    {
        PooledObject    obj = null;
        Enumeration     enumeration = getObjects().elements();

        new InformationalEvent( 
			getLogger(),
			0,
			"Pool",
			"destroy",
    		new StringBuffer("Pool, ")
    			.append( getName() )
    			.append(" will be destroyed.")
    			.toString() );
    	
    	// Loop through contents of pool and close each object.
        while (enumeration.hasMoreElements())
        {
            try
            {
                // A failure to destroy one object is logged and does not stop the loop. The
                // container is cleared afterward in every case.
                obj = (PooledObject)enumeration.nextElement();

                // Close PooledObject and log message to event logger.
                obj.destroy();
                new SuccessEvent(
					getLogger(),
					0,
					"Pool",
					"destroy",
    				new StringBuffer("Closed connection for pool ")
    					.append( getName() )
    					.toString());
            }
        	catch(PoolException e)
            {
				new FatalEvent(
					getLogger(),
					0,
					"Pool",
					"destroy",
    				new StringBuffer("Can't destroy object for pool ")
    					.append( getName() )
						.append(" exception: ")
    					.append(e)
    					.toString());
            }
        }
        getObjects().clear();
    }
	
    /**
     * This method utilizes the <code>getActiveObjects()</code> method
     * and returns the number of objects currently allocated.
     * @return Number of active PooledObjects.
     */
    protected int getActiveObjectCount()
    {
        return getActiveObjects().size();
    }
    
    /**
     * This method uses the filter method to obtain a list of
     * the active objects from the objects container.
     * @return A HashSet of the active objects.
     */
    protected HashSet getActiveObjects() {
    	// Each call scans the whole container and returns a new set, so the count methods and
    	// toString cost one full pass per call.
    	return((HashSet)(Filtering.select(
    		getObjects(),
    		new UnaryPredicate() {
        		public boolean execute(Object obj) {
            		if(((PooledObject)obj).getState() ==
               		PooledObjectState.ACTIVE) {
               	return(true);
            		} else {
               	return(false);
            		}
        	}
    	})));
    }
    
    /**
     * Returns the configured value of the specified property.
     * @param propName Name of property.
     * @param defaultImpl Default value of property.
     * @return Value of property.
     */
    protected Object getClassProperty(String propName, Object defaultImpl) throws PoolException {
        Object  obj     = defaultImpl;
        String  clsName = getProperties().getProperty(propName);
        Class   aClass  = null;

        if(clsName != null) {
           try {
           // The class needs a public no-argument constructor. If loading or instantiation fails,
           // the failure is logged and the default is returned, so a misconfigured class name does
           // not stop initialization. The caller's cast fails if the class is of the wrong type.
           aClass  = Class.forName(clsName);
           obj     = aClass.newInstance();
           } catch(Exception e) {
				new FatalEvent(
					Pool.NAME,
					0,
					"Pool",
					"getClassProperty",
					new StringBuffer("Could not instantiate object for ")
						.append(propName)
						.append(", class = ")
						.append(clsName)
						.append(" in pool ")
						.append( getName() )
						.toString());
           }
        }
        return(obj);
    }

    /**
     * Return the optional pool description.
     * @return Pool description.
     */
    protected String getDescription()
    {
        return(description);
    }

    /**
     * Obtains a list of the idle objects and then determines
     * the amount of idle objects.
     * @return Number of idle objects.
     */
    protected int getIdleObjectCount()
    {
        return getIdleObjects().size();
    }

    /**
     * Obtains a list of objects in the IDLE state and 
     * returns that list
     * @return HashSet containing objects in the IDLE state
     */
    protected HashSet getIdleObjects() {
    	return((HashSet)(Filtering.select(
    		getObjects(),
    		new UnaryPredicate() {
       	 public boolean execute(Object obj) {
            	if(((PooledObject)obj).getState() ==
	            	PooledObjectState.IDLE) {
               	return(true);
            	} else {
               	return(false);
            	}
        	}
    	})));
    }

    /**
     * Obtains a list of objects that are in the SETTOREAP or SETTOREAPACTIVE
     * state and returns that list.
     * @return HashSet containing objects in the SETTOREAP or SETTOREAPACTIVE state.
     */
    protected HashSet getReapObjects() {
    	return((HashSet)(Filtering.select(
    		getObjects(),
    		new UnaryPredicate() {
       	 public boolean execute(Object obj) {
            	if(((PooledObject)obj).getState() ==
	            	PooledObjectState.SETTOREAP ||
		   ((PooledObject)obj).getState() ==
		   PooledObjectState.SETTOREAPACTIVE) {
               	return(true);
            	} else {
               	return(false);
            	}
        	}
    	})));
    }

    /**
     * Returns the number of objects in the SETTOREAP or SETTOREAPACTIVE state.
     * @return Number of objects to be reaped.
     */
    protected int getReapObjectCount() {
    	return(getReapObjects().size());
    }

    /**
     * Returns a list of expired objects currently in the pool.
     * @return HashSet containing expired objects or 0 size.
     */
    protected HashSet getExpiredObjects() {
        new DebugEvent(Pool.NAME, 0, getClass().getName(), "run", 
            new StringBuffer("Getting expired objects for pool: ")
		.append(getName()).toString());
        Enumeration objs = getObjects().elements();
		PooledObject po = null;
        HashSet set = new HashSet();
        while(objs.hasMoreElements()) {
			po = (PooledObject)objs.nextElement();
	    	if(po.isExpired()) {
		       set.add(po);
	    	}
		}
        return(set);
    }

    /**
     * Attempts to locate an idle PooledObject instance from the pool
     * and allocates it.
     * @param requestId Request Id.
     * @return Allocated PooledObject or null if unavailable.
     */
    private synchronized PooledObject allocateFromPool(int requestId) {
        // This method is synchronized so that choosing an idle object and marking it active is one
        // step. Two threads can therefore never be handed the same idle object.
        PooledObject object = getPooledObject(requestId);

        if ( object != null )
		{
            // Timestamp allocation time and make active.
            object.allocate(requestId);            
			this.getPoolStats().incrementActivePoolSize();
            this.getPoolStats().incrementAllocatedFromPool();                           
        }        
        return(object);
    }
    /**
     * This method determines which of the idle objects is first and extracts
     * it from the collection of idle objects and returns that object.
     * @param requestId Thread requestId.
     * @return Idle PooledObject.
     */
    protected PooledObject getPooledObject(int requestId) {
        HashSet idleObjs = getIdleObjects();
        PooledObject obj = null;
        if(idleObjs.size() > 0) {
	    	// Which idle object is "first" depends only on the hash set's enumeration order. No
	    	// age or usage order is implied.
	    	obj = (PooledObject)
    			idleObjs.elements().nextElement();
    	}
        return(obj);
    }

    /**
     * This method returns whether or not an idle object is available.
     * @return boolean
     */
     private synchronized boolean isPooledObjectAvailable(){
		HashSet idleObjs = getIdleObjects();
        
        if(idleObjs.size() > 0) {
	    	return(true);
    	}
        return false;
    }

    /**
     * Returns the initial pool size.
     * @return initPoolSize.
     */
    protected int getInitialPoolSize() {
        return(initialPoolSize);
    }

    /**
     * Return an Pool instance using the specified name and properties.
     * Properties define the implementing class.
     * @param name Name of pool.
     * @param props Pool properties.
     * @return Implementing impl class for abstract Pool object.
     */
    protected static Pool getInstance(String name, Properties props) {
        Pool        pool = null;
        Class       cls = null;
        Constructor ctor = null;

        try {
            // The class named by the "pool" property must have a public (String, Properties)
            // constructor. Any failure, including one thrown by initialize(), is logged as a
            // warning and yields null instead of an exception.
            cls  = Class.forName(props.getProperty("pool"));
            ctor = cls.getConstructor(
                new Class[] { 
					Class.forName("java.lang.String"),
				 	Class.forName("java.util.Properties") });
            pool = (Pool)ctor.newInstance(new Object[] { name, props });

            // Initialize pool and return.
            pool.initialize();

        } catch(Throwable t) {
           new WarningEvent("tuf", 0, "Pool", "getInstance",
					new StringBuffer(
						"Could not instantiate pool: ")
						.append(name)
						.toString(), t);

           pool = null;
        }
        return(pool);
    }

    /**
     * Return the logger name.
     * @return Logger Name.
     */
    protected String getLogger() {
        return(logger);
    }

    /**
     * Returns the maximum lifetime in milliseconds for an PooledObject in the pool.
     * @return Max object lifetime in milliseconds.
     */
    protected long getMaxObjectLife() {
        return(maxObjectLife);
    }

    /**
     * Return the maximum number of PooledObjects in pool.
     * @return maxPoolSize.
     */
    protected int getMaxPoolSize() {
        return(maxPoolSize);
    }

    /**
     * Return the name of this pool.
     * @return Pool name.
     */
    public String getName() {
    	return(name);
    }

    /**
     * Extracts the given property from the configuration properties,
     * parses it to an <code>int</code> and returns that value.
     * A <code>WarningEvent</code> is generated if the property cannot
     * be parsed to an integer. Additionally, if the property does not
     * exist, the property is put into the configuration properties.
     * @param propName Name of property.
     * @param defaultValue Default value of property.
     * @return Value of property.
     */
    protected long getNumericProperty(String propName, long defaultValue) {
        long    value = defaultValue;
        String  s = getProperties().getProperty(propName);

        // Only attempt conversion if prop is set.
        if(s != null) {
            try {
                // The value is parsed as an int even though a long is returned. A value outside
                // the int range fails to parse, is logged, and falls back to the default.
                value = Integer.valueOf( s.trim() ).intValue();
            } catch(NumberFormatException e) {
				new WarningEvent(
					Pool.NAME,
					0,
					"Pool",
					"getNumericProperty",
					new StringBuffer(
						"Invalid value '")
							.append(s)
							.append("' for ")
							.append(propName)
							.append(" in pool ")
							.append( getName() )
							.toString());
            }
		// Else add the default size to the properties
		} else {
			// The default is written back so the properties show the value in effect. An invalid
			// value is only logged and is not replaced.
			getProperties().put(propName, Long.toString(defaultValue));
		}
        return(value);
    }

    /**
     * Returns the Pool Container.
     * @return Container of PooledObjects.
     */
    protected Container getObjects() {
    	// Created lazily on first access.
    	if(pooledObjects == null)
    	{
    		pooledObjects = new HashSet();
    	}
	
        return(pooledObjects);
    }

    /**
     * Returns the password to be used when creating a PooledObject.
     * @return Password used when creating a new PooledObject.
     */
    protected String getPassword() {
        return(password);
    }

    /**
     * Returns the configuration properties.
     * @return Configuration properties.
     */
    protected Properties getProperties() {
        return(properties);
    }

    /**
     * Returns the trimmed string value for the Property.
     * @param propName Name of property.
     * @param defaultValue Default value of property.
     * @return Value of property.
     */
    protected String getStringProperty(String propName, String defaultValue) {
        String s = getProperties().getProperty(propName);

        if(s != null) {
            s = s.trim();
        } else {
			s = defaultValue;
			// Properties rejects null values, so a null default is returned without being stored.
			if(s != null) {
				// If the property is NOT found (and defaultValue is not null),
				// put the default value into the properties.
				getProperties().put(propName, defaultValue);
			}
		}
        return(s);
    }

    /**
     * Return the optional Terminator instance.
     */
    protected Terminator getTerminator() {
        return(terminator);
    }

    /**
     * Returns the user name to be used when creating a PooledObject,
     * @return User name.
     */
    public String getUser() {
        return(user);
    }

    /**
     * Returns the associated validator for this Pool.
     * @return PooledObject Validator.
     */
    protected Validator getValidator() {
        return(validator);
    }

    /**
     * Returns the pool wrapper instance
     * @return wrapper the pool wrapper instance
     */
    public PoolWrapper getWrapper() {
		return wrapper;
    }

    /**
     * Initialize the pool with the specified properties.
     * see Configuration properties in property file.
     * @throws PoolException
     * If unable to initialize the pool.
     */
    protected void initialize() throws PoolException
    {
        initializePoolContext();
        initializePool();
    }

	/**
	 * Initialize the pool by creating, allocating, and deallocating initPoolSize
	 * objects.
	 */
	protected void initializePool() throws PoolException {
        PooledObject obj = null;

        // Now create the initial objects.
        for(int i = 0; i < initialPoolSize; i++) {
           try {
              // Each object is created as allocated and then returned to the idle state. When
              // maxPoolSize is reached, allocateNewObject returns null and the deallocate call
              // fails. Every failure is logged and skipped, so the pool can start with fewer than
              // initialPoolSize objects.
              obj = allocateNewObject(0);
              obj.deallocate();
           }  catch(Exception e) {
                  new WarningEvent(getLogger(), 0, "Pool",
                                   "initialize",
                                   new StringBuffer(
                                   "Could not create " +
                                   		"initial PooledObject for pool ")
                                   		.append( getName() )
                                   		.append(".")
                                   		.toString(), e);
           }
        }
	}

    /**
     * Initialize the pool context with the specified properties.
     * In this method, the properties, logger, user name,
     * password, maximum pool size, maximum object life, and the validator
     * are set.
     * see Configuration properties in property file.
     * @throws PoolException
     * If unable to initialize the pool.
     */
    protected void initializePoolContext() throws PoolException {

    	// first create the PoolStats object.  This needs to be done first
    	// because several of the methods below access the getPoolStats() 
    	// method
    	setPoolStats(new PoolStats());
 
        // Set global attributes.
        user         = getStringProperty("user", null);

		// The decryptor must be set before the password is read, because decrypt() depends on it.
		PoolDecryptor tdecryptor = createPoolDecryptor();
		if (tdecryptor == null)
		{
			tdecryptor = new DefaultPoolDecryptor();
		}

		this.setDecryptor(tdecryptor);

        password     = decrypt(getStringProperty("password", null));
        // maxPoolSize must be read before initPoolSize, which is clamped against it below.
        maxPoolSize  = (int)getNumericProperty("maxPoolSize", 0);
        // The default lifetime is 8L * 60L * 60000L = 28,800,000 ms, which is eight hours.
        maxObjectLife= getObjectLifetime();
        logger       = getProperties().getProperty("logger", Pool.NAME);
        validator    = createValidator();
        terminator   = (Terminator)getClassProperty("terminator",
            new NullTerminator());
        description  = getProperties().getProperty("description");
        // This is true only when the property equals "true", ignoring case. Any other value means
        // false.
        system       = (getProperties().getProperty("system", "false")).
                 			toLowerCase().equals("true");
        txResourcePolicy = (TxResourcePolicy)getClassProperty("txResourcePolicy",
							      new NullTxResourcePolicy());
		allocTimeout = getNumericProperty("allocTimeout", DEFAULT_ALLOC_TIME_OUT);										  

		// For example, init 10 with maxPoolSize 5 gives 5. With maxPoolSize 0, meaning no limit,
		// it stays 10.
		int init = (int)getNumericProperty("initPoolSize", 0);
		
		// if the initial pool size is greater than max pool size AND max pool
		// size is not zero, set the initial pool size to max pool size
		initialPoolSize = (init > maxPoolSize && maxPoolSize != 0?
							maxPoolSize:init);
							
		// This is stored back as a string so the properties reflect the queue limit in effect,
		// including the default of -1.
		maxQueueSize = getConfiguredMaxQueueSize();
		getProperties().put("maxQueueSize", 
			new Long(maxQueueSize).toString());

		// Create the wrapper that wraps this object
		this.setWrapper(createPoolWrapper());								  
    }
    
    /**
     * This method returns the maximum queue size that has been configured 
     * by the user.  If the maxQueueSize property was not configured, 
     * then the default value is returned.  The following properties are 
     * used to determine if a max queue size was set.
     * <ul>
     * <li> maxQueueSize
     * </ul>
     * 
     * @return long
     *  The maximum queue size that was configured by the user or the 
     *  default configuration value if the user did not specify a queue 
     *  size
     * 
     * @see getDefaultMaxQueueSize
     */
    protected long getConfiguredMaxQueueSize()
    {
    	return getNumericProperty("maxQueueSize", getDefaultMaxQueueSize());	
    }

	/**
     * Returns the maximum queue size allowed by default for the given pool.  This method
     * should be overriden by all sub-classes to provide the appropriate value of maximum
     * queue size for their given resource.
     * 
     * @return long 
     *  The maximum number of threads that can be queued waiting for a resource 
     *  to become available.
     */
    protected long getDefaultMaxQueueSize()
    {
		// -1 means no queue limit, which checkQueueSize tests for explicitly.
		return DEFAULT_MAX_QUEUE_SIZE;
    }

    /**
     * Instantiates the <code>Validator</code> class to be associated with the pool.
     * @return <code>Validator</code> instance associated with the pool.
     * @throws PoolException is thrown if there was a problem creating the <code>Validator</code>.
     */
	protected Validator createValidator() throws PoolException
    {
        return (Validator)getClassProperty("validator", new NullValidator());
    }

    /**
     * Instantiates the <code>PoolWrapper</code> class to be associated with the pool.
     * @return <code>PoolWrapper</code> instance associated with the pool.
     */
	protected PoolWrapper createPoolWrapper()
    {
        return new PoolWrapper(this);
    }

    /**
     * Gets a <code>long</code> indicating how long an <code>PooledObject</code> is
     * allowed to live in the pool.
     */
    protected long getObjectLifetime()
    {
		return getNumericProperty("maxObjectLife", getDefaultObjectLifetime());
    }
    
    /**
     * Returns the object lifetime default for this pool
     * @return default object lifetime
     */
    protected long getDefaultObjectLifetime()
    {
    	return DEFAULT_LIFE_TIME;
    }

    /**
     * Returns the pool decryptor used to get crypto bytes during decryption.
     * Note that null is used as the default value to signal there is no
     * configured decryptor, in which case a DefaultPoolDecryptor is used.
     * 
     * @return the PoolDecryptor instance or null if none is configured.
     * @throws PoolException is thrown if the <code>PoolDecryptor</code> cannot
     * be created.
     */
    protected PoolDecryptor createPoolDecryptor() throws PoolException
    {
		return (PoolDecryptor)getClassProperty("cryptoProvider", null);
    }

    /**
     * Abstract method to create a new PooledObject.  Every implementation
     * of PooledObject should construct themselves using the appropriate data
     * required for each Resource (ie- URL, user name, password, etc.).
     * @param requestId Request Id.
	 * @return Created PooledObject.
     * @throws PoolException Unable to create new PooledObject.
     */
    protected abstract PooledObject newPooledObject(int requestId) throws PoolException;

    /**
     * Closes expired objects from the pool.
     */
    protected void reapExpiredObjects()
    {
    	try
    	{
	    	HashSet expObjs = null;
	    	
	    	// Only synchronize the marking of objects for 
	    	// reaping.  Allow waiters to re-wake up when the terminator
	    	// starts cleaning up resources.
	        synchronized (this)
	        {
		        expObjs = getExpiredObjects();
		        new DebugEvent(Pool.NAME, 0, getClass().getName(), "run",
		            new StringBuffer("About to prepare for reap: ")
				.append(expObjs.size())
				.append(" objects for pool: ")
				.append( getName() )
				.append(".")
				.toString());
				prepareObjectsForReap(expObjs.elements());
			}

			new DebugEvent(Pool.NAME, 0, getClass().getName(), "run",
			            new StringBuffer("About to reap: ").append(
			            expObjs.size()).append(" objects for pool: ")
				.append( getName() )
				.append(".")
				.toString());
	    	reapExpiredObjects(expObjs.elements());
			new DebugEvent(Pool.NAME, 0, getClass().getName(), "run", 
			            new StringBuffer("Reaped: ").append(
			            expObjs.size()).append(" objects for pool: ")
				.append( getName() )
				.append(".")
				.toString());
		}
		finally
		{
			// This always runs, even if reaping fails. It wakes every thread in waitOnObject so
			// they re-check for free slots or idle objects.
			synchronized (this)
			{
				notifyAll();
			}
		}
    }

    /**
     * Locates the PooledObject with the given index and calls its
     * remove method.
     * @param id Index of the PooledObject to be removed.
     * @return true if exactly one matching object was found and removed.
     */
    protected boolean remove(int id)
	{
		final int i = id;

		Container c = Filtering.select(
			getObjects(),
			new UnaryPredicate()
			{
				public boolean execute(Object obj)
				{
    				if(((PooledObject)obj).getIndex() == i)
					{
						return(true);
    				}
					else
					{
						return(false);
    				}
				}
			});

		// Nothing is removed unless exactly one object has this index. Zero matches or duplicate
		// indexes both return false.
		if ( c.size() == 1 )
		{
			((PooledObject)c.elements().nextElement()).remove();
			return true;
		}
		return false;
	}

	/**
	 * This method removes the given PooledObject from the pooled objects
	 * container.
	 * @param obj PooledObject to be removed.
	 */
	protected void remove(PooledObject obj)
	{
		((HashSet)getObjects()).remove(obj);
	}

	/**
	 *  This method removes the given PooledObject from the pooledObject
	 * container after removing it in a separate cleanup thread.  If the
	 * cleanup times out, the Terminator is used to terminate the object.
	 * @param object The PooledObject to be removed.
	 */
	protected void removeWithTerminator(PooledObject object)
	{
		// Set cleanup up thread in which the pooled object is closed
		final PooledObject theObject  = object;
		final int  theRequestId  = object.getRequestId();
		final String thePoolName = getName();

		// Removal runs on its own thread so that a hanging remove() cannot block the reaper for
		// longer than the cleanup timeout.
		Thread thd = new Thread("TUF-PooledObjectTerminator")
		{
			public void run()
			{
				try
				{
					theObject.remove();
					new DebugEvent(
						getLogger(),
						theRequestId,
						"Pool",
						"removeWithTerminator",
						new StringBuffer("Closed object for pool ")
							.append( thePoolName )
							.toString());
				}
				catch(Exception e)
				{
					new FatalEvent(
						getLogger(),
						theRequestId,
						"Pool",
						"removeWithTerminator",
						new StringBuffer("Can't remove object for pool ")
							.append( thePoolName )
							.append(" exception: ")
							.append(e)
							.toString(),
						e);
				}
			}
		};

		// Start the cleanup thread.
		thd.start();

		// Attempt to join and wait (timeout msec).
		try
		{
			// If the thread is still alive after the timeout, the Terminator is invoked. The
			// cleanup thread is not stopped and may still finish later.
			thd.join(getCleanUpTimeout());
			// Check if cleanup timed out.
			if(thd.isAlive())
			{
				new WarningEvent(
					getLogger(),
					theRequestId,
					"Pool",
					"removeWithTerminator",
					new StringBuffer("Cleanup timed out for pool ")
						.append( thePoolName )
						.append(" timeout: ")
						.append(CLEAN_UP_TIME_OUT)
						.toString());

				// Force termination of the hanging object.
				getTerminator().terminate(object, this);
			}
		}
		catch(Throwable t)
		{
			new FatalEvent(
				getLogger(),
				theRequestId,
				"Pool",
				"removeWithTerminator",
				new StringBuffer("Exception = ")
					.append(t)
					.append(", was encountered attempting to interrupt " +
					"cleanup thread for pool: ")
				.append( thePoolName )
				.toString(),
				t);
		}
		try
		{
			// The object leaves the container whatever happened above, so a hung object no longer
			// counts toward maxPoolSize.
			remove(object);
		}
		catch(NoSuchElementException e)
		{
			new WarningEvent(
				getLogger(),
				theRequestId,
				"Pool",
				"removeWithTerminator",
				new StringBuffer("Object ")
					.append(object)
					.append(" already removed from the pool.")
					.toString());
		}
		new SuccessEvent(
			getLogger(),
			theRequestId,
			"Pool",
			"removeWithTerminator",
			new StringBuffer("Removed object for pool ")
				.append( getName() )
				.toString());
		}

	/**
	* Sets the terminator for a management pool, so it can terminate its PooledObjects.
    * @param className name of the terminator class.
    */
    protected void setTerminator(String className)
	{
    	// override this method for management pools, thus, we must
    	// set the terminator for the management pool.
    }

	/**
     * Returns a brief description of the state of the pool.
     * @return String Description of state.
     */
    public String toString() {
       StringBuffer sb = new StringBuffer();
       sb.append("Pool ");
       sb.append( getName() );
       sb.append(" contains ( ");
       sb.append( getActiveObjectCount() );
       sb.append(" / ");
       sb.append( getIdleObjectCount() );
       sb.append(" )");
       return(sb.toString());
    }

    /**
     * Is debugging enabled for this pool?
     * @return Debugging enabled.
     */
    public boolean isDebuggingEnabled() {
    	return(debugging);
    }

    /**
     * Sets this Pool for debugging.
     * @param flag Turns debugging on/off.
     */
    protected void setDebuggingEnabled(boolean flag) {
        new InformationalEvent(
			getLogger(),
			0,
			"Pool",
			"setDebuggingEnabled",
			new StringBuffer("Debug statements ")
				.append(flag? "enabled":"disabled")
				.append(" for pool ")
				.append( getName() )
				.toString());

        debugging = flag;
    }

    /**
     * Returns true if the pool's PooledObjects reference system tables;
     * false otherwise.
     * @return boolean
     */
    public boolean isSystem() {
        return(system);
    }

    /**
     * Enlists the given resource with the transaction resource policy.
     * @param object Given PooledObject.
     * @throws PoolException if the resource could not be enlisted.
     */
    private void enlistTxResource(PooledObject object)
        throws PoolException
    {
		try
		{
			// A PoolException is rethrown unchanged. Any other throwable is wrapped, keeping only
			// its toString text.
			getTxResourcePolicy().enlistResource(object);
		}
		catch(PoolException e)
		{
			// Propogate this on up
			throw e;
		}
		catch(Throwable t)
		{
			// Wrap any excpetions in a PoolException
			throw new PoolException(t.toString());
		}
	}

	/**
	 * Returns the TxResourcePolicy
	 * @return TxResourcePolicy
	 */
	private TxResourcePolicy getTxResourcePolicy()
	{
		return txResourcePolicy;
	}

	/**
	 * Sets the TxResourcePolicy
	 * @param newStrategy the TxResourcePolicy to use
	 */
	protected void setTxResourcePolicy( TxResourcePolicy newStrategy )
	{
		txResourcePolicy = newStrategy;
	}
	
	/**
	 * Returns the allocation timeout
	 * @return long
	 */
	protected long getAllocTimeout()
	{
		return allocTimeout;
	}

	/**
	 * Sets the PoolStats
	 * @param newStats
	 *   The new PoolStats instance
	 */
	private void setPoolStats( PoolStats newStats )
	{
		poolStats = newStats;
	}
	
	private void addObject( PooledObject pooledObject )
	{
		getObjects().add( pooledObject );	
	}	

	/**
	 *  This method decrypts the text if there has been encryption specific
	 *  text in the incoming password.
	 *
	 *@param  pwd  Incoming String value
	 *@return      clear text String.
	 */
	private String decrypt(String pwd) throws PoolException
	{
		// Only values longer than 5 characters are checked for the {XOR} prefix, and the prefix
		// match ignores case. A null, short or unprefixed value is used as given, and an
		// unprefixed long value also logs a warning.
		String clearText = null;
		// Code to decrypt password starts here.
		if(pwd != null && pwd.length() > 5)
		{
			// Obtain Encryption Indicator.
			String encryptInd = pwd.substring(0, 5);
			if(encryptInd.equalsIgnoreCase("{XOR}"))
			{
				String encodedText = pwd.substring(5, pwd.length());
				clearText = decodeText(encodedText);
			} else
			{
				clearText = pwd;

				StringBuffer sb = new StringBuffer();
				sb.append("Non-encrypted password or ");
				sb.append("password missing '{XOR}' prefix detected ");
				sb.append("for pool: '");
				sb.append( getName() );
				sb.append("'. Non-encrypted password usage ");
				sb.append("is in violation of corporate standards.");

				new WarningEvent("tuf", 0, "Pool", "decrypt", sb.toString());
			}
		} else
		{
			clearText = pwd;
		}
		return (clearText);
	}

	/**
	 *  This method Base64-decodes and decrypts an encrypted password.
	 *
	 *@param  encodedText  Incoming encrypted String value
	 *@return      clear text String.
     * @throws PoolException is thrown if there is a problem decoding the text.
	 */
	private String decodeText(String encodedText) throws PoolException
	{
		byte[] decodedBytes = null;
		try
		{
			decodedBytes = Base64.getMimeDecoder().decode(encodedText);
			// The decoded bytes are decrypted with the pool name as context. The result is turned
			// into a string with the platform default charset.
			return new String(getDecryptor().decrypt(decodedBytes, getName()));
		} catch(Exception e)
		{
			// A decoding failure is logged and rethrown. Because this runs inside
			// initializePoolContext, the pool fails to initialize.
			new FatalEvent("tuf", 0, getClass().getName(), "decodeText", 
				new StringBuffer("Failed decrypting password for pool: ")
			.append( getName() ).toString(), e);
			throw new PoolException(e);
		} catch(Throwable t)
		{
			new FatalEvent("tuf", 0, getClass().getName(), "decodeText", 
				new StringBuffer("Failed decrypting password for pool: ")
			.append( getName() ).toString(), t);
			throw new PoolException(t.getMessage());
		}
	}
	
	/**
	 * This method returns true if a new pooled object is allowed to the
	 * created and taken into the pool. 
	 * @return
	 *   true if a new object is allowed
	 */
	protected synchronized boolean isNewPooledObjectAllowed()
	{
		boolean  result = true;
		// if max pool size != 0, check to make sure that we can add 
		// another resource to the pool
		if(getMaxPoolSize() != 0 &&
			(getObjects().size() + getNewObjectQueueSize() >= getMaxPoolSize()))
		{ 				
    		result = false;
		}
		return result;
	}
	
	/**
     * This method attempts to create and initialize a new object for placement
     * into the pool.  In order to create a new object, the number of objects in
     * the pool must be less than the max pool size.  This still takes into account 
     * pending threads waiting to be allocated resources.
     * @param requestId Request Id.
     * @return Created PooledObject.
     */
    private PooledObject allocateNewObject(int requestId) throws PoolException 
    {
        PooledObject obj = null;
        boolean newAllowed = false;
        try
		{
			// Only the slot reservation happens under the lock. The slow newPooledObject call runs
			// outside it, so other threads can still allocate and return objects while a creation
			// is in progress.
			synchronized(this)
			{
				if(isNewPooledObjectAllowed())
				{
					// The reserved slot counts against maxPoolSize in isNewPooledObjectAllowed
					// until the finally block releases it. This stops several threads that pass
					// the check together from overshooting the limit.
					setNewObjectQueueSize(getNewObjectQueueSize() + 1);
					newAllowed = true;
				}
			}
			if(newAllowed)
			{
				try
				{
					obj = newPooledObject(requestId);
					if(obj == null)
					{
						new WarningEvent(getLogger(), requestId, "Pool",
							"allocate",
							new StringBuffer(
								"Pool returned a null in response to" +
								" newPooledObject for pool: ")
								.append( getName() )
								.toString());
					} else
					{
						// Marking the new object allocated before adding it, all under the lock,
						// means no other thread ever sees it in the container as an idle object.
						synchronized(this)
						{
							obj.allocate(requestId);
							getTerminator().prepareTerminationContext(obj);
							addObject( obj );
						}
				}
				}
				finally
				{
					// The reservation is released whether creation succeeded, returned null or
					// threw. Otherwise a failed creation would permanently shrink the number of
					// objects that can be created.
					synchronized(this)
					{
						setNewObjectQueueSize(getNewObjectQueueSize() - 1);
					}
				}
			}
		}
        catch(PoolException pe)
        {           
	       new FatalEvent(getLogger(), requestId,
		                        "Pool", "allocateNewObject", 
		                        new StringBuffer("Cannot create new object for pool: ")
					.append( getName() )
					.append(" user: ")
					.append( getUser() )
					.toString(), pe);
		   throw pe;
        }
        catch(Throwable t)
        {
           new FatalEvent(getLogger(), requestId,
                        "Pool", "allocateNewObject",
                        new StringBuffer("Cannot create new object for pool: ")
					.append( getName() )
					.append(" user: ")
					.append( getUser() )
					.toString(), t);
		   // Only the message of the original throwable is carried into the new PoolException.
		   throw new PoolException(t.getMessage());

        }

		// A null result is not an error here. It happens when the size limit is reached, and the
		// caller then waits or retries.
		if ( obj != null )
		{
			getPoolStats().incrementActivePoolSize();
		}
      	return(obj);
    }
	/**
     * This method simply iterates over a list of objects setting their state
     * to reaping so they cannot be allocated.
     * @param objs Iteration of objects.
     */
    private void prepareObjectsForReap(Enumeration objs) {
        new DebugEvent(Pool.NAME, 0, getClass().getName(), "run", 
		    new StringBuffer("Preparing expired objects for reaping for pool: ")
		.append( getName() )
		.toString());
        PooledObject object = null;
		while(objs.hasMoreElements())
		{
	    	object = (PooledObject)objs.nextElement();
			object.setReapState();
		}
    }

    /**
     * This method Closes all objects in the list passed in as the
     * parameter.
     * @param objs List of objects to be reaped from the pool.
     */
    private void reapExpiredObjects(Enumeration objs) {
        new DebugEvent(Pool.NAME, 0, getClass().getName(), "run",
		       new StringBuffer("Reaping expired objects for pool: ")
		.append( getName() )
		.toString());
        int     reapCnt = 0;
        PooledObject object = null;
        while(objs.hasMoreElements()) {
            object = (PooledObject)objs.nextElement();
            try {
				// Only objects in the SETTOREAP state are removed here. SETTOREAPACTIVE objects
				// stay in the container. One failing object is logged and does not stop the loop.
				if(object.getState() ==
				   PooledObjectState.SETTOREAP)
				{
					// remove should be called instead of destroy
					removeWithTerminator(object);
				}
			} catch (Throwable e) {
				new FatalEvent(Pool.NAME, 0, getClass().getName(),
							   "reapExpiredObjects", 
							   new StringBuffer("Exception reaping ")
				 .append("object for pool: ")
				 .append( getName() )
				 .toString());
            }

            reapCnt++;
        }
        
        if(reapCnt > 0) {
            new SuccessEvent(getLogger(), 0, "DBConnectionPool",
                      "reapExpiredConnections",
                      new StringBuffer("Finished reaping expired connections, closed ")
                                     .append(reapCnt)
                                     .append(" expired connections.")
                                     .toString());
        }
    }
    
	/**
	 * This method allows the subclasses a chance to do any work to the object
	 * before it is actually removed from the collection.
	 * 
	 * @param obj
	 *   The object being removed from the collection
	 */
	protected void prepareForRemoval( PooledObject obj )
	{
		// Default behavior is to do nothing
	}
	
	/**
	 * Gets the clean up timeout
	 * @return long
	 */
	private long getCleanUpTimeout()
	{
		return cleanUpTimeout;
	}
	
	/**
	 * Sets the clean up timeout
	 */
	protected void setCleanUpTimeout( long newCleanUpTimeout )
	{
		cleanUpTimeout = newCleanUpTimeout;
	}
	
	/**
	 * Returns the PoolStats for this pool
	 * @return PoolStats
	 */
	protected PoolStats getPoolStats()
	{
		return poolStats;
	}
	
	/**
	 * Returns the PoolDecryptor used to decrypt crypto bytes.
	 * 
	 * @return PoolDecryptor
	 */
	protected PoolDecryptor getDecryptor() 
	{
		return decryptor;
	}

	/**
	 * Sets the PoolDecryptor used to get crypto bytes during decryption.
	 * 
	 * @param decryptor the PoolDecryptor to set
	 */
	private void setDecryptor(PoolDecryptor decryptor) 
	{
		this.decryptor = decryptor;
	}
  	
	/**
	 * Returns a description of this type of pool
	 * @return String
	 */
	protected String getType()
	{
		return "";
	}
	
	/**
	 * Returns the maximum queue size for this pool
	 * @return long
	 */
	protected long getMaxQueueSize()
	{
		return maxQueueSize;
	}
	
	/**
	 * Sets the maximum queue size for this pool
	 */
	protected void setMaxQueueSize(long maxQueueSize) 
	{
		this.maxQueueSize = maxQueueSize;
	}

	/**
	 * Returns the maximum time an object can be in active state.
	 * @return long
	 */
	protected long getActiveMax()
	{
		// By default an object may stay active as long as its maximum lifetime.
		return getMaxObjectLife();
	}
	
	/**
	 * Sets the PoolWrapper instance for this Pool
	 * @param wrapper The PoolWrapper instance to set
	 */
	private void setWrapper(PoolWrapper wrapper) 
	{
		this.wrapper = wrapper;
	}
	
	/**
	 * Returns the newObjectQueueSize.
	 * @return int
	 */
	private int getNewObjectQueueSize() 
	{
		return newObjectQueueSize;
	}

	/**
	 * Sets the newObjectQueueSize.
	 * @param newObjectQueueSize The newObjectQueueSize to set
	 */
	private void setNewObjectQueueSize(int newObjectQueueSize) 
	{
		this.newObjectQueueSize = newObjectQueueSize;
	}

}
