package cat.cis.tuf.common.connector.ldap.v2;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.proxy.DefaultInterruptibleMethodCnfg;

import java.lang.reflect.InvocationTargetException;

import javax.naming.CommunicationException;
import javax.naming.InterruptedNamingException;

/**
 * The <code>LDAP</code> specific implementation of the 
 * {@link DefaultInterruptibleMethodCnfg}.
 */

public class LDAPInterruptibleMethodCnfg
	extends DefaultInterruptibleMethodCnfg 
{
	/**
	 * Create a {@link LDAPInterruptibleMethodCnfg} instance with the 
	 * given parameters.
	 * 
	 * @param newMaxRetries Uses newMaxRetries to set the maximum number 
	 * of retries which should be performed.
	 * @param newTimeout The length of time which should elapse before 
	 * the <code>LDAP</code> proxy interrupts the operation.
	 * @param newRetryDelay The length of time the <code>LDAP</code> proxy 
	 * should wait between retries. 
	 */
	public LDAPInterruptibleMethodCnfg(
		int newMaxRetries,
		long newTimeout, 
		long newRetryDelay)
	{
		super(newMaxRetries, newTimeout, newRetryDelay);
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * All paths through the <code>LDAP</code> framework are interruptible.
	 */
	public boolean isInterruptible(
		Object proxiedObject, 
		Object[] params)
	{
		// Every call on every proxied object is subject to the timeout and the retry handling.
		return true;
	}

    /**
     * {@inheritDoc}
     * <p>
     * In this case the <code>LDAP</code> specific retryable
     * exceptions are determined.
     */
	public boolean isThrowableRetryable(
		Object proxiedObject, 
		Object[] params,
		Throwable t)
	{
		// The decision depends only on the throwable; the proxied object and the parameters are
		// ignored.
		return isRetryableException(t);
	}
	
	/**
	 * Determine if the given {@link Throwable} represents a failure on
	 * the server side which is likely to be overcome in subsequent attempts.
	 * 
	 * @param t The {@link Throwable} to check
	 * @return If the {@link Throwable} is one which indicates a server 
	 * side failure, which will only disappear after an interruption in
	 * service, it returns <code>true</code>. 
	 */
	private boolean isRetryableException(Throwable t)
	{
		try
		{
			// The throwable is rethrown so that the catch clauses below can sort it by type.
			throw t;
		}
		/*
		 * Only the target exception of an InvocationTargetException
		 * is considered for a retry.
		 */
		catch (InvocationTargetException e)
		{
			try
			{
				// Only a CommunicationException or an InterruptedNamingException, or a subclass of
				// either, wrapped in an InvocationTargetException is retryable. The same exception
				// arriving unwrapped is not retried.
				throw e.getTargetException();
			}
			catch (CommunicationException ce)
			{
				return true;
			}
			catch (InterruptedNamingException ine)
			{
				return true;
			}
			catch (Throwable ut)
			{
				// Other target exceptions are logged and fall through to return false; they are
				// not rethrown.
				new FatalEvent(
					"tuf", 
					0, 
					this.getClass().getName(), 
					"isRetryableException", 
					"Non-retryable target exeption",
					ut);
			}
		}
		catch (Throwable e)
		{
			// The original throwable is logged, not the rethrown one.
			new FatalEvent(
				"tuf", 
				0, 
				this.getClass().getName(), 
				"isRetryableException", 
				"Non-retryable exeption",
				t);
		}
		return false;
	}
}
