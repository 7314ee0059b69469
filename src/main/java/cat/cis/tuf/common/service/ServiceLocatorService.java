/*
 * Ties the ServiceLocator singleton to the registry lifecycle. initialize empties its factory list
 * and logs the result, and destroy empties it again. A failure of either reset is logged as a
 * warning rather than thrown.
 */
package cat.cis.tuf.common.service;

import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.registry.ServiceAdaptor;

/**
 * @see ServiceLocator
 */

public class ServiceLocatorService extends ServiceAdaptor {

    public void initialize(Object obj) {
        try {
            ServiceLocator.getInstance().initialize();
            new InformationalEvent(
                "tuf",
                0,
                this.getClass().getName(),
                "initialize",
                "The TUF Service Locator Service was initialized.");
        } catch (Throwable t) {
            new WarningEvent(
                "tuf",
                0,
                this.getClass().getName(),
                "initialize",
                "The TUF Service Locator Service was not succesfully initialized.",
                t);
        }
        // Runs whether or not the locator reset above succeeded.
        super.initialize(obj);
    }

    public void destroy() {
        try {
            // Clears every registered factory; later getService calls throw
            // ServiceLocatorException until factories are added again.
            ServiceLocator.getInstance().destroy();
            new InformationalEvent(
                "tuf",
                0,
                this.getClass().getName(),
                "initialize",
                "The TUF Service Locator Service was destroyed.");
        } catch (Throwable t) {
            new WarningEvent(
                "tuf",
                0,
                this.getClass().getName(),
                "initialize",
                "The TUF Service Locator Service was not succesfully destroyed.",
                t);
        }
    }

    public String getDescription() {
        return "Service Locator Service";
    }

}
