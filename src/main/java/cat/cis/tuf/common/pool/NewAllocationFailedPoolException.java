/*
 * PoolException subtype for a failed new allocation; its four constructors forward message, cause
 * or both unchanged to the parent.
 */
package cat.cis.tuf.common.pool;

public class NewAllocationFailedPoolException extends PoolException {
  public NewAllocationFailedPoolException() {
	super();
  }

  public NewAllocationFailedPoolException(String text) {
	super(text);
  }

  public NewAllocationFailedPoolException(Exception e) {
	super(e);
  }

  public NewAllocationFailedPoolException(Exception e, String text) {
	super(e, text);
  }
}
