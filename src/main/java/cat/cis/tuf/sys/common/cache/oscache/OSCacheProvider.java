package cat.cis.tuf.sys.common.cache.oscache;

import cat.cis.tuf.sys.common.cache.CacheProvider;
import cat.cis.tuf.sys.common.cache.CacheStats;
import cat.cis.tuf.sys.common.cache.CacheValueProvider;
import cat.cis.tuf.sys.common.cache.ExpirationPolicy;

import com.opensymphony.oscache.base.CacheEntry;
import com.opensymphony.oscache.base.NeedsRefreshException;
import com.opensymphony.oscache.extra.CacheMapAccessEventListenerImpl;
import com.opensymphony.oscache.general.GeneralCacheAdministrator;

import java.util.Properties;

/**
 * A cache provider over an OSCache memory cache. The properties given to initialize are OSCache's
 * own settings (cache.capacity, cache.algorithm, ...); null loads oscache.properties. Values with
 * no expiration policy never go stale.
 */
public class OSCacheProvider implements CacheProvider {

    private GeneralCacheAdministrator admin = null;

    private CacheMapAccessEventListenerImpl accessCounter = new CacheMapAccessEventListenerImpl();

    private Properties properties = null;

    public void initialize(Properties props) {
        properties = props;
        admin = new GeneralCacheAdministrator(props);
        admin.getCache().addCacheEventListener(accessCounter);
    }

    public Object getValue(String key) {
        return getValue(key, null, null);
    }

    public Object getValue(String key, CacheValueProvider valueProvider) {
        return getValue(key, valueProvider, null);
    }

    public Object getValue(String key, ExpirationPolicy expPolicy) {
        return getValue(key, null, expPolicy);
    }

    /**
     * A stale value the policy keeps is served as it is. A missing value, or a stale one the policy
     * wants refreshed, comes from the value provider and is cached unless it is null. OSCache
     * holds the key for the caller after NeedsRefreshException, so every such path ends in
     * putInCache or cancelUpdate.
     */
    public Object getValue(String key, CacheValueProvider valueProvider, ExpirationPolicy expPolicy) {
        int refreshPeriod = (expPolicy == null) ? CacheEntry.INDEFINITE_EXPIRY : expPolicy.getLifetime();
        try {
            return admin.getFromCache(key, refreshPeriod);
        } catch (NeedsRefreshException nre) {
            Object value = nre.getCacheContent();
            if (value != null && expPolicy != null && !expPolicy.shouldRefresh(key, value)) {
                admin.cancelUpdate(key);
                return value;
            }
            value = null;
            try {
                if (valueProvider != null) {
                    value = valueProvider.getValue(key);
                }
            } finally {
                if (value != null) {
                    admin.putInCache(key, value);
                } else {
                    admin.cancelUpdate(key);
                }
            }
            return value;
        }
    }

    public Object removeValue(String key) {
        Object value = getValue(key);
        admin.removeEntry(key);
        return value;
    }

    public void addValue(String key, Object value) {
        admin.putInCache(key, value);
    }

    public int getSize() {
        return admin.getCache().getSize();
    }

    public CacheStats getCacheStats() {
        return new CacheStats(accessCounter.getHitCount(), accessCounter.getStaleHitCount(),
                accessCounter.getMissCount());
    }

    public String getConfiguration() {
        return getClass().getName() + " capacity=" + admin.getCache().getCapacity()
                + " properties=" + properties;
    }

    public void setMaxCapacity(int capacity) {
        admin.setCacheCapacity(capacity);
    }
}
