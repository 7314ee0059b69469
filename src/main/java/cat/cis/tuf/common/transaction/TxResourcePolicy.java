/*
 * Contract for enlisting and delisting pooled objects, each reporting a boolean and possibly
 * throwing PoolException, plus lookup by pool name.
 */
package cat.cis.tuf.common.transaction;

import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PooledObject;

public interface TxResourcePolicy {  
  boolean enlistResource(PooledObject object) throws PoolException;
  boolean delistResource(PooledObject object) throws PoolException;
  PooledObject getPooledObject(String poolName);
}
