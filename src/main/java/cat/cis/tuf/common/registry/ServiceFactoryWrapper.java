/*
 * Service that defers building its real service until a method first needs it, then forwards every
 * call to that service, so creating the wrapper costs nothing.
 */
package cat.cis.tuf.common.registry;

import java.util.Enumeration;

/**
 * Wraps a {@link ServiceFactory} object so that its
 * trigger method ({@link ServiceFactory#getService()}) is executed only 
 * as needed.
 */
public class ServiceFactoryWrapper implements Service {

	private Service delegate = null;
	private ServiceFactory factory = null;

	public ServiceFactoryWrapper(ServiceFactory serviceFactory) {
		factory = serviceFactory;
	}

	private Service getDelegate() {
		// The first call builds the delegate from the factory and then drops the factory
		// reference, so later calls reuse the same delegate.
		if (delegate == null){
			delegate = factory.getService();
			factory = null;
		}
		return delegate;
	}
	public void initialize(Object obj) {
		getDelegate().initialize(obj);
	}

	public void destroy() {
		getDelegate().destroy();

	}

	public Enumeration getConfiguration() {

		return getDelegate().getConfiguration();
	}

	public Enumeration getVerifier() {

		return getDelegate().getVerifier();
	}

	public String getDescription() {

		return getDelegate().getDescription();
	}

}
