package cat.cis.tuf.common.security.cws.cache;

import cat.cis.tuf.sys.common.cache.ExpirationPolicy;

import java.util.HashSet;
import java.util.Iterator;

/**
 * <pre>
 * 
 * The Expiration Policy for the CWSPerson cache.
 * 
 * Keys reported for refresh are collected as expired uids so that the
 * refresher can reload them; the cache itself never refreshes them directly.
 * 
 * </pre>
 */

public class CWSPersonCacheExpirationPolicy implements ExpirationPolicy {

    /**
     * Reported through getLifetime; this class does not use it itself.
     */
    private int lifetime;
    /**
     * A set, so a uid reported many times is queued once.
     */
    private HashSet expiredUids;

    public CWSPersonCacheExpirationPolicy(int theLifetime) {
        setLifetime(theLifetime);
        setExpiredUids(new HashSet());
    }

    public int getLifetime() {
        return lifetime;
    }

    /**
     * Never asks the provider to refresh. It records the key instead and returns false, and the
     * cached value is served until the refresher replaces it.
     */
    public boolean shouldRefresh(String key, Object value) {
        addToExpiredUids(key);
        return false;     
    }

    public int getNumOfExpiredUids() {
       return getExpiredUids().size();
    }
    
    /**
     * Returns any one queued uid in HashSet order, or null when none are queued. The uid is not
     * removed here.
     */
    public synchronized String getFromExpiredUids() {
        String uid = null;
        
        Iterator it = getExpiredUids().iterator();
        if (it.hasNext()) {
            uid = (String)it.next();
        }
        return uid;
    }
    
    /**
     * Removing a uid that is not queued has no effect.
     */
    public synchronized void removeFromExpiredUids(String uid) {
        getExpiredUids().remove(uid);
    }
    
    /**
     * Synchronized with get and remove because shouldRefresh runs on lookup threads while the
     * refresher drains the set.
     */
    private synchronized void addToExpiredUids(String uid) {
        getExpiredUids().add(uid);
    }

    private void setLifetime(int lifetime) {
        this.lifetime = lifetime;
    }

    private HashSet getExpiredUids() {
        return expiredUids;
    }

    private void setExpiredUids(HashSet expiredUids) {
        this.expiredUids = expiredUids;
    }
}
