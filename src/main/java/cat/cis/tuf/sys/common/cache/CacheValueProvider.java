package cat.cis.tuf.sys.common.cache;

/**
 * Supplies the value of a key the cache does not hold; null means there is none to cache.
 */
public interface CacheValueProvider {

    public Object getValue(String key);
}
