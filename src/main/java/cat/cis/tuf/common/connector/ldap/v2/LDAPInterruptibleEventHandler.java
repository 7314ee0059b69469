package cat.cis.tuf.common.connector.ldap.v2;

import cat.cis.tuf.common.proxy.IInterruptibleProxy;

import javax.naming.directory.DirContext;

/**
 * Provides the event handling for an {@link IInterruptibleProxy} wrapping
 * the context of a {@link LDAPConnectionV2}.  This handler has the 
 * necessary knowledge of the controlling {@link LDAPPoolV2}, the 
 * {@link LDAPConnectionV2} being managed and the proxy, and is in control
 * of the process of retry, histogram recording, interruption recording,
 * logging etc.
 * <p>
 * From {@link #getServerName()} this allows a {@link LDAPPoolV2} to provide 
 * information about interruptions on an individual server basis.  The same
 * process is used to maintain a figure for the number of operations 
 * (allocation of connections) on a per server basis.
 */

public class LDAPInterruptibleEventHandler 
	extends AbstractLDAPInterruptibleEventHandler
{
	/**
	 * The connection associated with this proxy.
	 */
	private LDAPConnectionV2 connection = null;

	/**
	 * The proxy being controlled.
	 */
	private IInterruptibleProxy proxy = null;

	/**
	 * Create an {@link LDAPInterruptibleEventHandler} instance
	 * and populate internal members.
	 * 
	 * @param newPool Sets the defining {@link LDAPPoolV2}.
	 * @param newConnection Sets the associated {@link LDAPConnectionV2}.
	 * @param newProxy Sets the associated {@link IInterruptibleProxy}.
	 */
	public LDAPInterruptibleEventHandler(
		LDAPPoolV2 newPool,
		LDAPConnectionV2 newConnection,
		IInterruptibleProxy newProxy)
	{
		super(newPool);
		// The connection and the proxy must both be set; retry and failure handling dereference
		// them without checks.
		this.setConnection(newConnection);
		this.setProxy(newProxy);
	}
	
	/**
     * {@inheritDoc} 
     */
	public void failed(
		Object object, 
		String methodName, 
		Object[] args, 
		Throwable t)
	{
		// The connection is removed before the superclass records the histograms and logs the
		// fatal event.
		this.getConnection().remove();
		super.failed(object, methodName, args, t);
	}

	/**
	 * <p>
	 * The connection associated with this proxy.
	 * </p>
	 *
	 * @return Returns the connection.
	 */
	private LDAPConnectionV2 getConnection()
	{
		return this.connection;
	}

	/**
	 * <p>
	 * The proxy being controlled.
	 * </p>
	 *
	 * @return Returns the proxy.
	 */
	private IInterruptibleProxy getProxy()
	{
		return this.proxy;
	}

	/**
	 * {@inheritDoc} 
	 * <p>
	 * This method does nothing;
	 */
	public void postInterrupt(
		Object object, 
		String methodName, 
		Object[] args, 
		Throwable mainThrowable)
	{
	}
	
    /**
     * {@inheritDoc} 
     */
    protected String getServerName()
    {
        // Reads the connection's current server, which prepareToRetry replaces after each retry.
        return this.getConnection().getServer().getName();
    }
	
    /**
     * {@inheritDoc} 
     * <p>
     * This method is responsible for ensuring that the context which it 
     * needs while performing a retry is suitable.  The failed context is 
     * closed and replaced by a newly created one, whose server is 
     * associated with the {@link LDAPConnectionV2}.
     */
	public void prepareToRetry(
		Object object,
		String methodName,
		Object[] args,
		Throwable t,
		int retryNo)
		throws Throwable
	{
		// The retry is counted against the server that failed, before the connection moves to a
		// new server.
		HistogramKey key = 
			new HistogramKey(
				this.getConnection().getServer().getName(), 
				this.getMethodSignature(methodName, args));
		this.getPool().getRetryHisto().increment(key);

		/*
		 * The context from which this client originated must be closed so that
		 * a new version is associated with the retried client.
		 */
		((DirContext)object).close();

		/*
		 * A new ServerDirContext is created by the pool and associated with 
		 * the connection and the proxy, replacing the closed context.
		 */
		ServerDirContext context = 
			(ServerDirContext)this.getPool().createProxiedDirContext();
		// From here on, histograms and getDetail for this connection name the new server.
		this.getConnection().setServer(context.getServer());
		// The proxy now forwards to the new context, so the retried call runs against it.
		this.getProxy().setProxiedObject(context);
		// The new context counts as an allocation on its server, matching
		// LDAPConnectionV2.allocate.
		this.getPool().getAllocHisto().increment(context.getServer().getName());
	}

	/**
	 * Sets the {@link LDAPConnectionV2} associated with this handler.
	 * 
	 * @param connection The connection to set.
	 */
	private void setConnection(LDAPConnectionV2 connection)
    {
		this.connection = connection;
	}

	/**
	 * Sets the {@link IInterruptibleProxy} being controlled.
	 * 
	 * @param proxy The proxy to set.
	 */
	private void setProxy(IInterruptibleProxy proxy)
    {
		this.proxy = proxy;
	}

    /**
     * {@inheritDoc} 
     */
	protected String getCompletedServerName(Object retVal)
	{
		// The return value is ignored; the connection always knows its server.
		return this.getConnection().getServer().getName();
	}

}
