/*
 * Wraps a pluggable cache provider that holds directory person records by uid, and pairs it with
 * an expiration policy that queues stale uids instead of refreshing them inline. initialize must
 * run first: it picks and initializes the provider, then builds the policy, and until then the
 * policy is null. Every getValue overload reads through the provider with this cache's own policy,
 * whose shouldRefresh records the key and returns false. A separate refresher calls refresh, which
 * drains the queued uids, reloads each person from the directory and writes it back.
 */
package cat.cis.tuf.common.security.cws.cache;

import cat.cis.tuf.common.adhoc.ldap.SimpleLDAPFilter;
import cat.cis.tuf.common.directory.Attribute;
import cat.cis.tuf.common.directory.CWS;
import cat.cis.tuf.common.directory.CWSPerson;
import cat.cis.tuf.common.directory.DirectorySearch;
import cat.cis.tuf.common.directory.PersonFactory;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.sys.common.cache.CacheProvider;
import cat.cis.tuf.sys.common.cache.CacheStats;
import cat.cis.tuf.sys.common.cache.CacheValueProvider;
import cat.cis.tuf.sys.common.cache.ExpirationPolicy;
import cat.cis.tuf.sys.common.cache.oscache.OSCacheProvider;

import java.util.Enumeration;
import java.util.Properties;

/**
 * <pre>
 * 
 * This cache uses a cache provider to perform caching.  
 * Its presence in the architecture is a layer of indirection between the classes
 * in  <code>cat.cis.tuf.common.security.cws</code> and the cache provider. In this 
 * way the cache provider class can be changed without affecting other code
 * 
 * The cache provider class may be set through the "cache.provider" property
 * 
 * </pre>
 */

public class CWSPersonCache implements CacheProvider {
    /**
     * Used whenever cache.provider is absent or its class cannot be loaded or instantiated.
     */
    private CacheProvider provider = new OSCacheProvider(); // default

    private CWSPersonCacheExpirationPolicy expPolicy;

    public void initialize(Properties props) {
        createAndInitPersonCache(props);
        createAndInitExpPolicy(props);
    }

    private void createAndInitPersonCache(Properties props) {
        // Declared outside the try so the log message can name the class that failed.
        String clsName = "";
        try {
            clsName = props.getProperty("cache.provider");
            // With no property set, the default provider stays in place.
            if (clsName != null) {
                Class cls = Class.forName(clsName);
                CacheProvider newProvider = (CacheProvider) cls.newInstance();
                setProvider(newProvider);
            }
        } catch (Throwable t) {
            // Any failure here, such as an unknown class name or a class that is not a
            // CacheProvider, is logged and the default provider is kept.
            new FatalEvent(
                "tuf",
                0,
                this.getClass().getName(),
                "createAndInitPersonCache",
                "Exception creating cache provider class:'" + clsName + "' using default",
                t);
        }

        try {
            // Read again so that an initialization failure names the provider actually in use.
            clsName = getProvider().getClass().getName();
            getProvider().initialize(props);
        } catch (Throwable t) {
            new FatalEvent(
                "tuf",
                0,
                this.getClass().getName(),
                "createAndInitPersonCache",
                "Exception initializing cache provider class:'" + clsName + "'",
                t);
        }
    }

    private void createAndInitExpPolicy(Properties props) {
        int lifetime = 0;
        try {
            // A non-numeric value such as 'abc' throws NumberFormatException, which is logged
            // below and replaced by the same 3600000 default used when the property is missing.
            lifetime = Integer.parseInt(props.getProperty("cache.MaxInactiveTime", "3600000"));
        } catch (Throwable t) {
            new FatalEvent(
                "tuf",
                0,
                this.getClass().getName(),
                "createAndInitExpPolicy",
                "Exception parsing lifetime using default",
                t);
            lifetime = 3600000;
        }
        setExpPolicy(new CWSPersonCacheExpirationPolicy(lifetime));
    }

    private CacheProvider getProvider() {
        return provider;
    }

    private void setProvider(CacheProvider provider) {
        this.provider = provider;
    }

    /**
     * Every getValue overload passes this cache's own expiration policy to the provider, the
     * policy that queues uids for refresh.
     */
    public Object getValue(String key) {
        return getProvider().getValue(key, getExpPolicy());
    }

    public Object getValue(String key, CacheValueProvider valueProvider) {
        return getProvider().getValue(key, getExpPolicy());
    }

    public Object getValue(String key, ExpirationPolicy expPolicy) {
        return getProvider().getValue(key, getExpPolicy());
    }

    public Object getValue(String key, CacheValueProvider valueProvider, ExpirationPolicy expPolicy) {
        return getProvider().getValue(key, getExpPolicy());
    }

    public Object removeValue(String key) {
        return getProvider().removeValue(key);
    }

    public void addValue(String key, Object value) {
        getProvider().addValue(key, value);
    }

    public int getSize() {
        return getProvider().getSize();
    }

    public CacheStats getCacheStats() {
        return getProvider().getCacheStats();
    }

    public String getConfiguration() {
        return getProvider().getConfiguration();
    }

    public void setMaxCapacity(int capacity) {
        getProvider().setMaxCapacity(capacity);
    }

    /**
     * Refreshes values in the CWSPerson cache whose uids were marked as expired
     * 
     */
    public void refresh() {
        // Takes any one queued uid; the set is unordered, so the refresh order is arbitrary.
        String uid = getExpPolicy().getFromExpiredUids();
        CWSPerson p;

        while (uid != null) {
            // Read with the provider's one-argument getValue, so this lookup passes no expiration
            // policy.
            p = (CWSPerson) getProvider().getValue(uid);
            // A uid that is no longer in the cache is only dropped from the queue, not reloaded.
            if (p != null) {
                try {
                    // The reloaded person replaces the cached one under the same uid; on failure
                    // the old entry stays.
                    addValue(uid, refreshPerson(p));
                } catch (Throwable t) {
                    new FatalEvent(
                        "tuf",
                        0,
                        this.getClass().getName(),
                        "refresh",
                        "Exception refreshing CWSPerson cache entry for uid='" + uid + "'",
                        t);
                }
            }
            // Removed whether the reload succeeded, failed or was skipped, so each pass shrinks
            // the queue and the loop ends unless uids are queued again meanwhile.
            getExpPolicy().removeFromExpiredUids(uid);
            uid = getExpPolicy().getFromExpiredUids();
        }
    }

    /**
     * Builds a directory search on the CWS schema, filtered by the person's logon id and asking
     * for the same attributes the cached person already carries, so the refreshed entry has the
     * same shape.
     */
    private CWSPerson refreshPerson(CWSPerson p) throws Exception {
        DirectorySearch ds = new DirectorySearch();
        ds.setSchema(CWS.CWS);

        ds.addFilter(new SimpleLDAPFilter(CWS.UID, p.getLogonId()));

        Enumeration enumeration = p.getKeys();
        while (enumeration.hasMoreElements()) {
            ds.addField(((Attribute) enumeration.nextElement()));
        }

        CWSPerson person = (CWSPerson) PersonFactory.getInstance().getPerson(ds);
        // Copies the search schema onto the returned person.
        person.setSchema(ds.getSchema());

        return person;
    }

    public CWSPersonCacheExpirationPolicy getExpPolicy() {
        return expPolicy;
    }

    private void setExpPolicy(CWSPersonCacheExpirationPolicy policy) {
        this.expPolicy = policy;
    }

}
