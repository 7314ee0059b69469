package cat.cis.tuf.common.scheduler;

/**
 * Interface that defines the policy for catching up after missed
 * executions under a Schedule.
 */
public interface MissedExecutionCatchUpPolicy {
    /**
     * Receives the task whose missed executions are to be handled.
     */
    public void catchUp(Task task);
}
