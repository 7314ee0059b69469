package cat.cis.tuf.common.pool.config;

import cat.cis.tuf.common.registry.ConfigurationItem;
import cat.cis.tuf.common.registry.ServiceAdaptor;
import cat.cis.tuf.common.registry.Verifier;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The PoolingConfigurationService provides a basic service model for user
 * interaction with pool properties.
 */
public class PoolingConfigurationService extends ServiceAdaptor {

	/**
	 * Constructor for the PoolingConfigurationService instance.
	 */
	public PoolingConfigurationService() {
		super();
	}
	/**
	 * This method will return a human friendly description.
	 *
	 * @return java.lang.String
	 */
	public String getDescription() {
		return "Object Pooling Configuration Service";
	}
	/**
	 * Get the file location of the system properties file.
	 * @return java.util.Enumeration
	 */
	public java.util.Enumeration getConfiguration() {
		Vector v = new Vector();
		// Reports where the system pool properties live: the .properties file when present, else
		// the .xml file, else null.
		v.add(new ConfigurationItem("tuf-pools", ConfigFactory.getSystemPropertiesLocation()));
		return v.elements();
	}
	/**
	 * Registers the installation verifier and initializes the service.
	 *
	 * @param obj java.lang.Object
	 */
	public void initialize(Object obj) {
		// add verifier for a servlet that uses this service
		addVerifier(new Verifier("/servlet/cat.cis.tuf.server.tools.PoolManagerServlet",getDescription() + " Installation Verification"));
		// The verifier is added before the base initialization runs, in the same order as
		// PoolingService.
		super.initialize(obj);
	}
}
