package cat.cis.tuf.common.pool;

/**
 * Defines a way to used pooled objects when checked out and / or to clean them up
 * prior to reaping them.
 * Terminator implementations need to be thread-safe.
 * 
 * <P>
 * Pooled objects are passed to implementations of Terminator in order to
 * cleanly take them out of use
 * </P>
 *
 * @see     PoolManager
 */

public interface Terminator {

	/**
	 * Receives the pooled object together with a pool, to take the object out of use.
	 */
	void terminate (PooledObject p, Pool pool);
                
    /**
     * @param pooledObject
     */
    public void prepareTerminationContext(PooledObject pooledObject);

}
