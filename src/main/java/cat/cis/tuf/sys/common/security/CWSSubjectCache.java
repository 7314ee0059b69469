package cat.cis.tuf.sys.common.security;

import cat.cis.tuf.sys.common.cache.CacheProvider;
import cat.cis.tuf.sys.common.cache.oscache.OSCacheProvider;
import cat.cis.tuf.sys.common.util.TUFSysUtils;

import java.util.Properties;

/**
 * The application's cache of security subjects keyed by token. Entries do not expire by age; the
 * caller checks each subject's credentials when it takes one out. The OSCache settings (such as
 * cache.capacity) come from the "tuf-security-cache" properties when they exist.
 */
public class CWSSubjectCache {

    private static final CWSSubjectCache INSTANCE = new CWSSubjectCache();

    private CacheProvider cacheProvider;

    private CWSSubjectCache() {
        Properties props = TUFSysUtils.getInstance().getProperties("tuf-security-cache");
        cacheProvider = new OSCacheProvider();
        cacheProvider.initialize(props == null ? new Properties() : props);
    }

    public static CWSSubjectCache getInstance() {
        return INSTANCE;
    }

    public CacheProvider getCacheProvider() {
        return cacheProvider;
    }
}
