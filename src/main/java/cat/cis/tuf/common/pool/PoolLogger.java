/*
 * Logs usage statistics for pools: construction sets up a dedicated "poollogger" logging channel,
 * and each run walks every pool known to the current PoolManager and writes one informational
 * event per pool with debugging enabled. Each event is a single comma-separated line of labelled
 * counters and averages read from that pool's PoolStats. Run keeps no state between calls, so how
 * often it fires is decided by whoever schedules this Runnable.
 */
package cat.cis.tuf.common.pool;

import cat.cis.tuf.common.logging.EventDispatcher;
import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.LoggerConfiguration;
import cat.cis.tuf.common.util.TUFUtils;

import java.util.Enumeration;

/**
 * We track usage statistics at a pool level.
 * The logger collects these periodically and spits the
 * info to the log file for analysis.
 */
public class PoolLogger implements Runnable {
	/**
	 * The configuration must be registered before the first event is sent, because the events
	 * built here and in run are addressed to the "poollogger" name; its properties are looked up
	 * under the PoolLoggingParameters class name.
	 */
	public PoolLogger() {
    EventDispatcher.register(new LoggerConfiguration("poollogger", 
    (TUFUtils.getInstance().getProperties("cat.cis.tuf.common.pool.PoolLoggingParameters"))));
    new InformationalEvent("poollogger", 0, this.getClass().getName(), "PoolLogger",
      "Pool logger initialized.");
	}

	public void run() {
    PoolWrapper pool = null;
    // Every element returned by getPools is cast to PoolWrapper, so any other element type makes
    // run fail with a ClassCastException.
    for(Enumeration e = PoolManager.getCurrent().getPools(); e.hasMoreElements();) {
      pool = (PoolWrapper) e.nextElement();
      // Pools without debugging enabled are skipped entirely and produce no log line.
      if (pool.isDebuggingEnabled()) 
      {
        // The line takes the form "Pool: name Total Allocation Requests: n,Total Successful
        // Allocations: n,..." with a comma and no space between entries.
        StringBuffer logBuffer = new StringBuffer();
        logBuffer.append("Pool: ");
        logBuffer.append(pool.getName());
        logBuffer.append(" ");
        logBuffer.append("Total Allocation Requests: ");
        logBuffer.append(pool.getPoolStats().getAllocRqsts());
        logBuffer.append(",");
        logBuffer.append("Total Successful Allocations: ");
        logBuffer.append(pool.getPoolStats().getTotalAllocs());
        logBuffer.append(",");
        logBuffer.append("Total Allocated Time: ");
        logBuffer.append(pool.getPoolStats().getTotalAllocatedTime());
        logBuffer.append(",");
        logBuffer.append("Time Allocated Per Request: ");
        logBuffer.append(pool.getPoolStats().getAllocatedTimePerRequest());
        logBuffer.append(",");
        logBuffer.append("Total Allocation Time: ");
        logBuffer.append(pool.getPoolStats().getTotalAllocationTime());
        logBuffer.append(",");
        logBuffer.append("Time to Allocate Per Request: ");
        logBuffer.append(pool.getPoolStats().getAllocationTimePerRequest());
        logBuffer.append(",");
        logBuffer.append("Total Request Timeouts: ");
        logBuffer.append(pool.getPoolStats().getTimeouts());
        logBuffer.append(",");
        logBuffer.append("Request Timeout Average: ");
        logBuffer.append(pool.getPoolStats().getAvgNumberTimeouts());
        logBuffer.append(",");
        logBuffer.append("Requests Currently Queued: ");
        logBuffer.append(pool.getPoolStats().getCurrentQueued());
        logBuffer.append(",");
        logBuffer.append("Time Queued Per Queued Request: ");
        logBuffer.append(pool.getPoolStats().getQueuedTimePerRqst());
        logBuffer.append(",");
        logBuffer.append("Time Queued Per Queued Request: ");
        logBuffer.append(pool.getPoolStats().getQueuedTimePerRqst());
        logBuffer.append(",");
        logBuffer.append("Total Timeouts: ");
        logBuffer.append(pool.getPoolStats().getTimeouts());
        logBuffer.append(",");
        logBuffer.append("Max Active Pool Size: ");
        logBuffer.append(pool.getPoolStats().getMaxActivePoolSize());
        logBuffer.append(",");
        logBuffer.append("Total Idle Allocated: ");
        logBuffer.append(pool.getPoolStats().getTotalIdleAllocated());
        logBuffer.append(",");
        logBuffer.append("Average Idle Allocated: ");
        logBuffer.append(pool.getPoolStats().getAvgIdleAllocated());
        logBuffer.append(",");
        logBuffer.append("Max Active Pool Size: ");
        logBuffer.append(pool.getPoolStats().getMaxActivePoolSize());
        new InformationalEvent("poollogger", 0, this.getClass().getName(), "run",
          logBuffer.toString());
      }
    }
  }
	
}
