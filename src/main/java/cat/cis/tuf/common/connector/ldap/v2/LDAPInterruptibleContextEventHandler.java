package cat.cis.tuf.common.connector.ldap.v2;

/**
 * Provides a handler for interrupts which occur during the creation of
 * a context.  This is when failure histogram recording can occur using
 * keys which are not associated with a 
 * {@link LDAPConnectionV2 connection}.
 */

public class LDAPInterruptibleContextEventHandler 
	extends AbstractLDAPInterruptibleEventHandler
{
	/**
	 * Create an {@link LDAPInterruptibleContextEventHandler} instance
	 * and populate internal members.
	 * 
	 * @param newPool Sets the defining {@link LDAPPoolV2}.
	 */
	public LDAPInterruptibleContextEventHandler(LDAPPoolV2 newPool)
	{
		super(newPool);
	}

    /**
     * {@inheritDoc} 
     */
	protected String getServerName()
	{
		// No connection exists during context creation, so interruptions, failures and exceptions
		// are recorded against "unknown".
		return "unknown";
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
	public void prepareToRetry(
		Object object,
		String methodName,
		Object[] args,
		Throwable t,
		int retryNo)
		throws Throwable
	{
		// retry disabled at this level
	}

    /**
     * {@inheritDoc}
     */
	protected String getCompletedServerName(
		Object context)
	{
		if (context != null)
		{
			// The return value is the newly created context, so it must be a ServerDirContext; its
			// server keys the perf histogram.
			return ((ServerDirContext)context).getServer().getName();
		}
		else
		{
			// A null result is recorded against "unknown", the same as the other server names in
			// this handler.
			return "unknown";
		}
	}

	}
