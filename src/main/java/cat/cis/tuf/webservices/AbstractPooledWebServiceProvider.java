package cat.cis.tuf.webservices;

import cat.cis.tuf.common.directory.MappingException;
import cat.cis.tuf.common.logging.DebugEvent;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.common.pool.PooledObject;
import cat.cis.tuf.common.security.SecurityToken;
import cat.cis.tuf.webservices.security.SecureSoapBindingStub;

import java.util.Properties;

/**
 * The base class for all web service providers that use object pooling. This
 * class provides the logic and services normally available to most providers
 * except that also makes available specific means of using the TUF object
 * pooling framework.
 */
public abstract class AbstractPooledWebServiceProvider
        extends AbstractWebServiceProvider
        implements PooledWebServiceProvider {

    /**
     * Returns the name of the class implementing the interface for the
     * underlying web service.
     *
     * @return A String represnting the fully-qualified class name of the
     *         interface assoicated with this web service.
     */
    protected abstract String getTypeClass();

    /**
     * Returns the name of the class implementing the target web service.
     *
     * @return A String represnting the fully-qualified class name of the
     *         actual web service.
     */
    protected abstract String getWrapperClass();

    /**
     * Retrieves a web service from the server managed by the specified host
     * string. A service description must be available for the specified host
     * to enable the caller to bind to an appropriate web service.
     *
     * @param  ldapHost    A String representing the host name of the server
     *                     hosting the underlying web service. This host
     *                     string must be resolvable to a specific service
     *                     provider out of an LDAP service description.
     *
     * @return   A reference to a class instance which characterizes the
     *           specific type of web service that is bound to be a specific
     *           host. The caller is responsible for ensuring that this
     *           web service is properly released back to its pool.
     *
     * @throws WebServiceNotFoundException           Thrown when
     *         either no
     *         service description
     *         is available for the
     *         specified host, or
     *         that service
     *         provider cannot be
     *         located by the
     *         virtual machine.
     * @throws WebServiceInstantiationException       Thrown when
     *         the back end
     *         web service could
     *         not be instantiated
     *         due to some
     *         internal error. The
     *         execution context
     *         which caused the
     *         underlying
     *         exception needs to
     *         be evaluated.
     * @see cat.cis.tuf.webservices.WebServiceProvider#getService(java.lang.String)
     */
    public Object getService(String ldapHost)
        throws WebServiceNotFoundException,
            WebServiceInstantiationException {
        // Every call allocates from the pool for this host, so the caller must hand the object
        // back through freeService.
        return getPooledService(ldapHost);
    }

    /**
     * Allocates a web service from the pool for the specified host, creating
     * the pool first if it does not exist yet.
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
     * @return                                                 The allocated
     *                                                         pooled service.
     * @throws cat.cis.tuf.webservices.WebServiceNotFoundException       Thrown when
     *         either no
     *         service description
     *         is available for the
     *         specified host, or
     *         that service
     *         provider cannot be
     *         located by the
     *         virtual machine.
     * @throws WebServiceInstantiationException       Thrown when
     *         the back end
     *         web service could
     *         not be instantiated
     *         due to some
     *         internal error. The
     *         execution context
     *         which caused the
     *         underlying
     *         exception needs to
     *         be evaluated.
     */
    private Object getPooledService(String ldapHost)
        throws WebServiceNotFoundException,
            WebServiceInstantiationException {
        // The pool is keyed by host and service name, so each host gets its own pool for each
        // service.
        String pool = getWebServicePool(ldapHost);

        // A pool is created on the first request for a host, and later requests reuse it through
        // the pool manager.
        if( !poolExists(pool)) {
            synchronized (PoolManager.getCurrent()) {
                if( !poolExists(pool)) {
                    createWebServicePool(pool, ldapHost);
                }
            }
        }

        try {
            // Allocation failures from the pool manager surface as
            // WebServiceInstantiationException with an empty message and the PoolException as
            // cause.
            return PoolManager.getCurrent().allocate(pool, -1);
        } catch (PoolException pe) {
            throw new WebServiceInstantiationException("", pe);
        }
    }

    /**
     * Returns an indicator specifying whether or not a pool has already
     * been created.
     *
     * @param  pool   A String representing the unique name of the target
     *                pool.
     *
     * @return        A boolean value where <b>TRUE</b> indicates that the
     *                pool already exists and <b>FALSE</b> otherwise.
     */
    private boolean poolExists(String pool) {
        // Existence depends only on whether the pool manager returns a wrapper under this name.
        if( PoolManager.getCurrent().getPoolWrapper(pool) != null) {
            return true;
        }

        return false;
    }

    /**
     * Retrieves a web service from the server managed by the specified host
     * string. A service description must be available for the specified host
     * to enable the caller to bind to an appropriate web service. In
     * addition to location the available service by its host, a caller token
     * is used to increase causes the implementation of the service to use
     * the specified security credential.
     *
     * @param  ldapHost                  A String representing the host name of
     *                                   the server hosting the underlying web service.
     *                                   This host
     *                                   string must be resolvable to a
     *                                   specific service
     *                                   provider out of an
     *                                   LDAP service
     *                                   description.
     * @param  token                     A SecurityToken class instance which
     *                                   is used to challenge the caller for
     *                                   the availability of a remote security
     *                                   service. Since this implementation
     *                                   provides a pooled service, the
     *                                   implementation assigns the particular
     *                                   security credential to the target
     *                                   web service so that the instance of
     *                                   the service can be properly tagged,
     *                                   then assigned to the user.
     *
     * @return                           A reference to a class instance which characterizes the
     *                                   specific type of web service that is bound to be a specific
     *                                   host. The caller is responsible for ensuring that this
     *                                   web service is properly released back to its pool.
     *
     * @throws WebServiceNotFoundException       Thrown when
     *         either no
     *         service description
     *         is available for the
     *         specified host, or
     *         that service
     *         provider cannot be
     *         located by the
     *         virtual machine.
     * @throws WebServiceInstantiationException       Thrown when
     *         the back end
     *         web service could
     *         not be instantiated
     *         due to some
     *         internal error. The
     *         execution context
     *         which caused the
     *         underlying
     *         exception needs to
     *         be evaluated.
     */
    public Object getService(String ldapHost, SecurityToken token)
        throws WebServiceNotFoundException,
            WebServiceInstantiationException {
        /*
        **  Challenge the caller for a web service and then store the
        **  specified security token with the service instance. This
        **  enables the class implementing the target web service to
        **  read the token and assign the token value to the implementation
        **  for ease of reference by the implementation.
        */
        SecureSoapBindingStub stub =
            (SecureSoapBindingStub) getPooledService(ldapHost);

        // The token must be non-null. The pooled instance must be a SecureSoapBindingStub, or the
        // cast above throws ClassCastException. The raw token value is set on the stub handed to
        // this caller.
        stub.setCredential(token.getTokenValue());
        return stub;
    }

    /**
     * Frees the specified web service, making it available for re-use by
     * other parties. The service object is returned to its pool.
     *
     * @param  service                       The web service to free from
     *                                       the runtime environment.
     * @see cat.cis.tuf.webservices.PooledWebServiceProvider#freeService(java.lang.Object)
     */
    public void freeService(Object service) {
        // The argument must be a PooledObject from one of these pools. Anything else throws
        // ClassCastException, and null fails with NullPointerException on the log call.
        PooledObject po = (PooledObject) service;

        // Logs through the pool object's own logger, so the message goes wherever that pool was
        // configured to log.
        new DebugEvent(po.getLogger(), 0,
            getClass().getName(), "freeService",
            new StringBuffer("Freeing a service object for the ").append(po.getPoolName()).append(" pool.").toString());

        // The credential set for the last caller is cleared before the
        // instance goes back to the pool.
        if (service instanceof SecureSoapBindingStub) {
            ((SecureSoapBindingStub) service).setCredential(null);
        }

        // free() hands the instance back to the pool named by getPoolName.
        po.free();
    }

    /**
     * Creates a new web service pool and associates the newly created pool
     * with the supplied host name.
     *
     * @param  pool                           A String representing the name
     *                                        of the newly created pool.
     * @param  ldapHost                       A String representing the host
     *                                        name of the server that the
     *                                        user is trying to connect with.
     *
     * @throws WebServiceNotFoundException     Thrown when the service URL
     *                                         for the target host could not
     *                                         be mapped.
     * @throws WebServiceInstantiationException Thrown when the pool could
     *                                         not be added to the pool
     *                                         manager.
     */
    private void createWebServicePool(String pool, String ldapHost)
        throws WebServiceNotFoundException, WebServiceInstantiationException {
        try {
            new DebugEvent("tuf", 0,
                getClass().getName(), "createWebServicePool",
                new StringBuffer("Creating new web service pool, '").append(pool).append("' for the target host of ").append(ldapHost).toString());

            Properties props = new Properties();

            // All values are passed as strings. The initial size is 1, the maximum 10 and the
            // queue limit 10. Type and wrapper come from the subclass, while the "system" flag and
            // the "tuf" logger are the same for every web service pool.
            props.put("pool", "cat.cis.tuf.common.pool.ObjectPool");
            // String.valueOf keeps a null service name from failing here; it becomes "null web
            // service pool".
            props.put("description", new StringBuffer(String.valueOf(
                    getServiceName())).append(" web service pool").toString());
            props.put("type", getTypeClass());
            props.put("wrapper", getWrapperClass());
            props.put("initPoolSize", "1");
            props.put("maxPoolSize", "10");
            props.put("maxQueueSize", "10");
            props.put("logger", "tuf");
            props.put("system", "true");
            // The URL is resolved last. A MappingException therefore leaves the pool unregistered,
            // and the next request retries the whole creation.
            props.put("url", getServiceURL(ldapHost));

            // Registers the pool under the name from getWebServicePool, which poolExists later
            // looks up.
            PoolManager.getCurrent().addPool(pool, props);
        } catch (PoolException pe) {
            // Both failures are logged as fatal before rethrowing. Pool errors become
            // WebServiceInstantiationException and mapping errors become
            // WebServiceNotFoundException, both with an empty message.
            new FatalEvent("tuf", 0,
                getClass().getName(), "createWebServicePool",
                new StringBuffer("Unable to create '").append(pool).append("' web service pool.").toString(),
                pe);

            throw new WebServiceInstantiationException("", pe);
        } catch (MappingException me) {
            new FatalEvent("tuf", 0,
                getClass().getName(), "createWebServicePool",
                new StringBuffer("Unable to create '").append(pool).append("' web service pool.").toString(),
                me);

            throw new WebServiceNotFoundException("", me);
        }
    }

    /**
     * Returns the name of a web service pool. This implementation
     * returns the host name with the specific web service name appended.
     *
     * @param  ldapHost   A String representing the host name of the
     *                    server that a user is trying to connect with.
     *
     * @return            A string representing the unique name of a
     *                    web service pool.
     */
    private String getWebServicePool(String ldapHost) {
        // Example: host "ldap1" and service name "cws" give "ldap1-cws-webservices". The service
        // name keeps two services on the same host in separate pools. A null host or name appears
        // as "null".
        return new StringBuffer(String.valueOf(ldapHost)).append("-").append(getServiceName()).append("-webservices").toString();
    }
}
