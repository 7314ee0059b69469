/*
 * Ties logging into the registry service lifecycle: initialize adds a verification page, starts
 * the current EventDispatcher, then runs base initialization; destroy shuts that dispatcher down;
 * getConfiguration lists each dispatcher configuration as a key-and-properties item.
 */
package cat.cis.tuf.common.logging;

import cat.cis.tuf.common.registry.ConfigurationItem;
import cat.cis.tuf.common.registry.ServiceAdaptor;
import cat.cis.tuf.common.registry.Verifier;

import java.util.Enumeration;
import java.util.Vector;

public class LoggingService extends ServiceAdaptor {

	/**
	 * Constructs default LoggingService
	 */
	public LoggingService() {
		super();
	}

	/**
	 * @return java.lang.String
	 */
	public String getDescription() {
		return "Logging Service";
	}

	/**
	 * Shuts down the current EventDispatcher.
	 */
	public void destroy() {
		// Any failure is printed to standard output instead of thrown, so destroy does not
		// propagate it to its caller.
		try {
			EventDispatcher.getCurrent().destroy();
		} catch (Throwable t) {
			System.out.println("An unhandled exception has occurred in shutting down the TUF Frameworks::LoggingService");
			t.printStackTrace(System.out);
		}
	}

	/**
	 * @param obj
	 */
	public void initialize(Object obj) {

		addVerifier(new Verifier("/tuf/tools/logging/logger.jsp", new StringBuffer().append(getDescription()).append(" Installation Verification").toString()));

		try {
			EventDispatcher.getCurrent().initialize();
			new InformationalEvent("tuf", 0, "LoggingService", "initialize", "TUF Logging Service initialized.");
		} catch (Throwable t) {
			new WarningEvent("tuf", 0, "LoggingService", "initialize", "TUF Logging Service FAILED TO INITIALIZE.", t);
		}
		// Runs even when the dispatcher failed to start, since that failure is only logged as a
		// warning.
		super.initialize(obj);
	}
	/**
	 * @return java.util.Enumeration
	 */
	public Enumeration getConfiguration() {
		Vector list = new Vector();
		Enumeration enumeration = EventDispatcher.getCurrent().getConfigurations();

		while (enumeration.hasMoreElements()) {
			LoggerConfiguration configuration = (LoggerConfiguration) enumeration.nextElement();
			// getProperties is protected and reachable here because both classes share a package.
			list.add(new ConfigurationItem(configuration.getKey(), configuration.getProperties()));
		}
		return list.elements();
	}
}
