package cat.cis.tuf.common.scheduler;

/**
 * Catch-up policy that does nothing about missed executions.
 */
public class NullCatchUpPolicy implements MissedExecutionCatchUpPolicy {

    /**
     * Concrete implementation of the <code>MissedExecutionCatchUpPolicy</code>
     * interface.
     * 
     * <p>
     * The implementation provided by this class takes a very simple approach. 
     * A <code>catchUp</code> effectively does nothing. 
     * 
     * @param task the <code>Task</code> for which policy should be invoked.
     *    
     * @see MissedExecutionCatchUpPolicy#catchUp
     */    
	public void catchUp(Task task) {
	}
	
}
