/*
 * Checks that the default registry initializes its services in the order they were added, logs an
 * initialization failure at FATAL and carries on, and destroys the services in reverse order. The
 * inner Recording services append to the shared calls vector, which keeps the order of lifecycle
 * calls. The vector is cleared between initialize and destroy so that each assertion sees only one
 * phase. Configuration items from every service are gathered into one table to check the
 * environment and development values.
 */
package cat.cis.tuf.common.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cat.cis.tuf.common.logging.EventDispatcher;
import cat.cis.tuf.common.logging.LogFiles;
import cat.cis.tuf.common.logging.LoggingService;
import cat.cis.tuf.common.logging.Severity;
import cat.cis.tuf.common.util.CommonUtilService;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class RegistryTest {

	/**
	 * Recording instances append to this vector, which is why Recording is a non-static inner
	 * class.
	 */
	private final Vector calls = new Vector();

	@Test
	public void servicesStartInOrderStopInReverseAndAFailureIsLoggedAndSkipped() throws Exception {
		// Log files are started and the current event dispatcher is destroyed before any service
		// starts. tuf.environment is set to dev, which the later check of the TUF Environment item
		// expects.
		LogFiles.start();
		EventDispatcher.getCurrent().destroy();
		System.setProperty("tuf.environment", "dev");
		Registry registry = Registry.getDefault();
		registry.addService(new LoggingService());
		registry.addService(new CommonUtilService());
		registry.addService(new Recording("a", false));
		registry.addService(new Recording("b", true));
		registry.addService(new Recording("c", false));

		registry.initialize(null);
		assertEquals("[init a, init b, init c]", calls.toString());
		// Waits for the FATAL log to receive b's failure. The assertion above already showed that
		// c was initialized after b threw.
		LogFiles.await(LogFiles.fileHandler(EventDispatcher.getCurrent().getConfiguration("tuf"), Severity.FATAL),
			Severity.FATAL, "FAILED to initialize service b");

		Hashtable items = new Hashtable();
		for (Enumeration e = registry.getServices(); e.hasMoreElements();) {
			Service s = (Service) e.nextElement();
			for (Enumeration c = s.getConfiguration(); c.hasMoreElements();) {
				ConfigurationItem item = (ConfigurationItem) c.nextElement();
				items.put(item.getKey(), item.getValue());
			}
		}
		assertEquals("dev", items.get("TUF Environment"));
		assertEquals(Boolean.TRUE, items.get("isDevelopment"));
		assertTrue(items.containsKey("tuf"));
		// The first service enumerated must report at least one verifier.
		assertTrue(((Service) registry.getServices().nextElement()).getVerifier().hasMoreElements());

		// Cleared so the destroy assertion sees only destroy calls. b throws again during destroy,
		// yet a is still destroyed after it.
		calls.clear();
		registry.destroy();
		assertEquals("[destroy c, destroy b, destroy a]", calls.toString());
	}

	/**
	 * Records each lifecycle call by name and, when fails is set, throws after recording, so a
	 * failing service still appears in the call order.
	 */
	private class Recording extends ServiceAdaptor {
		private final String name;
		private final boolean fails;

		Recording(String name, boolean fails) {
			this.name = name;
			this.fails = fails;
		}

		public void initialize(Object obj) {
			calls.add("init " + name);
			if (fails) {
				throw new IllegalStateException("cannot start");
			}
		}

		public void destroy() {
			calls.add("destroy " + name);
			if (fails) {
				throw new IllegalStateException("cannot stop");
			}
		}

		public String getDescription() {
			return "service " + name;
		}
	}
}
