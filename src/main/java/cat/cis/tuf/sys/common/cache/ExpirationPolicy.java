package cat.cis.tuf.sys.common.cache;

/**
 * Decides how long a cached value stays fresh and what happens to it afterwards.
 */
public interface ExpirationPolicy {

    /**
     * The time in seconds a value stays fresh after it was put in the cache.
     */
    public int getLifetime();

    /**
     * Called for a value older than its lifetime: true has it reloaded, false keeps serving it.
     */
    public boolean shouldRefresh(String key, Object value);
}
