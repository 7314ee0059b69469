package cat.cis.tuf.common.connector.ldap.v2;

import COM.objectspace.jgl.HashSet;

import cat.cis.tuf.common.connector.ldap.DirContextProvider;
import cat.cis.tuf.common.connector.ldap.LDAPPool;
import cat.cis.tuf.common.connector.ldap.v2.histo.MultiRowCounterHistogram;
import cat.cis.tuf.common.connector.ldap.v2.histo.MultiRowCounterHistogramImpl;
import cat.cis.tuf.common.connector.ldap.v2.histo.MultiRowValueHistogram;
import cat.cis.tuf.common.connector.ldap.v2.histo.MultiRowValueHistogramImpl;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.SuccessEvent;
import cat.cis.tuf.common.logging.TraceEvent;
import cat.cis.tuf.common.pool.NullValidator;
import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PoolWrapper;
import cat.cis.tuf.common.pool.PooledObject;
import cat.cis.tuf.common.pool.Validator;
import cat.cis.tuf.common.proxy.DefaultInterruptibleMethodCnfgProvider;
import cat.cis.tuf.common.proxy.IInterruptibleProxy;
import cat.cis.tuf.common.proxy.InterruptibleProxy;
import cat.cis.tuf.common.proxy.InterruptibleProxyEventHandler;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

/**
 * LDAPPoolV2 is an implementation of LDAPPool whose DirContexts are pooled
 * through an interruptible proxy: the details reflected in here deal with
 * creating the proxy, histogramming exceptions and interruptions, and
 * supporting a load balanced environment.
 */
public class LDAPPoolV2 extends LDAPPool {

	/**
	 * Default label for the delay that is put between retries in the connection
	 * pool after an interrupted event.
	 */
	private static final long OPERATION_RETRY_DELAY = 2000;

	/**
	 * Notes the property name for retrieving retry delay property after an
	 * interrupted event.
	 */
	protected static final String OPERATION_RETRY_DELAY_PROP = "operationRetryDelay";

	/**
	 * Default label for the maximum number of retries in the connection pool
	 * after an interrupted event.
	 */
	private static final int OPERATION_RETRY_MAX = 3;

	/**
	 * Notes the property name for retrieving the maximum number of retries
	 * after an interrupted event.
	 */
	protected static final String OPERATION_RETRY_MAX_PROP = "operationRetryMax";

	/**
	 * Default label for the amount of time in milliseconds to wait for the
	 * connection pool to perform a method operation before the operation is
	 * considered to have failed.
	 */
	private static final long OPERATION_TIMEOUT = 5000;

	/**
	 * Notes the property name for the application to set operationTimeout.
	 */
	protected static final String OPERATION_TIMEOUT_PROP = "operationTimeout";

	/**
	 * Notes the limits for the plog histograms.
	 */
	private static final long[][] perfRanges = { { 0, 9 }, { 10, 49 },
			{ 50, 99 }, { 100, 199 }, { 200, 299 }, { 300, 399 },
			{ 400, 499 }, { 500, 999 }, { 1000, 1999 }, { 2000, 2999 },
			{ 3000, 3999 }, { 4000, 4999 }, { 5000, 9999 }, { 10000, 19999 },
			{ 20000, Long.MAX_VALUE } };

	/**
	 * Notes the aggregation times for the plog histograms.
	 */
	private long[] timeRanges = { 10 * 60 * 1000, 30 * 60 * 1000,
			60 * 60 * 1000, 8 * 60 * 60 * 1000, 24 * 60 * 60 * 1000 };

	/**
	 * Notes the average time interval in seconds for the plog histograms.
	 */
	private long timeAveInterval = 1 * 60 * 60;// 1Hr

	/**
	 * Intercepts the allocation operation histogram on a pool wide basis.
	 */
	private MultiRowCounterHistogram allocHisto = new MultiRowCounterHistogramImpl(
			timeRanges, timeAveInterval);

	/**
	 * Load balancer that calculates the order of the servers from which idle
	 * connections are taken.
	 */
	private LoadBalancer balancer = new RoundRobin();

	/**
	 * Intercepts exceptions at a pool wide level.
	 */
	private MultiRowCounterHistogram exceptionHisto = new MultiRowCounterHistogramImpl(
			timeRanges, timeAveInterval);

	/**
	 * Intercepts the pool allocation failures histogram at a pool wide level.
	 */

	private MultiRowCounterHistogram failureHisto = new MultiRowCounterHistogramImpl(
			timeRanges, timeAveInterval);

	/**
	 * Intercepts interruptions at a pool wide level.
	 */

	private MultiRowCounterHistogram interruptHisto = new MultiRowCounterHistogramImpl(
			timeRanges, timeAveInterval);

	/**
	 * The delay between operation retries.
	 */
	private long operationRetryDelay = OPERATION_RETRY_DELAY;;

