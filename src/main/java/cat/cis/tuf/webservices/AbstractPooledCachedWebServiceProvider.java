package cat.cis.tuf.webservices;

import cat.cis.tuf.common.pool.PooledObject;

import java.util.Hashtable;

/**
 * A pooled web service provider that caches one created service per host.
 */
public abstract class AbstractPooledCachedWebServiceProvider
        extends AbstractPooledWebServiceProvider {
    /** Created services keyed by host name. */
    private Hashtable cache = new Hashtable();

    /**
     * Creates a new instance of the web service that is being used and
     * provides this service to the caller.
     *
     * @param serviceURL The URL of the web service to create.
     *
     * @return The newly created web service.
     *
     * @throws WebServiceInstantiationException Thrown when the service could
     *         not be created.
     */
    protected abstract Object createService(String serviceURL)
        throws WebServiceInstantiationException;

    /**
     * Retrieves a web service from the server managed by the specified host
     * string. A service description must be available for the specified host
     * to enable the caller to bind to an appropriate web service.
     *
     * @param  ldapHost                                        A String
     *                                                         representing
     *                                                         the host
     *                                                         name of the server
     *                                                         hosting the
     *                                                         underlying
     *                                                         web service.
     *                                                         This host
     *                                                         string must
     *                                                         be resolvable to a
     *                                                         specific service
     *                                                         provider out of an
     *                                                         LDAP service
     *                                                         description.
     * @return                                                 The cached web
     *                                                         service for the host.
     * @throws cat.cis.tuf.webservices.WebServiceNotFoundException       Thrown when
     *         either no
     *         service description
     *         is available for the
     *         specified host, or
     *         that service
     *         provider cannot be
     *         located by the
     *         virtual machine.
     * @throws WebServiceInstantiationException
     *
     * @see cat.cis.tuf.webservices.WebServiceProvider#getService(java.lang.String)
     */
    public Object getService(String ldapHost)
        throws WebServiceNotFoundException,
            WebServiceInstantiationException {
        // Any failure below is rethrown as WebServiceNotFoundException naming the host. That
        // includes a failed createService, and a null host, which Hashtable rejects with
        // NullPointerException.
        try {
            // One service is created per distinct host string and reused for every later call with
            // that host. Entries are never removed from the cache.
            if( !getCache().containsKey(ldapHost)) {
                addToCache(ldapHost, createService(getServiceURL(ldapHost)));
            }

            // If createService returned null, nothing was cached. This then returns null, and the
            // next call tries to create the service again.
            return getCache().get(ldapHost);
        } catch (Exception e) {
            throw new WebServiceNotFoundException(new StringBuffer(
                    "An appropriate web service could not be located for the host '").append(ldapHost).append("'").toString(),
                e);
        }
    }

    /**
     * Frees the specified web service, making it available for re-use by
     * other parties. Only pooled service objects are returned to their pool.
     *
     * @param  service                       The web service to free from
     *                                       the runtime environment.
     * @see cat.cis.tuf.webservices.PooledWebServiceProvider#freeService(java.lang.Object)
     */
    public void freeService(Object service) {
        // Only pooled objects go back to a pool. A cached service that is not a PooledObject stays
        // in the cache for reuse, and null is ignored.
        if( service instanceof PooledObject) {
            super.freeService(service);
        }
    }

    /**
     * Adds the specified web service to the current web service cache.
     * Null services are not cached.
     *
     * @param  serviceName   A String representing the unique name of the
     *                       web service to add.
     * @param  service       The web service to add.
     */
    private void addToCache(String serviceName, Object service) {
        // Skipping null keeps a failed creation from being remembered and avoids Hashtable's
        // NullPointerException on null values.
        if( service != null) {
            getCache().put(serviceName, service);
        }
    }

    /**
     * @return The cache of created services.
     */
    private Hashtable getCache() {
        return cache;
    }
}
