/*
 * Supplies the CWSCookieUtils singleton to the abstract refresher, so each run refreshes the
 * person cache those cookie utilities hold.
 */
package cat.cis.tuf.common.security.cws.cache;

import cat.cis.tuf.common.security.cws.AbstractCookieUtils;
import cat.cis.tuf.common.security.cws.CWSCookieUtils;

/**
 * <pre>
 * 
 * Refreshes the CWSPerson cache
 * 
 * </pre>
 */

public class CWSPersonCacheRefresher extends AbstractPersonCacheRefresher {

    protected AbstractCookieUtils getUtils() {
        return CWSCookieUtils.getInstance();
    }    
}