	/**
	 * The number of method executions retries to consider the operation has
	 * heavily failed, meaning the error cannot be recovered by retries.
	 */

	private int operationRetryMax = OPERATION_RETRY_MAX;

	/**
	 * The time in milliseconds to wait for method completion to consider the
	 * operation has failed (the thread is dead).
	 */
	private long operationTimeout = OPERATION_TIMEOUT;

	/**
	 * Accommodates response time sorting and aggregation.
	 */
	private MultiRowValueHistogram perfHisto = new MultiRowValueHistogramImpl(
			perfRanges);

	/**
	 * Calculates retries in a pool wide level.
	 */
	private MultiRowCounterHistogram retryHisto = new MultiRowCounterHistogramImpl(
			timeRanges, timeAveInterval);

	/**
	 * Cache containing all known servers.
	 */
	private ServerCache serverCache = new DefaultServerCache();

	/**
	 * The connections validator.
	 */
	private Validator validator = new NullValidator();
	/**
	 * Default object lifetime: 15 minutes.
	 */
	private static final long LDAP_DEFAULT_LIFE_TIME = 15 * 60 * 1000;

	/**
	 * The default number of object max request message queue items.
	 */
	private static final int DEFAULT_QUEUE_SIZE = 40;

	/**
	 * Instance field initializers, including the histograms and the round robin balancer, run only
	 * after this super call returns, so they are still null inside any superclass code that runs
	 * during construction.
	 */
	public LDAPPoolV2(String name, Properties props) {
		super(name, props);
	}

	/**
	 * Create the proxy implementation for the interface DirContext. This is
	 * intended for overriding in case actual behaviours are expected not to be
	 * implemented in the proxy.
	 */
	protected DirContext createDirProxy(IInterruptibleProxy proxy,
			DirContext realContext) throws NamingException {
		// The proxy implements only DirContext, so callers cannot cast it back to
		// ServerDirContext; that is why newPooledObject reads the server from the unwrapped
		// context.
		return (DirContext) proxy.newProxyInstance(getClass()
				.getClassLoader(), new Class[] { DirContext.class },
				realContext);
	}

	/**
	 * Each call builds a fresh proxy whose configuration copies the current retry max, timeout and
	 * delay, so later setter calls affect only connections created afterwards.
	 */
	protected IInterruptibleProxy createProxy() throws NamingException {
		InterruptibleProxy proxy = new InterruptibleProxy();
		DefaultInterruptibleMethodCnfgProvider methodCnfgProvider = new DefaultInterruptibleMethodCnfgProvider();
		methodCnfgProvider.setCnfg(new LDAPInterruptibleMethodCnfg(
				getOperationRetryMax(), getOperationTimeout(),
				getOperationRetryDelay()));
		proxy.setMethodCnfgProvider(methodCnfgProvider);
		return proxy;
	}

	/**
	 * Getter for plog histogram implementation for allocation operations
	 * 
	 * @return MultiRowCounterHistogram
	 */
	protected MultiRowCounterHistogram getAllocHisto() {
		return allocHisto;
	}

	private LoadBalancer getBalancer() {
		return this.balancer;
	}

	/**
	 * Getter for plog histogram implementation for exception scenarios at the
	 * pool level.
	 * 
	 * @return MultiRowCounterHistogram
	 */
	public MultiRowCounterHistogram getExceptionHisto() {
		return exceptionHisto;
	}

	/**
	 * Getter for plog histogram implementation for failures over operations at
	 * the pool level.
	 * 
	 * @return MultiRowCounterHistogram
	 */
	protected MultiRowCounterHistogram getFailureHisto() {
		return failureHisto;
	}

	/**
	 * interruptHisto is an access point to a plog histogram instance for method
	 * interruption scenarios collection management on a pool wide basis.
	 * 
	 * @return the interruptHisto
	 */
	protected MultiRowCounterHistogram getInterruptHisto() {
		return interruptHisto;
	}

	/**
	 * operationRetryDelay is an access point to the retry delay for method
	 * interruption scenarios.
	 * 
	 * @return the operationRetryDelay
	 */
	protected long getOperationRetryDelay() {
		return operationRetryDelay;
	}

	/**
	 * operationRetryMax is an access point to the maximum amount of retries
	 * allowed for methods of the pooled object.
	 * 
	 * @return the operationRetryMax
	 */
	protected int getOperationRetryMax() {
		return operationRetryMax;
	}

	/**
	 * operationTimeout is an access point to the maximum time allowed for
	 * methods to complete. After this time a method is considered to have
	 * failed.
	 * 
	 * @return the operationTimeout
	 */
	protected long getOperationTimeout() {
		return operationTimeout;
	}

	/**
	 * Gets the response time histogram implementation
	 * 
	 * @return the perfHisto
	 */
	protected MultiRowValueHistogram getPerfHisto() {
		return perfHisto;
	}

