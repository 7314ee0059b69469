/*
 * Terminator whose terminate and prepareTerminationContext methods both return at once without
 * acting.
 */
package cat.cis.tuf.common.pool;

public class NullTerminator implements Terminator {
  public NullTerminator() {
    super();
  }

  public void terminate(PooledObject obj, Pool pool) {
      // No-op
  }

  public void prepareTerminationContext(PooledObject obj) {
      // No-op
  }
}
