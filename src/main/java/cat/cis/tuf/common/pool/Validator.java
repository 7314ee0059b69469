package cat.cis.tuf.common.pool;

/**
 * Defines a way to decide whether or not a pooled object is valid.
 * Validator implementations need to be thread-safe.
 * 
 * <P>
 * Pooled objects are passed to implementations of Validator when they are
 * checked out of a pool to verify validity.  If the return is false, the object is 
 * not returned and another object is created 
 * </P>
 *
 * @see     PoolManager
 */

public interface Validator {

	/**
	 * Returning false keeps the object from being handed out, and another is created instead.
	 */
	public boolean validate (Object obj);

}