	/**
	 * Returns an idle connection of the first server, in load balanced order,
	 * that has one.
	 */
	protected PooledObject getPooledObject(int requestId) {

		// The balancer advances on every call, even when no idle connection is found, so the next
		// request starts from a different server.
		List balancedServers = this.getBalancer().getBalancedServers(
				this.getServers());
		// Returns null when the server list is empty or no server has an idle connection.
		return this.locateObjectInServerList(balancedServers, this
				.getIdleObjects());

	}

	/**
	 * retryHisto is an access point to a plog histogram instance for method
	 * retry scenarios collection management on a pool wide basis.
	 * 
	 * @return the retryHisto
	 */
	protected MultiRowCounterHistogram getRetryHisto() {
		return retryHisto;
	}

	private List getServers() {
		return this.getServerCache().getServers();
	}

	/**
	 * Returns the validator of the pool's connections.
	 */
	protected Validator getValidator() {
		return this.validator;
	}

	/**
	 * Reads the operation retry and timeout properties.
	 */
	protected void initializePoolContext() throws PoolException {
		// The superclass context is set up first, then the retry and timeout values are read;
		// createProxy copies them into each new connection.
		super.initializePoolContext();
		// A retry max outside the int range is truncated by the cast.
		setOperationRetryMax((int)this.getNumericProperty(OPERATION_RETRY_MAX_PROP,
				OPERATION_RETRY_MAX));
		setOperationRetryDelay(this.getNumericProperty(
				OPERATION_RETRY_DELAY_PROP, OPERATION_RETRY_DELAY));
		setOperationTimeout(this.getNumericProperty(OPERATION_TIMEOUT_PROP,
				OPERATION_TIMEOUT));

	}

	/**
	 * Default maximum size of the request queue.
	 * 
	 * @return the default queue size
	 */
	protected long getDefaultMaxQueueSize() {
		return DEFAULT_QUEUE_SIZE;
	}

	private PooledObject locateObjectForServer(String serverName,
			HashSet idleObjects) {

		LDAPConnectionV2 conn = null;
		LDAPConnectionV2 result = null;
		// The search stops at the first idle connection whose server name matches exactly; which
		// of several such connections is returned depends on the idle set's enumeration order.
		// Every idle object must be an LDAPConnectionV2, or the cast throws.
		for (Enumeration enumeration = idleObjects.elements(); enumeration
				.hasMoreElements()
				&& result == null;) {
			conn = (LDAPConnectionV2) enumeration.nextElement();
			if (conn.getServer().getName().equals(serverName)) {
				result = conn;
			}
		}

		return result;

	}

	private PooledObject locateObjectInServerList(List servers,
			HashSet idleObjects) {
		Server server = null;
		PooledObject result = null;
		// Servers are tried in balanced order, and the first server with any idle connection wins.
		for (Iterator iter = servers.iterator(); iter.hasNext()
				&& result == null;) {
			server = (Server) iter.next();
			result = this.locateObjectForServer(server.getName(), idleObjects);
		}
		return result;
	}

	protected DirContext createProxiedDirContext() throws NamingException,
			PoolException {
		return super.createProxiedDirContext();
	}

	protected PooledObject newPooledObject(int requestId) throws PoolException {

		LDAPConnectionV2 databaseConnection = null;

		new TraceEvent(this.getLogger(), requestId,
				"LDAPPoolV2", "newPooledObject", true);

		try {

			IInterruptibleProxy proxy = createProxy();
			// This cast relies on getContextInterfaces listing ServerDirContext.
			ServerDirContext dynamicProxyImpl = (ServerDirContext) createProxiedDirContext();
			DirContext interruptibleContext = this.createDirProxy(proxy, dynamicProxyImpl);

			// The active max is always 120000 here, because getActiveMax ignores configuration.
			databaseConnection = new LDAPConnectionV2(this, interruptibleContext,
					new Long(this.getMaxObjectLife()), new Long(this
							.getActiveMax()), proxy);
			// The server is taken from the unwrapped context because interruptibleContext exposes
			// only DirContext.
			databaseConnection.setServer(dynamicProxyImpl.getServer());
			// The handler is registered only after the connection has its server set, so it never
			// receives a half built connection.
			proxy.registerEventHandler(new LDAPInterruptibleEventHandler(this,
					databaseConnection, proxy));
			new SuccessEvent(this.getLogger(),
					requestId, "LDAPPoolV2", "newPooledObject",
					databaseConnection.toString());

		} catch (NamingException e) {
			new FatalEvent(this.getLogger(), requestId,
					"LDAPPoolV2", "newPooledObject",
					"Cannot create InitialContext", e);
			throw new PoolException(e);
		}
		// The closing trace event is reached only on success.
		new TraceEvent(this.getLogger(), requestId,
				"LDAPPoolV2", "newPooledObject", false);

		return databaseConnection;

	}

