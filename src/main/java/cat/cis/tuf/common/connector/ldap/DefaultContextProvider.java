package cat.cis.tuf.common.connector.ldap;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.WarningEvent;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

/**
 * <p/>Title: </p>
 * <p/>Description: </p>
 * The DefaultContextProvider creates a JNDI <code>DirContext</code>
 * instance based on creation parameters stored in an LDAPConnector
 * object. It is used by LDAPConnector to encapsulate the creation
 * of DirContext objects, or to configure how they are created.
 *
 * @see cat.cis.tuf.common.connector.ldap.LDAPConnector
 */


public class DefaultContextProvider implements DirContextProvider
{
	/**
	 * The delay between attempts to connect to the server.
	 */

	private long retryDelay = 0;

	/**
	 * The maximum number of attempts to connect to the server.
	 */

	private long retryMax = 0;


	/**
	 * Constructs a <code>DefaultContextProvider</code> object
	 * with the given recovery retry delay and maximum number
	 * of recovery attempts.
	 *
	 * @param  newRetryDelay  The delay between retries.
	 * @param newRetryMax  The maximum number of retries.
	 */

	public DefaultContextProvider(long newRetryDelay, long newRetryMax)
	{
		// The setters are private, so both values are fixed for the life of the provider.
		setRetryDelay(newRetryDelay);
		setRetryMax(newRetryMax);

	}  // end DefaultContextProvider() constructor with args

	/**
	 * Calls the <code>createNewContext()</code> method to create
	 * the <code>DirContext</code> object, and then passes the result
	 * to the wrapContext() method. It also provides
	 * fault tolerance by retrying several time before throwing an
	 * Exception. 
     * <br> 
	 * @see #createNewContext
	 * @see #wrapContext
	 *
	 * @param env A <code>Hashtable</code> containing authentication information.
	 * @throws NamingException When there is an error attempting to connect.
	 *
	 */

	public DirContext createContext(Hashtable env) throws NamingException
	{
		// If every attempt leaves this null, null is returned instead of an exception. This
		// happens when the retry maximum is zero or less, so no attempt runs, or when wrapContext
		// keeps returning null.
		DirContext context = null;

		// The loop ends at the first non-null context. With a maximum of 3, attempts 0 and 1 wait
		// after a failure, and a failure on attempt 2 is rethrown.
		for (int cnt = 0; cnt < getRetryMax() && context == null; cnt++) {
			try {
				// A NamingException from wrapContext is retried the same way as one from creating
				// the context.
				context = wrapContext(createNewContext(env));
			} catch (NamingException ne) {
				// This either returns after the delay, so the loop tries again, or rethrows and
				// ends createContext.
				handleNamingException(cnt, ne);
			} // end try-catch
		} // end for

		return context;

	} // end createContext method

	/**
	 * Creates a handle to the named object using the given
	 * environment.
	 *
	 * @param  env A <code>Hashtable</code> containing environment
     * 				properties used when creating the new context.
	 * @return A <code>DirContext</code> object representing the context.
	 * @throws NamingException When there is an error attempting to make a connection.
	 */

	protected DirContext createNewContext(Hashtable env)
		throws NamingException
	{
		// This is a subclass hook. The environment table is passed to InitialDirContext without
		// change.
		return new InitialDirContext(env);

	} // end createNewContext method

	/**
	 * Used to cleanup any existing handles of the DirContext
	 * provider.</p>
	 */

    public void cleanUp() {
       // allow subclasses to override
    } // end cleanUp method

	/**
	 * Hook allowing implementations control over the value
	 * of the <code>DirContext</code> instance. By default it
     * simply returns the context given to it without any
     * alteration.
     * <br>
	 * @param  context The <code>DirContext</code> object to wrap.
	 * @return A <code>DirContext</code> object, either the same
     *			as the context given, or an alteration of that
     *			object.
	 * @throws NamingException When there is an error attempting to make a connection.
	 */

	protected DirContext wrapContext(DirContext context)
		throws NamingException
	{
		// This is a subclass hook. Whatever it returns becomes the result, and returning null
		// makes the loop try again.
		return context;

	} // end wrapContext method

	/**
	 * Provides a default recovery process for naming exceptions
	 * thrown by the JNDI framework.
	 *
	 * @param  cnt Retry counter.
	 * @param  ne  A <code>NamingException</code> to handle.
	 */

	private void handleNamingException(int cnt, NamingException ne)
		throws NamingException
	{
		// If we have yet to try to recover
		if (cnt < getRetryMax() - 1) {

			// Every attempt except the last is reported as a warning and then retried.
			new WarningEvent("tuf", 0,
				getClass().getName(), "createContext",
				"Exception creating dir context iteration: " + cnt, ne);

			// wait requires holding this object's monitor; without the synchronized block it
			// throws IllegalMonitorStateException.
			synchronized (this) {
				try {
					// The delay is in milliseconds. A value of 0 retries at once, a negative
					// value throws IllegalArgumentException, and any notify on this provider ends
					// the delay early.
					if (getRetryDelay() != 0) {
						wait(getRetryDelay());
					}
				} catch (InterruptedException e) {
					new FatalEvent("tuf", 0,
						getClass().getName(), "createContext",
						"Exception waiting to retry iteration: "
						+ cnt, e);

					// An interrupt stops the retries. The original naming exception is rethrown,
					// not the InterruptedException.
					throw ne;
				} // end try-catch
			} // end synchronize

		} else {

			new FatalEvent("tuf", 0,
				getClass().getName(), "createContext",
				"Aborting attempt to create context " +
				"on iteration: " + cnt, ne);

			// The last allowed attempt's exception goes to the caller unchanged.
			throw ne;

		} // end if-else

	} // end handleNamingException() method

    private long getRetryDelay() {
		return retryDelay;
	} // end getRetryDelay

    private long getRetryMax() {
		return retryMax;
	} // end getRetryMax

	private void setRetryDelay(long retryDelay) {
		this.retryDelay = retryDelay;
	} // end setRetryDelay

	private void setRetryMax(long retryMax) {
		this.retryMax = retryMax;
	} // end setRetryMax

} // end DefaultContextProvider
