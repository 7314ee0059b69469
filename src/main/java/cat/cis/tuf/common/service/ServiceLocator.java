/*
 * Keeps one shared list of service factories and resolves a service id by asking each factory in
 * registration order until one returns a non-null object. Factories are added through
 * addServiceFactory. initialize and destroy, called by the lifecycle service, empty the list, so
 * any factories added before initialize are lost. Every access to the list is guarded by the
 * instance lock.
 */
package cat.cis.tuf.common.service;

import cat.cis.tuf.common.logging.DebugEvent;
import cat.cis.tuf.common.util.Counter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * * <pre>
 * 
 * Singleton that looks up services through the registered service factories.
 * 
 * </pre>
 */
public class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private Collection serviceFactories;

    private ServiceLocator() {
        serviceFactories = new ArrayList();
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    protected synchronized void initialize() {
        this.serviceFactories.clear();
    }

    protected synchronized void destroy() {
        this.serviceFactories.clear();
    }

    private Collection getServiceFactories() {
        return this.serviceFactories;
    }

    /**
     * Like initialize and destroy, this method is synchronized.
     */
    public synchronized void addServiceFactory(ServiceFactory factory) {
        this.getServiceFactories().add(factory);
    }

    public Object getService(String id) throws ServiceLocatorException {
        Collection factories;
        synchronized (this) {
            // Copies the list under the lock and searches the copy outside it, so factory calls
            // hold no lock and a concurrent add cannot disturb the iteration.
            factories = new ArrayList(getServiceFactories());
        }
        Object service = lookupService(id, factories);
        if (service == null) {
            // Raised when the list is empty or when every factory returned null or threw.
            throw new ServiceLocatorException("Service could not be found. ID=" + id);
        } else {
            return service;
        }
    }

    private Object lookupService(String id, Collection factories) {
        Object service = null;
        if (factories != null) {
            Iterator itr = factories.iterator();
            while (itr.hasNext()) {
                // The first non-null result wins, and later factories are not asked.
                service = lookupService((ServiceFactory) itr.next(), id);
                if (service != null) {
                    break;
                }
            }
        }
        return service;
    }

    private Object lookupService(ServiceFactory factory, String id) {
        Object service = null;
        try {
            service = factory.getService(id);
        } catch (Exception e) {
            // A failing factory is logged at debug level and counted as a miss, so the search goes
            // on to the next one.
            new DebugEvent(
                "tuf",
                Counter.getNext(),
                this.getClass().getName(),
                "lookupService",
                "Unable to load service '" + id + "' using " + factory.getClass().getName(),
                e);

        }
        return service;
    }
}
