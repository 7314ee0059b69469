package cat.cis.tuf.common.pool;

/**
 * Exception thrown when the maximum queuing requests for a pool has been exceeded
 */

public class MaxQueueExceededException extends PoolException {
  /**
   * Constructors pass the message and cause straight to PoolException.
   */
  public MaxQueueExceededException() {
	super();
  }

  public MaxQueueExceededException(String text) {
	super(text);
  }

  public MaxQueueExceededException(Exception e) {
	super(e);
  }

  public MaxQueueExceededException(Exception e, String text) {
	super(e, text);
  }
}
