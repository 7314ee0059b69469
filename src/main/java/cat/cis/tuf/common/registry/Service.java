package cat.cis.tuf.common.registry;

import java.util.Enumeration;

/**
 * This represents services that need to be registered in 
 * a central repository for tracking
 */
public interface Service {

	/**
	 * Called to initialize the service.
	 */
	void initialize(Object w);

	/**
	 * Called when the service should be cleaned up
	 */
	void destroy();

	/**
	 * Returns the {@link ConfigurationItem} instances associated with this 
	 * service.
	 */
	Enumeration getConfiguration();
	/**
	 * Returns the {@link Verifier} instances associated with this 
	 * service.
	 */
	Enumeration getVerifier();

	/**
	 * Appears in the Registry's log message when initialize or destroy fails.
	 */
	String getDescription();
}
