package cat.cis.tuf.common.scheduler;

import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.common.registry.ConfigurationItem;
import cat.cis.tuf.common.registry.ServiceAdaptor;
import cat.cis.tuf.common.registry.Verifier;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Use this class to register a <code>PersistentTaskProvider</code> with the 
 * default <code>PersistentTaskProvider</code>.
 */
public class BatchSchedulerService extends ServiceAdaptor {
	
	public BatchSchedulerService(PersistentTaskProvider p) {
	    /*
	     * Register the provider with the default PersistentTaskProvider
	     */
	    PersistentTaskProvider.getDefault().registerProvider(p);
	    
	    addVerifier(
		         new Verifier(
		            "/servlet/cat.cis.tuf.server.tools.BatchSchedulerServlet",
		            getDescription() + " Installation Verification"
		            ));
	}
	
	/**
	 * Returns a description of this service.
	 */
	public String getDescription() {
	    return "Batch Scheduler Service";
	}
	
	/**
	 * Shuts down and performs clean up services. Subclasses should override this
	 * method to do any clean up that is necessary.
	 */
	public void destroy() {
	    try {
	        // Failures are printed, not rethrown, so the rest of the service shutdown proceeds.
	        BatchScheduler.getInstance().destroy();
	    } catch (Exception e) {
	        System.out.println("An unhandled exception has occurred in shutting down the TUF Frameworks::BatchScheduler");
	        e.printStackTrace();
	    }
	    
	}
	
	/** 
	 * Initializes this service. Provides a sequential initialization to be executed after
	 * constructor and before the service is used by Framework. Subclasses should override this
	 * method to do any initialization that is necessary.
	 */
	public void initialize(Object init) {
	    try {
	        BatchScheduler.getInstance().initialize();
			// The reaper task is scheduled only after the scheduler is running. If either step
			// throws, the error is logged and swallowed.
			PoolManager.getCurrent().scheduleReaperTask();
	        new InformationalEvent("tuf", 0,
	        		"InitializerServlet", "init",
	        		"TUF Batch Scheduling Service initialized." );
	    } catch (Exception e) {
	        new WarningEvent("tuf", 0,
	                "InitializerServlet", "init",
	                "TUF Batch Scheduling Service FAILED TO INITIALIZE.", e);
	    }
	    // Runs even when scheduler start-up failed.
	    super.initialize(init); 
	}

	/**
	 * Returns an enumeration of configuration parameters for this service.
	 * 
	 * @return configuration parameters for this service
	 */
	public Enumeration getConfiguration() {
	    Vector v = new Vector();
	    // getScanRate is protected; this call compiles only because both classes share a package.
	    v.add(new ConfigurationItem("Scan Rate", new Long(BatchScheduler.getInstance().getScanRate())));
	    v.add(new ConfigurationItem("PersistentTaskProvider impl", PersistentTaskProvider.getDefault().getClass().getName()));
	    return v.elements();
	}	
}
