package cat.cis.tuf.common.connector.ldap.v2;

import cat.cis.tuf.common.connector.ldap.LDAPConnection;
import cat.cis.tuf.common.pool.Pool;
import cat.cis.tuf.common.proxy.IInterruptibleProxy;

import java.sql.Timestamp;

import javax.naming.directory.DirContext;

/**
 * A {@link LDAPConnection} wrapper which provides server
 * distribution level functionality.  This amounts to heightened logging
 * and histogram recording.
 * <p>
 * This class provides access to the {@link #getServer() server} 
 * associated with the wrapped {@link ServerDirContext}, which in turn 
 * is used in the LDAP pool histogram logging.
 */
public class LDAPConnectionV2 
	extends LDAPConnection
{
	/**
	 * The interruption wrapper instance.
	 */
	private IInterruptibleProxy proxy = null;

	/**
	 * The cached Server instance associated with this
	 * DirContext.
	 */
	private Server server = null;

	/**
	 * Creates a {@link LDAPConnection} timeout wrapper instance.
	 * 
	 * @param newPool The pool to be associated with this instance.
	 * @param newContext The {@link ServerDirContext} to be wrapped.
	 * @param newLifetime The time that this object should live.
	 * @param newAvailableTimeout The time to wait for this object to be
	 * available.
	 * @param newProxy The {@link IInterruptibleProxy} in control of this context.
	 */
	public LDAPConnectionV2(
		Pool newPool, 
		DirContext newContext, 
		Long newLifetime, 
		Long newAvailableTimeout,
		IInterruptibleProxy newProxy)
	{
		// The lifetime and available timeout are handled by LDAPConnection; this class adds only
		// the proxy and the server.
		super(
			newPool, 
			newContext, 
			newLifetime, 
			newAvailableTimeout);
		this.setProxy(newProxy);
	}

	/**
	 * Override this method so that allocation information is
	 * logged on a per server basis.
	 * 
	 * @param callerId The identifier of the caller.
	 */
	public void allocate(int callerId)
	{
		((LDAPPoolV2)this.getPool()).getAllocHisto().increment(
			this.getServer().getName());
		// The per-server count above needs setServer to have been called first; super.allocate
		// then does the base allocation bookkeeping.
		super.allocate(callerId);
	}
	
    /**
     * {@inheritDoc} 
     */
    public String getDetail()
    {
    	// The detail reported for this connection is the name of the server it currently points
    	// at, which changes after a retry.
    	return this.getServer().getName();
    }
    
    /**
     * <p>
     * The {@link IInterruptibleProxy} which controls this connection.
     * </p>
     *
     * @return Returns the proxy.
     */
	private IInterruptibleProxy getProxy() 
	{
		return this.proxy;
	}

	/**
	 * <p>
	 * The {@link Server} instance representing the server to which
	 * this connection is connected.
	 * </p>
	 * <p>
	 * This is for use within the distributed LDAP pool implementation.  When 
	 * enhanced logging and histogram recording capabilities are required
	 * information regarding the identity of individual servers is required. 
	 * </p>
	 *
	 * @return Returns the server.
	 */
	protected Server getServer()
	{
		return this.server;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Provided to provide access to {@link LDAPConnection}
	 * {@link #getContext()} method to <code>protected</code> visible.
	 * @return The {@link ServerDirContext} wrapped instance.
	 */
	protected DirContext getContext()
	{
		// Redeclared so that classes in this package can reach the wrapped context.
		return super.getContext();
	}

    /**
     * Cleans up the interruption wrapper.
     */
    protected void cleanUpProxy()
    {
		// Only the proxy is cleaned up here; the context is handled by LDAPConnection.
		this.getProxy().cleanUp();
    }

	/**
	 * Set the proxy.
	 * 
	 * @param proxy The proxy to set.
	 */
	private void setProxy(IInterruptibleProxy proxy) 
    {
		this.proxy = proxy;
	}

	/**
	 * Sets the server associated with this instance.
	 * 
	 * @param server The server to set.
	 */
	protected void setServer(Server server)
	{
		this.server = server;
	}

	/**
	 * {@inheritDoc} Keeps the current reap time if one exists,
	 * otherwise a new one is calculated.
	 */
	protected Timestamp calculateReapTime(
		long reapIncrement, 
		long currentTime,
		Timestamp currentReapTime)
	{
		// The first reap time is kept once set, so reallocation does not push it later. Only a
		// missing reap time is calculated by the superclass.
		if (currentReapTime == null)
		{
			return super.calculateReapTime(
				reapIncrement, 
				currentTime,
				currentReapTime);
		}
		else
		{
			return currentReapTime;
		}
	}
}
