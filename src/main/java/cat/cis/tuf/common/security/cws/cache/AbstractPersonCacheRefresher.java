package cat.cis.tuf.common.security.cws.cache;

import cat.cis.tuf.common.security.cws.AbstractCookieUtils;

/**
 * <pre>
 * 
 * Refreshes the CWSPerson cache
 * 
 * </pre>
 */

public abstract class AbstractPersonCacheRefresher implements Runnable {
    /**
     * Subclasses choose which cookie utilities, and so which person cache, this refresher works
     * on.
     */
    protected abstract AbstractCookieUtils getUtils();

    /**
     * @see java.lang.Runnable#run()
     */
    public void run() {
        // Each run drains every uid the cache's expiration policy has marked as expired. Only the
        // CWSPersonCache that the cookie utilities create keeps such uids.
        ((CWSPersonCache) getUtils().getPersonCache()).refresh();
    }
}
