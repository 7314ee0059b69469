/*
 * Pool exception signalling an allocation timeout; each constructor passes its message, cause or
 * both straight to PoolException.
 */
package cat.cis.tuf.common.pool;

/**
 * A class for indicating allocation timeout
 */
public class AllocationTimeoutPoolException extends PoolException {
  public AllocationTimeoutPoolException() {
	super();
  }

  public AllocationTimeoutPoolException(String text) {
	super(text);
  }

  public AllocationTimeoutPoolException(Exception e) {
	super(e);
  }

  public AllocationTimeoutPoolException(Exception e, String text) {
	super(e, text);
  }
}
