/*
 * No-op transaction resource policy: enlist and delist leave the object alone and report false,
 * and getPooledObject always returns null.
 */
package cat.cis.tuf.common.transaction;

import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PooledObject;

public class NullTxResourcePolicy implements TxResourcePolicy {

  public boolean enlistResource(PooledObject object) throws PoolException {
    //do nothing
    return false;
  }

  public boolean delistResource(PooledObject object) throws PoolException {
    //do nothing
    return false;
  }
  
  public PooledObject getPooledObject(String poolName) {
      return null;
  }
}
