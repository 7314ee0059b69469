package cat.cis.tuf.common.registry;

import cat.cis.tuf.common.logging.FatalEvent;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

/*
 * Registry is used as a singleton and should be created once 
 * and access via getDefault() call. It tracks the services and
 * coordinates access via initialize() and destroy().
 * 
 */
public class Registry {

	/**
	 * Insertion order fixes the order of initialize and the reverse order of destroy.
	 */
	private Vector services = new Vector();
	/**
	 * The only instance; the private constructor prevents any other.
	 */
	private static final Registry REGISTRY = new Registry();

	private Registry() {
	}

	public static Registry getDefault() {
		return REGISTRY;
	}

	public void addService(Service service) {
		services.add(service);
	}

	public void addServices(Collection newServices) {
		services.addAll(newServices);
	}

	/**
	 * Destroy the services in reverse order.
	 */
	public synchronized void destroy() {
		// Services are destroyed last-registered first. A failing service is logged and the rest
		// still run. Only Exception is caught, so an Error ends the loop.
		for (int i = services.size() -1; i>=0; i-- ) {
			Service s = (Service)services.elementAt(i);
			try {
				s.destroy();
			} catch (Exception t) {
				new FatalEvent(
					"tuf",
					0,
					s.getClass().getName(),
					"destroy",
					"FAILED to destroy " + s.getDescription(),
					t);
			}
		}
	}

	public Enumeration getServices() {
		return services.elements();
	}

	public void initialize(Object obj) {
		Service s = null;
		for (Enumeration enumeration = getServices(); enumeration.hasMoreElements();) {
			s = (Service) enumeration.nextElement();
			// Any Throwable from one service is logged, and later services are still initialized.
			try {
				s.initialize(obj);
			} catch (Throwable t) {
				new FatalEvent(
					"tuf",
					0,
					s.getClass().getName(),
					"initialize",
					"FAILED to initialize " + s.getDescription(),
					t);
			}
		}
	}

}
