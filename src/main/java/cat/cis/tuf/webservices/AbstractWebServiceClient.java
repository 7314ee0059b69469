package cat.cis.tuf.webservices;

import cat.cis.tuf.common.directory.Schema;
import cat.cis.tuf.common.logging.DebugEvent;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.common.pool.PoolSecurityTokenProvider;
import cat.cis.tuf.common.pool.PoolWrapper;
import cat.cis.tuf.common.pool.SecurityTokenProviderRegistry;
import cat.cis.tuf.common.security.SecurityToken;
import cat.cis.tuf.common.security.TUFSecurityException;
import cat.cis.tuf.common.security.cws.CWSSecurityTokenContext;

/**
 * Base class for web service clients bound to a system schema.
 */
public abstract class AbstractWebServiceClient {

    /**
     * Key under which the schema's pool properties hold the host name.
     */
    private final static String HOST_PROPERTY = "host";

    /**
     *  Returns the provider used to obtain and free service objects.
     *
     *@return The pooled web service provider.
     */
    protected abstract PooledWebServiceProvider getServiceProvider();

    /**
     *  Frees a service object (returns it to the provider) if one was
     *  allocated.
     *
     *@param  service
     */
    protected void freeService( Object service ) {
        // Service is null when getService failed before anything was obtained. Skipping null lets
        // finally blocks call this unconditionally.
        if ( service != null ) {

            getServiceProvider().freeService( service );
        }
    }

    /**
     *  Returns the host name that is registered against the database specified
     *  by the system schema for the caller.
     *
     *@param  schema                        The specific system schema that is
     *      asking for this information
     *@return                               A String representing the host
     *      name for the target schema.
     *@see cat.cis.tuf.common.directory.Schema
     */
    protected String getSchemaHost( Schema schema ) {
        String host = null;

        // The schema's pool must already be registered with the pool manager. Otherwise
        // poolWrapper is null and the next line throws NullPointerException.
        PoolWrapper poolWrapper = PoolManager.getCurrent().getPoolWrapper( getSchemaPool( schema ) );

        // Returns null when the pool properties carry no "host" entry.
        host = ( String ) poolWrapper.getProperties().get( HOST_PROPERTY );

        return host;
    }

    /**
     *  Returns the name of the pool from the specified schema instance.
     *
     *@param  schema    A Schema object representing the target system schema
     *@return           A String representing the pool name for the target
     *      schema.
     */
    protected String getSchemaPool( Schema schema ) {
        // The pool name is the single key used to find the host, the security token provider and
        // the schema credentials.
        return schema.getPool();
    }

    /**
     *  Returns the security token registerd for the caller against the system
     *  schema.
     *
     *@param  schema                          The specific system schema that is
     *      asking for this information
     *@return                                 A specific SecurityToken class
     *      instance.
     *@exception  PoolException               Thrown when an internal TUF
     *      framework error occurs.
     *@exception  TUFSecurityException        Thrown when an exception occurs in
     *      relation to the local host security exception.
     */
    protected SecurityToken getSecurityToken( Schema schema )
            throws PoolException, TUFSecurityException {
        // The provider is looked up by pool name on every call rather than kept.
        PoolSecurityTokenProvider provider = SecurityTokenProviderRegistry.getInstance().getProvider( getSchemaPool( schema ) );
        return provider.getToken();
    }

    /**
     *  Returns the user security token based on the current security context.
     *  This method will only return the inbound security token and does not
     *  attempt to retrieve the security token from a pooled source.
     *
     *@return                          SecurityToken A specific SecurityToken class
     *      instance.
     *@exception  PoolException        Thrown when an internal TUF framework error
     *      occurs.
     *@exception  TUFSecurityException Thrown when no user security credentials
     *      are found.
     */
    protected SecurityToken getUserToken()
            throws PoolException, TUFSecurityException {
        // The token comes only from the current security context, never from a pool.
        SecurityToken token = CWSSecurityTokenContext.getCurrent().getToken();

        // A missing token, a null value and an empty value are all treated alike as no
        // credentials.
        if( ( token == null ) ||
                ( token.getTokenValue() == null ) ||
                ( token.getTokenValue().length() == 0 ) ) {
            throw new TUFSecurityException("No user security credentials found.");
        }

        return token;
    }


    /**
     *  Returns the user ID registerd for the caller against the system schema.
     *
     *@param  schema                         The specific system schema that is
     *      asking for this information
     *@return                                A String representing the user
     *      name registered for the caller.
     *@exception  PoolException              Thrown when an internal TUF
     *      framework error occurs.
     *@exception  TUFSecurityException       Thrown when an exception occurs in
     *      relation to the local host security exception.
     */
    protected String getSchemaUserID( Schema schema )
            throws PoolException, TUFSecurityException {
        PoolSecurityTokenProvider provider = SecurityTokenProviderRegistry.getInstance().getProvider( getSchemaPool( schema ) );
        return provider.getUserID();
    }

    /**
     *  Returns the password for the caller registered against the system
     *  schema.
     *
     *@param  schema                         The specific system schema that is
     *      asking for this information
     *@return                                A String representing the
     *      password registered for the caller.
     *@exception  PoolException              Thrown when an internal TUF
     *      framework error occurs.
     *@exception  TUFSecurityException       Thrown when an exception occurs in
     *      relation to the local host security exception.
     */
    protected String getSchemaPassword( Schema schema )
            throws PoolException, TUFSecurityException {
        PoolSecurityTokenProvider provider = SecurityTokenProviderRegistry.getInstance().getProvider( getSchemaPool( schema ) );
        return provider.getPassword();
    }

    /**
     * Logs the supplied debug information in the context of the current
     * object.
     *
     * @param methodName String containing the name of the method logging this
     * debug event.
     * @param message String containing the text to be recorded as debug
     * information.
     */
    protected void logDebugEvent(String methodName, String message) {
        new DebugEvent("tuf", 0, getClass().getName(),
            methodName, message);
    }

    /**
     * Logs the supplied throwable and debug information in the context of
     * the current object.
     *
     * @param methodName String containing the name of the method logging this
     * debug event.
     * @param message String containing the text to be recorded as debug
     * information.
     * @param cause The throwable to record, may be null.
     */
    protected void logFatalEvent(String methodName, String message,
        Throwable cause) {
        // Cause may be null, as callers pass when logging an unsuccessful response rather than an
        // exception.
        new FatalEvent("tuf", 0, getClass().getName(),
            methodName, message, cause);
    }

}
