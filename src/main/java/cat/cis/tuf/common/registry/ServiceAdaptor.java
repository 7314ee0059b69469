/*
 * Base Service with empty initialize and destroy, so subclasses override only what they need;
 * verifiers and configuration items added through the protected methods come back as enumerations
 * in insertion order.
 */
package cat.cis.tuf.common.registry;

import java.util.Enumeration;
import java.util.Vector;

public abstract class ServiceAdaptor implements Service {

	private Vector verifiers = new Vector();
	private Vector configuration = new Vector();
	
	public void initialize(Object obj) {

	}

	public void destroy() {

	}

	public Enumeration getConfiguration() {
		return configuration.elements();
	}

	public Enumeration getVerifier() {
		return verifiers.elements();
	}

	/**
	 * Adds a {@link Verifier} for this service.
	 */
	protected void addVerifier(Verifier v) {
		verifiers.add(v);
	}

	protected void addConfigurationItem(ConfigurationItem ci) {
		configuration.add(ci);
	}

}