	private void setAllocHisto(MultiRowCounterHistogram allocHist) {
		this.allocHisto = allocHist;
	}

	private void setBalancer(LoadBalancer lb) {
		this.balancer = lb;
	}

	private void setExceptionHisto(MultiRowCounterHistogram exceptionHisto) {
		this.exceptionHisto = exceptionHisto;
	}

	private void setFailureHisto(MultiRowCounterHistogram failureHisto) {
		this.failureHisto = failureHisto;
	}

	private void setInterruptHisto(MultiRowCounterHistogram interruptHisto) {
		this.interruptHisto = interruptHisto;
	}

	/**
	 * operationRetryDelay setter.
	 * 
	 * @param retryDelay
	 *            the operationRetryDelay to set
	 */
	protected void setOperationRetryDelay(long retryDelay) {
		this.operationRetryDelay = retryDelay;
	}

	/**
	 * operationRetryMax setter.
	 * 
	 * @param operationRetryMax
	 *            the operationRetryMax to set
	 */
	protected void setOperationRetryMax(int operationRetryMax) {
		this.operationRetryMax = operationRetryMax;
	}

	/**
	 * operationTimeout setter.
	 * 
	 * @param operationTimeout
	 *            the operationTimeout to set
	 */
	protected void setOperationTimeout(long operationTimeout) {
		this.operationTimeout = operationTimeout;
	}

	/**
	 * Sets the response time histogram implementation
	 * 
	 * @param record
	 *            the perfHisto to set
	 */
	private void setPerfHisto(MultiRowValueHistogram record) {
		this.perfHisto = record;
	}

	/**
	 * retryHisto setter.
	 * 
	 * @param retryHisto
	 *            the retryHisto to set
	 */
	private void setRetryHisto(MultiRowCounterHistogram retryHisto) {
		this.retryHisto = retryHisto;
	}

	protected ServerCache getServerCache() {
		return serverCache;
	}

	private void setServerCache(ServerCache serverCache) {
		this.serverCache = serverCache;
	}

	/**
	 * retryMax is narrowed to int, and the timeout comes from the pool rather than from a
	 * parameter. The returned wrapper keeps the proxy as well as the proxied provider.
	 */
	protected DirContextProvider createProvider(long retryDelay, long retryMax)
			throws PoolException {

		DirContextProvider unwrappedProvider = this
				.createUnwrappedContextProvider();
		DirContextProvider result = null;
		InterruptibleProxy proxy = new InterruptibleProxy();
		proxy.registerEventHandler(this.createContextProviderEventHandler());
		DefaultInterruptibleMethodCnfgProvider provider = new DefaultInterruptibleMethodCnfgProvider();
		provider.setCnfg(new LDAPInterruptibleMethodCnfg((int) retryMax,
				this.getOperationTimeout(), retryDelay));
		proxy.setMethodCnfgProvider(provider);
		result = (DirContextProvider) proxy
				.newProxyInstance(this.getClass().getClassLoader(),
						new Class[] { DirContextProvider.class },
						unwrappedProvider);

		return new LDAPContextProviderWrapper(proxy, result);

	}

	protected InterruptibleProxyEventHandler createContextProviderEventHandler() {
		return new LDAPInterruptibleContextEventHandler(this);
	}

	protected DirContextProvider createUnwrappedContextProvider() {
		return new LDAPContextProviderV2(this.getServerCache());
	}

	protected String getType() {
		return "LDAPv2";
	}

	/**
	 * The superclass removal runs before the proxy cleanup. The cast requires every pooled object
	 * to be an LDAPConnectionV2.
	 */
	protected void remove(PooledObject databaseConnection) {
		super.remove(databaseConnection);
		//The proxy has to clean-up all the actual implementations.
		((LDAPConnectionV2) databaseConnection).cleanUpProxy();

	}

	/**
	 * 15 * 60 * 1000 = 900000 ms.
	 */
	protected long getDefaultObjectLifetime() {
		return LDAP_DEFAULT_LIFE_TIME;
	}

	protected DirContext createDirContext() throws NamingException,
			PoolException {
		return super.createDirContext();
	}

	/**
	 * Fixed at 120000 regardless of pool properties.
	 */
	protected long getActiveMax() {
		return 120000;
	}
	/**
	 * This wrapper is what exposes the histograms below.
	 */
	protected PoolWrapper createPoolWrapper() {
		return new LDAPPoolWrapper(this);
	}

	protected Validator createValidator() throws PoolException {
		return new NullValidator();
	}

	/**
	 * newPooledObject casts the created context to ServerDirContext, so this list must keep that
	 * interface.
	 */
	protected Class[] getContextInterfaces() {
		return new Class[] { ServerDirContext.class };
	}

	
}
