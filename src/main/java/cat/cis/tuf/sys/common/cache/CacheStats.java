package cat.cis.tuf.sys.common.cache;

/**
 * Counts of the lookups of a cache: values found fresh, found stale, and not found.
 */
public class CacheStats {

    private int hitCount;

    private int staleHitCount;

    private int missCount;

    public CacheStats(int hitCount, int staleHitCount, int missCount) {
        this.hitCount = hitCount;
        this.staleHitCount = staleHitCount;
        this.missCount = missCount;
    }

    public int getHitCount() {
        return hitCount;
    }

    public int getStaleHitCount() {
        return staleHitCount;
    }

    public int getMissCount() {
        return missCount;
    }

    public String toString() {
        return "hits=" + hitCount + ", stale hits=" + staleHitCount + ", misses=" + missCount;
    }
}
