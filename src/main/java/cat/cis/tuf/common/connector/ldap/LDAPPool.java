package cat.cis.tuf.common.connector.ldap;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.SuccessEvent;
import cat.cis.tuf.common.logging.TraceEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.pool.Pool;
import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PoolSecurityTokenProvider;
import cat.cis.tuf.common.pool.PooledObject;
import cat.cis.tuf.common.pool.SecurityTokenProviderRegistry;
import cat.cis.tuf.common.pool.ldap.LDAPPoolSecurityTokenProvider;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;

/**
 * LDAPPool manages concrete implementation's connection to LDAP
 * store.  Pool configuration parameters are to be specified in a
 * resource property set denoted by a nickname for the pool.
 * Default port is 389 (636 for ldaps).
 *  <br>
 * <pre>
 * LDAPPool pool manager properties:
 *  contextFactory=context factory class  
 *  user=security principal (authenticated user account)
 *  password=password     
 *  authentication=none, simple, or the SASL mechanism used
 *  host=host
 *  port=port
 *  protocol=ldap or ldaps
 *  createTimeout=connect timeout in millis
 *  createDelay=delay between create retries
 *  createRetryMax=max number of create retries
 * </pre>
 */
public class LDAPPool extends Pool {

	private static final String PASSWORD_PROPERTY = "password";
	private static final String USER_PROPERTY = "user";
	private static final String HOST_PROPERTY = "host";
	private static final String DEFAULT_PROTOCOL = "ldap";
	private static final int DEFAULT_PORT = 389;
	private static final int DEFAULT_SSL_PORT = 636;
	private static final String DEFAULT_CONTEXT_FACTORY =
		"com.sun.jndi.ldap.LdapCtxFactory";
	private static final String DEFAULT_AUTHENTICATION_SCHEME = "simple";
	private LDAPURLFormatter urlFormatter = new DefaultLDAPURLFormatter();
	private Hashtable env = new Hashtable();

	private static final String DEFAULT_CREATE_TIMEOUT = "3000";
	private static final long DEFAULT_CREATE_DELAY = 1000;
	private static final long DEFAULT_CREATE_RETRY_MAX = 3;
	private static final String CREATE_TIMEOUT_KEY =
			"com.sun.jndi.ldap.connect.timeout";

	/**
	 * Filled by the first getContextInterfaces call and then reused by every pool instance, since
	 * the field is static.
	 */
	static Class dirContextClass;

	/**
	 * Constructor for LDAPPool.
	 */
	public LDAPPool(String nickName, Properties props) {
		super(nickName, props);
	}

	/**
	 * Initialize pool context object.
	 */
	protected void initializePoolContext() throws PoolException {
		super.initializePoolContext();

		String host = getProperties().getProperty(HOST_PROPERTY);
		// A pool without a host cannot start: initialization stops here with a PoolException
		// carrying the warning text.
		if (host == null) {
			WarningEvent ev =
				new WarningEvent(
					"tuf",
					0,
					"LDAPPool",
					"initialize",
					"No host defined for pool " + getName());
			throw new PoolException(ev.getMessage());
		}

		getEnv().put(
			Context.INITIAL_CONTEXT_FACTORY,
			getStringProperty("contextFactory", DEFAULT_CONTEXT_FACTORY));

		// Authentication, principal and credentials entries are added only when both user and
		// password are set; otherwise the environment holds none of them.
		if (getUser() != null && getPassword() != null) {
			getEnv().put(
				Context.SECURITY_AUTHENTICATION,
				getStringProperty(
					"authentication",
					DEFAULT_AUTHENTICATION_SCHEME));

			getEnv().put(Context.SECURITY_PRINCIPAL, getUser());
			getEnv().put(Context.SECURITY_CREDENTIALS, getPassword());
		}

		// protocol: ldap or ldaps
		String protocol = getStringProperty("protocol", DEFAULT_PROTOCOL);
		boolean ssl = false;
		// LDAPReferralProxy reads this "ssl" value to decide which referrals it may follow, so the
		// two must stay in step.
		if (protocol.equalsIgnoreCase("ldaps")) {
			getEnv().put(Context.SECURITY_PROTOCOL, "ssl");
			ssl = true;
		}

		// set the port
		int defaultPort = DEFAULT_PORT;
		if (protocol.equalsIgnoreCase("ldaps")) {
			defaultPort = DEFAULT_SSL_PORT;
		}
		// An explicit port property overrides both defaults; without one, ldap uses 389 and ldaps
		// uses 636.
		int port = (int) getNumericProperty("port", defaultPort);

		// With "throw", JNDI raises ReferralException instead of following referrals itself. This
		// is what lets LDAPReferralProxy catch and handle referrals; any other value bypasses it.
		getEnv().put(Context.REFERRAL, "throw");

		// set the host and port
		getEnv().put(
			Context.PROVIDER_URL,
			getUrlFormatter().format(ssl, host, port));

		// set the timeout
		String timeout = getStringProperty("createTimeout", DEFAULT_CREATE_TIMEOUT);
		// The same timeout string goes into the JNDI environment and into the pool properties
		// under the JNDI key.
		getEnv().put(CREATE_TIMEOUT_KEY, timeout);
		getProperties().put(CREATE_TIMEOUT_KEY, timeout);
	}

