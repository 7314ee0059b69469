/*
 * Base exception for pool failures, built on TUFException; each constructor forwards its message,
 * cause or both unchanged.
 */
package cat.cis.tuf.common.pool;

import cat.cis.tuf.common.util.TUFException;

public class PoolException extends TUFException {
  public PoolException() {
    super();
  }

  public PoolException(String text) {
    super(text);
  }

  public PoolException(Exception e) {
    super(e);
  }

  public PoolException(Exception e, String text) {
    super(e, text);
  }
}
