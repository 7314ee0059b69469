/*
 * Walks every pool the PoolManager singleton holds and asks each one to reap its expired objects,
 * with a debug event before and after each pool. An exception from one pool is logged as fatal,
 * and the loop goes on to the next pool.
 */
package cat.cis.tuf.common.pool;

import cat.cis.tuf.common.logging.DebugEvent;
import cat.cis.tuf.common.logging.FatalEvent;

import java.util.Enumeration;

public class PoolReaper implements Runnable 
{

    /**
     * Main driver for monitor logic.
     */
    public void run() 
{

        Pool pool = null;

        // getPools copies the wrappers into a new Vector, so pools added or removed during the run
        // do not change this loop.
        Enumeration enumeration = PoolManager.getCurrent().getPools();

        // Iterate over the pools being monitored.
        while (enumeration.hasMoreElements()) 
{
            try 
{
                pool = ((PoolWrapper) enumeration.nextElement()).getPool();

                new DebugEvent("tuf", 0, this.getClass().getName(), "run", "About to reap pool: " + pool.getName());

                pool.reapExpiredObjects();
                new DebugEvent("tuf", 0, this.getClass().getName(), "run", "Finished reaping pool: " + pool.getName());
            } catch (Throwable t) 
{
                new FatalEvent("tuf", 0, this.getClass().getName(), "run", "Exception reaping pool: " + pool.getName(), t);
            }
        }
    }
}
