package cat.cis.tuf.sys.common.cache;

import java.util.Properties;

/**
 * A cache of values keyed by strings. A lookup that misses, or finds a value its expiration policy
 * wants refreshed, asks the value provider for the value when one is given.
 */
public interface CacheProvider {

    public void initialize(Properties props);

    public Object getValue(String key);

    public Object getValue(String key, CacheValueProvider valueProvider);

    public Object getValue(String key, ExpirationPolicy expPolicy);

    public Object getValue(String key, CacheValueProvider valueProvider, ExpirationPolicy expPolicy);

    /**
     * Removes the entry and returns the value it held, or null.
     */
    public Object removeValue(String key);

    public void addValue(String key, Object value);

    public int getSize();

    public CacheStats getCacheStats();

    public String getConfiguration();

    public void setMaxCapacity(int capacity);
}