	/**
	 * Override if you need to specialize the contexts returned.
	 * 
	 * @param aCreateDelay
	 * @param aCreateRetryMax
	 */
	protected DirContextProvider createProvider(
		long aCreateDelay,
		long aCreateRetryMax)
		throws PoolException {
		return new DefaultContextProvider(aCreateDelay, aCreateRetryMax);
	}

	/**
	 * Creates a new LDAP connection (wrapped) around a proxied
	 * directory context. If the context cannot be created a
	 * PoolException is thrown.
	 * 
	 * @param requestId - the request id for logging purposes
	 * @return the new PooledObject instance 
	 */
	protected PooledObject newPooledObject(int requestId)
			throws PoolException {
		// The deprecation warning is logged once for every pooled object created, not once per
		// pool.
		logDeprecation();

		new TraceEvent(getLogger(), requestId, "LDAPPool", "newPooledObject", true);

		PooledObject po = null;

		try {
			// The connection wraps the referral proxy rather than the raw context, so calls made
			// through it are redirected on referral.
			po = createConnection(createProxiedDirContext());
			new SuccessEvent(getLogger(), requestId, "LDAPPool", "newPooledObject", po.toString());
		} catch (NamingException e) {
			new FatalEvent(getLogger(), requestId, "LDAPPool", "newPooledObject", "Cannot create InitialContext", e);
			throw new PoolException(e);
		}

		new TraceEvent(getLogger(), requestId, "LDAPPool", "newPooledObject", false);

		return po;
	}

	private void logDeprecation() {
		new WarningEvent(
				"tuf",
				0,
				"LDAPPool",
				"newPooledObject",
				"The 'cat.cis.tuf.common.connector.ldap.LDAPPool' class usage is " +
				"deprecated. Use " +
				"'cat.cis.tuf.common.connector.ldap.v2.LDAPPoolV2' instead.");
	}

	/**
	 * Create the connection object.
	 * 
	 * @param dirContext - the directory context
	 */
	protected LDAPConnection createConnection(DirContext dirContext) {
		// The connection receives the pool's max object life when it is created; later property
		// changes do not reach it.
		return new LDAPConnection(
			this,
			dirContext,
			new Long(getMaxObjectLife()));
	}

	/**
	 * Create the DirContext.
	 */
	protected DirContext createDirContext()
		throws NamingException, PoolException {

		DirContext context = null;
		DirContextProvider provider = null;
		try {
			// retrieve the context
			provider = getProvider();
			// The provider is built from the current createDelay and createRetryMax properties.
			// Its cleanUp in the finally block runs after both success and failure.
			context = provider.createContext(getEnv());
		} catch (NamingException ne) {
			new FatalEvent(
				getLogger(),
				0,
				this.getClass().getName(),
				"createDirContext",
				"Cannot create directory context.",
				ne);
			throw ne;
		} catch (PoolException pe) {
			new FatalEvent(
				getLogger(),
				0,
				this.getClass().getName(),
				"createDirContext",
				"Cannot create directory context.",
				pe);
			throw pe;
		} finally {
			if (provider != null) {
				provider.cleanUp();
			}
		}

		return context;

	}

	/**
	 * Destroy. 
	 */
	protected synchronized void destroy() {
		// The token provider is removed before the superclass tears down the pool. A failure here
		// is only logged, so destroy always continues.
		unregisterTokenProvider();
		super.destroy();
	}

	/**
	 * Creates an initial pool of instances and registers
	 * the security token provider.
	 * 
	 * @throws PoolException
	 */
	protected void initializePool() throws PoolException {
		super.initializePool();

		// Registration happens only after the initial instances exist. Registration failures are
		// logged and do not fail pool start-up.
		registerTokenProvider();
	}

	/**
	 * Removes a security token provider for key.
	 */
	private void unregisterTokenProvider() {
		try {
			SecurityTokenProviderRegistry.getInstance().remove(getName());
		} catch (Exception e) {
			new FatalEvent(
				getLogger(),
				0,
				this.getClass().getName(),
				"unregisterTokenProvider",
				"Failed unregistering security token provider.",
				e);
		}
	}

	/**
	 * Registers a security token provider to the SecurityTokenProviderRegistry.
	 */
	private void registerTokenProvider() {
		// An anonymous pool has no credentials to make tokens from, so it registers no provider.
		if (getUser() == null || getPassword() == null) {
			return;
		}
		try {
			SecurityTokenProviderRegistry.getInstance().register(
				getName(),
				getTokenProvider(),
				getCreateWaitTime());
		} catch (Exception e) {
			new FatalEvent(
				getLogger(),
				0,
				this.getClass().getName(),
				"registerTokenProvider",
				"Failed registering security token provider.",
				e);
		}
	}

