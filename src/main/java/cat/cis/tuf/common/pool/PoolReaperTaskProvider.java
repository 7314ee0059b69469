/*
 * Supplies the task that PoolManager schedules to reap its pools every reapCycle milliseconds.
 */
package cat.cis.tuf.common.pool;

import cat.cis.tuf.common.scheduler.Task;

/**
 * 
 * @see PoolManager#scheduleReaperTask()
 */
public interface PoolReaperTaskProvider 
{

    public Task getPoolReaperTask(long reapCycle);

}
