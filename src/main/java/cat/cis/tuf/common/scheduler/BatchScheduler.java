package cat.cis.tuf.common.scheduler;

import COM.objectspace.jgl.UnaryPredicate;
import COM.objectspace.jgl.adapters.VectorArray;
import COM.objectspace.jgl.algorithms.Finding;

import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.persistence.PersistenceException;

import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Singleton class implementing the Framework Batch Scheduler. The singleton object implements
 * an 'agent' pattern interface to schedule processing in the Framework while 
 * providing the basic facilities of a <code>java.lang.Thread</code>. In addition to scheduling
 * processing to be invoked when appropriate, it provides methods for scheduling new tasks, modifying
 * existing tasks and for querying scheduler processing status. 
 * <p>
 * To deactivate the <code>BatchScheduler</code>, invoke <code>BatchScheduler.getInstance().destroy()</code>.
 * <p>
 * @see Task
 */
public class BatchScheduler implements Runnable {

    /**
     * Registry of scheduled tasks
     */
    private Vector tasks = new Vector();

    /**
     * Current execution state of the scheduler
     */
    private TaskState state = null;

    /**
     * The date and time of the next scheduled batch
     */ 
    private long nextScan = 0;

    /**
     * The date and time of the previous batch run
     */
    private long lastScan = 0;

    /**
     * Indicates whether the scheduler thread has been interrupted
     */
    private volatile boolean interrupted = false;

    /**
     * Interval between two scans, in milliseconds
     */
    private long scanRate;

    /**
     * <code>Thread</code> that implements the agent. Note that this thread is different
     * from the current execution thread on a per task basis.
     */
    private Thread scheduler = null;
    
    /**
     * Indicates whether the Scheduler has been initialized
     */
    private boolean initialized = false;

    /** 
     * Instance reference of the singleton agent
     */
    private static BatchScheduler Instance = new BatchScheduler();

    // Started once Instance is set, so the first reference to this class starts the thread and
    // loads persistent tasks, and a task that finishes during catch-up finds the instance.
    static {
        Instance.initialize();
    }
    
    /**
     * By default, batches are scheduled to start every 30 seconds
     */
    protected static final long DEFAULT_SCAN_RATE = 30000;
    
    /**
     * Class constructor
     */
    private BatchScheduler() {
        // The scan rate must be set before initialize(), because resetTimers() and the thread's
        // first wait both read it.
        scanRate = DEFAULT_SCAN_RATE;
    }
    
    /**
     * Adds a new task to the Scheduler
     * @param t the task to be added
     */
    public void addTask(Task t) {
        tasks.add(t);
        new InformationalEvent("tuf", 0,
                        "BatchScheduler", "addTask",
                        "Task " + t.getName() + " added to the schedule.");
    }

    /**
     * Terminates the Scheduler thread
     */
    public void destroy() {
        if (!initialized) {
            return;
        }
        
        // The flag must be set before the interrupt. run() treats an InterruptedException as a
        // shutdown only when this flag is true; otherwise it scans and keeps looping.
        interrupted = true;
        scheduler.interrupt();
        if (Thread.currentThread() != scheduler) {
            try {
                scheduler.join();
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
            }
        }
        
        // Every task is saved even if an earlier save fails; a failure is only logged. The loop
        // walks a snapshot copy of the registry.
        Enumeration enumeration = getTasks();
        while (enumeration.hasMoreElements()) {
            try {        
                ((Task)enumeration.nextElement()).save();
            } catch (PersistenceException pe) {
                new WarningEvent("tuf", 0,
                                "BatchScheduler", "destroy",
                                "Unexpected exception during save operation.",
                                pe);
            }
        }
        
        // Clearing the registry and the flag lets a later initialize() start a fresh thread and
        // reload persistent tasks.
        tasks.clear();
        state = TaskState.STOPPED;
        initialized = false;
    }
    
    /**
     * Returns the singleton instance of <code>BatchScheduler</code>
     * @return the singleton instance of <code>BatchScheduler</code>
     */
    public static BatchScheduler getInstance() {
        return Instance;
    }

    /**
     * Returns the last scan time
     * @return the last scan time as <code>java.sql.Timestamp</code>
     */
    public Timestamp getLastScan() {
        return new Timestamp(lastScan);
    }

    /**
     * Returns the next scan time
     * @return the next scan time as <code>java.sql.Timestamp</code>
     */
    public Timestamp getNextScan() {
        return new Timestamp(nextScan);
    }

    /**
     * Returns the Scheduler thread's execution state
     */
    public TaskState getState() {
        return state;
    }

