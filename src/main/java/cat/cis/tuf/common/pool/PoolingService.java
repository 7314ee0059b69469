package cat.cis.tuf.common.pool;

import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.registry.ConfigurationItem;
import cat.cis.tuf.common.registry.ServiceAdaptor;
import cat.cis.tuf.common.registry.Verifier;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The PoolingService provides a basic service model for TUF services to
 * interact with a complete PoolManager lifecycle.
 * 
 * This Service loads all pools managed by the PoolManager
 */
public class PoolingService extends ServiceAdaptor {

    /**
     * This method will return a human friendly description.
     * 
     * @return java.lang.String
     */
    public String getDescription() {
        return "Object Pooling Service";
    }

    /**
     * Destroys the pools loaded by the service
     */
    public void destroy() {
        // Release failures are printed rather than thrown, so shutting the service down never
        // fails because of the pools.
        try {
            PoolManager.getCurrent().release();
        } catch (Exception t) {
            System.out.println(
                    "An unhandled exception has occurred in shutting down the "
                            + "TUF Frameworks::PoolingService");
            t.printStackTrace(System.out);
        }
    }

    /**
     * Loads the pools registered with the PoolManager.
     * 
     * @param obj
     *            java.lang.Object
     */
    public void initialize(Object obj) {
        // add verifier for a servlet that uses this service
        addVerifier(
                new Verifier(
                        "/servlet/cat.cis.tuf.server.tools.PoolManagerServlet",
                        getDescription() + " Installation Verification"));
        
        // A failure to load the pools is only logged as a warning, and the service still finishes
        // initializing below.
        try {
            PoolManager.getCurrent().initialize();
            new InformationalEvent("tuf",
                    0, getClass().getName(), "initialize",
                    "TUF Pooling Service initialized.");
        } catch (Exception t) {
            new WarningEvent("tuf",
                    0, getClass().getName(), "initialize",
                    "TUF Pooling Service FAILED TO INITIALIZE.  Exception = "
                             + t);           
        }
                
        // Reached on both paths, since the exception above is caught.
        super.initialize(obj);
    }

    /**
     * Get the configuration of the pools but do not change them. The returned
     * enumeration contains only ConfigurationItems: first the reaper, then one
     * item per loaded pool, keyed by the pool name and holding a hashtable with
     * the debug flag and the pool properties.
     * 
     * @return java.util.Enumeration An enumeration of the reaper and all the pools loaded.
     */
    public java.util.Enumeration getConfiguration() {
        Vector v = new Vector();
        // The reaper always comes first, ahead of the pools in the order PoolManager enumerates
        // them.
        v.add(new ConfigurationItem("reaper", PoolManager.getCurrent()
                .getReaper()));
        Enumeration enumeration = PoolManager.getCurrent().getPools();
        while (enumeration.hasMoreElements()) {
            PoolWrapper pw = (PoolWrapper) enumeration.nextElement();

            // package the properties along with the debug flag
            // in a hash table.
            Hashtable ht = new Hashtable();
            // Stored as a Boolean object because a Hashtable holds only objects.
            ht.put("debug", new Boolean(pw.isDebuggingEnabled()));
            ht.put("properties", pw.getProperties());

            // Each pool item is keyed by the pool name, and its value is this hashtable rather
            // than the bare properties.
            v.add(new ConfigurationItem(pw.getName(), ht));
        }
        return v.elements();
    }
}