	/**
	 * Get prepared token provider for this pool.
	 */
	private PoolSecurityTokenProvider getTokenProvider() {
		LDAPPoolSecurityTokenProvider provider =
			new LDAPPoolSecurityTokenProvider();
		Properties props = new Properties();
		props.put(USER_PROPERTY, getUser());
		props.put(PASSWORD_PROPERTY, getPassword());
		props.put(HOST_PROPERTY, getProperties().getProperty(HOST_PROPERTY));

		provider.initialize(props);

		return provider;
	}

	/**
	 * The wait time (in millis) used when registering the token provider.
	 */
	private long getCreateWaitTime() {
		try {
			String timeoutStr = getStringProperty("createTimeout", DEFAULT_CREATE_TIMEOUT);
			long timeout = Long.parseLong(timeoutStr);
			// Example with the defaults, timeout 3000, delay 1000 and retry max 3, and an initial
			// pool size of 2: (3000 + 1000) * 2 * 3 = 24000 ms.
			long wait = (timeout + getCreateDelay()) * getInitialPoolSize() * getCreateRetryMax();

			return wait;
		} catch (Exception e) {
			new WarningEvent(
				getLogger(),
				0,
				this.getClass().getName(),
				"getTokenProviderWaitTime",
				"Unable to calculate token provider wait time, using default timeout.",
				e);
			// Reached when createTimeout is not a number, among other failures; the wait then
			// falls back to 3000 ms.
			return Long.parseLong(DEFAULT_CREATE_TIMEOUT);
		}
	}

	/**
	 * Create the proxied DirContext.
	 * 
	 * @return DirContext the proxied context
	 */
	protected DirContext createProxiedDirContext()
		throws NamingException, PoolException {

		// The referral proxy, with its own environment clone and provider, is built before the
		// underlying context is created.
		return (DirContext) createReferralProxy().newProxyInstance(
			this.getClass().getClassLoader(),
			getContextInterfaces(),
			createDirContext());

	}

	/**
	 * Creates the array of interfaces returned
	 * in a proxied DirContext.
	 * 
	 * @return Class[] the array of interace classes
	 */
	protected Class[] getContextInterfaces() {
		// Only DirContext is exposed, so the proxy can be cast to DirContext but to no other
		// context interface.
		Class[] clsAry = new Class[1];

		Class cls = dirContextClass;
		if (cls == null) {
			try {
				cls = Class.forName("javax.naming.directory.DirContext");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			dirContextClass = cls;
		}
		clsAry[0] = cls;
		return clsAry;
	}

	/**
	 * Creates a DirContext proxy to handle referrals
	 *
	 * @return LDAPReferralProxy the proxy
	 */
	protected LDAPReferralProxy createReferralProxy() throws PoolException {
		// The proxy gets a clone because it overwrites PROVIDER_URL when following a referral. The
		// clone keeps the pool's own URL unchanged.
		return new LDAPReferralProxy(
			(Hashtable) getEnv().clone(),
			getProvider(),
			getUrlFormatter());
	}

	/**
	  * Removes the specified PooledObject object from the list.
	  */
	protected void remove(PooledObject obj) {
		// obj must be an LDAPConnection. It leaves the pool first, then its context is closed; a
		// close failure is only logged.
		super.remove(obj);
		try {
			((LDAPConnection) obj).closeContext();
		} catch (NamingException e) {
			new FatalEvent(
				"tuf",
				0,
				this.getClass().getName(),
				"remove",
				"Exception closing connection, e=" + e,
				e);
		}
	}

	/**
	 * Get the DirContext provider.
	 */
	protected DirContextProvider getProvider() throws PoolException {
		// retrieve the context delay and retry values
		long createDelay =
			getNumericProperty("createDelay", DEFAULT_CREATE_DELAY);
		long createRetryMax =
			getNumericProperty("createRetryMax", DEFAULT_CREATE_RETRY_MAX);

		return createProvider(createDelay, createRetryMax);
	}

	/**
	 * Get the create delay.
	 * 
	 * @return long the delay
	 */
	protected long getCreateDelay() {
		return getNumericProperty("createDelay", DEFAULT_CREATE_DELAY);
	}

	/**
	 * Get the create maximum retry count.
	 * 
	 * @return long the maximum retries
	 */
	protected long getCreateRetryMax() {
		return getNumericProperty("createRetryMax", DEFAULT_CREATE_RETRY_MAX);
	}

	/**
	 * Get the ENV.
	 * 
	 * @return Hashtable the env
	 */
	private Hashtable getEnv() {
		return env;
	}

	/**
	 * Sets the ENV.
	 * 
	 * @param aHashtable the env
	 */
	private void setEnv(Hashtable aHashtable) {
		env = aHashtable;
	}

	/**
	 * Get the LDAP URL formatter.
	 * 
	 * @return LDAPURLFormatter the formatter
	 */
	private LDAPURLFormatter getUrlFormatter() {
		return urlFormatter;
	}

	/**
	 * Set the LDAP URL formatter.
	 * 
	 * @param aUrlFormatter the formatter
	 */
	private void setUrlFormatter(LDAPURLFormatter aUrlFormatter) {
		urlFormatter = aUrlFormatter;
	}

}