    /**
     * Returns the task with the supplied ID, or null if not found
     * @param taskId the id of the task to be found
    * @return the task identified for the agent or null if not found
     */
    public Task getTask(final int taskId) {
        // Returns the first task in registry order whose id matches, so a duplicate id added later
        // is never found.
        VectorArray va = new VectorArray(tasks);
        return (Task)Finding.detect(va,
                new UnaryPredicate() {
                    public boolean execute(Object obj) {
                        Task t = (Task)obj;
                        if (t.getTaskId() == taskId) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
    }
    
    /**
     * Returns an enumeration of all tasks scheduled by this agent
     * @return an enumeration of all tasks scheduled by this agent
     */
    public Enumeration getTasks() {
        // A shallow copy, so callers iterate a fixed list while tasks are added or removed. The
        // Task objects themselves are shared.
        Vector v = (Vector) tasks.clone();
        return v.elements();
    }

    /**
     * Starts the Scheduler thread
     */
    public void initialize() {
        if (!initialized) {
            resetTimers();
            interrupted = false;
    
            // The thread starts before persistent tasks are loaded, so its first scan can see only
            // the tasks loaded by then.
            scheduler = new Thread (this, "TUF-BatchScheduler");
            scheduler.start();
            
            loadPersistentTasks();
        
            // The flag is set only after loading, so a failed load that is only logged still
            // counts as initialised.
            initialized = true;
        }
    }
    
    private void loadPersistentTasks() {
        Iterator iter = null;
        try {
            iter = PersistentTaskProvider.getDefault().getPersistentTasks();
            // A null iterator from the provider means there are no tasks to load.
            while (iter != null && iter.hasNext()) {
                Task t = (Task) iter.next();
                // Catch-up runs before the task is registered, so the scheduler thread never sees
                // a task whose missed runs are still pending.
                t.catchUp();
                addTask(t);
            }
        } catch (SchedulerException se) {
            new WarningEvent("tuf", 0,
                             "BatchScheduler", "loadPersistentTasks",
                             "Unexpected exception while loading persistent tasks.",
                             se);
        }
    }
    
    /**
     * Removes a task from the scheduler.
     */
    public void removeTask(Task t) {
        // The task leaves the schedule even if deleting it from its store fails; that failure is
        // only logged.
        tasks.remove(t);
        
        try {
            t.delete();
            new InformationalEvent("tuf", 0,
                            "BatchScheduler", "removeTask",
                            "Task " + t.getName() + " removed from the schedule.");
        } catch (PersistenceException pe) {
            new WarningEvent("tuf", 0,
                            "BatchScheduler", "removeTask",
                            "Task " + t + " could not be deleted from its persistent store.",
                            pe);
        }
    }
    
    /**
     * Resets the timers to schedule the next run
     */
    private void resetTimers() {
        // Example: lastScan 1000 with scanRate 30000 gives nextScan 31000. The loop never reads
        // these values; they only feed the getters.
        state = TaskState.WAITING;
        lastScan = System.currentTimeMillis();
        nextScan = lastScan + scanRate;
    }
        
    /**
     * <code>Runnable</code> inherited method representing the scheduler process.
     * Execution of this method continues until an interrupt has been signalled.
     */
    public void run() {
        while (!interrupted) {   
            try {
                synchronized(this) {
                    // Wakes after scanRate ms or earlier on setScanRate's notifyAll. A rate of 0
                    // makes wait block until the next notify, and a negative rate makes wait throw
                    // IllegalArgumentException.
                    wait(scanRate);
                }
            } catch (InterruptedException e) {
                // An interrupt without the flag falls through and triggers an immediate scan.
                if (interrupted == true) {
                    
                    new InformationalEvent("tuf", 0,
                                    "BatchScheduler", "run",
                                    "The scheduler has been interrupted.");
                    return;
                }
            }
            
            // Tasks run one after another on this thread, so a long task delays the next scan by
            // its full running time.
            runAvailableTasks();
            resetTimers();
        }
    }
    
    /**
     * Runs the scheduled tasks are all eligible to be executed.
     * Note that this method executes in the scheduler's thread.
     */
    private void runAvailableTasks() {
        Task task = null;
        Enumeration enumeration = getTasks();
        while (enumeration.hasMoreElements()) {
            task = (Task)enumeration.nextElement();
            
            if (task.isEligible()) {
                task.execute();
            }
        }
    }
    
    /** 
     * Sets the scan rate in milliseconds.
     * <p>
     * When this method is called, it invokes the {@link Object#notifyAll} method which
     * will prematurely interrupt any thread which is currently waiting and force a rescan of
     * all tasks. 
     * 
     * @param l the new scan rate in milliseconds
     */
    public void setScanRate( long l ) {
        scanRate = l;
        // notifyAll needs this monitor. Waking the waiting thread makes a scan run at once and
        // applies the new rate to the next wait.
        synchronized(this) {
            notifyAll();
        }
    }

    /** 
     * Returns the scan rate in milliseconds.
     * 
     * @return the current scan rate in milliseconds
     */
    protected long getScanRate() {
        return scanRate;
    }
    
}
