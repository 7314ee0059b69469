package cat.cis.tuf.common.pool;

import cat.cis.tuf.common.logging.DebugEvent;
import cat.cis.tuf.common.logging.FatalEvent;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * This class maintains the state of all PoolSecurityTokenProviders registered,
 * enabling clients to register and unregister providers, as well as to ask for
 * providers based on pool name. Instances of this class need to be thread-safe.
 */
public class SecurityTokenProviderRegistry {

    /**
     * Updates whether a provider is available.
     */
    private class ProviderUpdateState {

        /**
         * One instance per pool name serves both as the flag and as the monitor that waiters block
         * on and register() notifies.
         */
        private final static int AVAILABLE = 1;

        private final static int NOT_AVAILABLE = -1;

        /**
         * A name starts out AVAILABLE, so a lookup for a name that was never registered returns
         * null at once without waiting; only remove() makes later lookups wait.
         */
        private int state = AVAILABLE;

        private int getState() {
            return state;
        }

        private boolean isAvailable() {
            return (getState() == AVAILABLE);
        }

        private void markAvailable() {
            setState(AVAILABLE);
        }

        private void markUnavailable() {
            setState(NOT_AVAILABLE);
        }

        /**
         * @param newState
         */
        private void setState(int newState) {
            state = newState;
        }
    }

    /**
     * Milliseconds to wait when no wait time was registered for the pool.
     */
    private static final long DEFAULT_WAIT = 5000;

    private static final SecurityTokenProviderRegistry INSTANCE = new SecurityTokenProviderRegistry();

    private Hashtable registry = null;

    private HashMap providerStates = null;

    private Hashtable waitTimes = null;

    private SecurityTokenProviderRegistry() {
        super();

        initialize();
    }

    public static SecurityTokenProviderRegistry getInstance() {

        return INSTANCE;
    }

    /**
     * Returns the wait time used to wait for a particular provider.
     * 
     * @param poolName
     * @return
     */
    private long getWaitTime(String poolName) {
        Long waitTime = (Long) waitTimes.get(poolName);

        // remove() keeps the wait time, so a removed pool is waited for with its last registered
        // value.
        return waitTime != null ? waitTime.longValue() : DEFAULT_WAIT;
    }

    /**
     * Initializes the instance.
     */
    public void initialize() {
        // Replaces all three maps; state objects handed out earlier are no longer shared with
        // later callers.
        registry = new Hashtable();
        providerStates = new HashMap();
        waitTimes = new Hashtable();
    }

    /**
     * Registers the provider with the name indicated. This will make the named
     * pool available, ready to access.
     * 
     * @param poolName
     *            the name of the pool.
     * @param provider
     *            the provider associated with the pool.
     */
    public void register(String poolName,
                PoolSecurityTokenProvider provider, long waitTime) {
        ProviderUpdateState updateState = getUpdateState(poolName);

        // The provider, wait time and flag change under the pool's own monitor, so a waiting
        // getProvider() sees them together when woken.
        synchronized (updateState) {
            new DebugEvent("tuf",
                    0, getClass().getName(), "register",
                    "Registering " + poolName + " with wait time of "
                            + waitTime + " ms.");

            registry.put(poolName, provider);
            waitTimes.put(poolName, new Long(waitTime));
            updateState.markAvailable();
            // Wakes every thread blocked in getProvider() for this pool name.
            updateState.notifyAll();
        }
    }

    /**
     * Removes a provider for the specified name from the registry and marks it
     * as unavailable.
     * 
     * @param poolName
     *            the name of the pool being removed.
     */
    public void remove(String poolName) {
        ProviderUpdateState updateState = getUpdateState(poolName);

        synchronized (updateState) {
            // From here on, getProvider() waits up to the pool's wait time for a new register()
            // call.
            updateState.markUnavailable();
            registry.remove(poolName);
        }
    }

    /**
     * Returns the PoolSecurityTokenProvider for the specified name, using the
     * wait time registered with this pool.
     */
    public PoolSecurityTokenProvider getProvider(String poolName)
            throws PoolException {
        return getProvider(poolName, getWaitTime(poolName));
    }

    /**
     * Returns the PoolSecurityTokenProvider for the specified name.
     * 
     * If the pool is not available yet, it will wait for the pool, using the
     * wait time given.
     * 
     * @param poolName
     *            the name of the pool.
     * @param waitTime
     *            the time in ms to wait for an unavailable pool.
     */
    private PoolSecurityTokenProvider getProvider(String poolName,
                long waitTime) throws PoolException {
        PoolSecurityTokenProvider provider = null;
        ProviderUpdateState updateState = getUpdateState(poolName);
        boolean waited = false;

        synchronized (updateState) {
            if (!updateState.isAvailable()) {
                // this pool may not have been loaded yet by the PoolManager
                // so we wait to see if it will be loaded
                try {
                    new DebugEvent("tuf",
                            0, getClass().getName(), "getProvider",
                            "The " + poolName + " pool is currently "
                                    + "unavailable.  Using wait time of "
                                    + waitTime + " ms.");
                    waited = true;
                    // wait() releases the monitor so register() can run. It returns after
                    // notifyAll() or once waitTime ms pass, and the null test below tells the two
                    // apart.
                    updateState.wait(waitTime);
                } catch (InterruptedException e) {
                    String message = "Interrupted while waiting for a "
                            + "security token provider for the pool '"
                            + poolName + "'";

                    new FatalEvent("tuf",
                            0, getClass().getName(), "getProvider", message);
                    throw new PoolException(e, message);
                }
            }

            // the pool should now be loaded if it is to ever be.
            provider = (PoolSecurityTokenProvider) registry.get(poolName);
        }

        // Null after waiting means the time ran out with no registration; null without waiting
        // goes back to the caller as is.
        if ((provider == null) && waited) {
            String message = "Timed out waiting for a security token provider "
                    + "after " + waitTime + " ms for the pool '" + poolName
                    + "'";

            new FatalEvent("tuf",
                    0, getClass().getName(), "getProvider", message);
            throw new PoolException(message);
        }

        return provider;
    }

    /**
     * @param poolName
     * @return
     */
    private ProviderUpdateState getUpdateState(String poolName) {
        ProviderUpdateState updateState = null;

        // Creating the state under the map lock gives every thread the same object for a name,
        // which the wait and notify depend on. Entries are never removed.
        synchronized (providerStates) {
            updateState = (ProviderUpdateState) providerStates.get(poolName);

            if (updateState == null) {
                updateState = new ProviderUpdateState();
                providerStates.put(poolName, updateState);
            }
        }

        return updateState;
    }
}
