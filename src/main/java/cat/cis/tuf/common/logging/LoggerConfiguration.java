package cat.cis.tuf.common.logging;

import COM.objectspace.jgl.HashSet;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds the handler class names per severity, read from properties, and builds handler instances
 * lazily. Equality and hashing use only the key.
 */
public class LoggerConfiguration {

	/**
	 * Cached output mask for the configuration.
	 * @see getSeverityMask()
	 */
	private SeverityMask mask = null;

	/**
	 * Stores the log handler configuration.
	 * <p>
	 * Class names of the log handlers are the values in the dictionary,
	 * keyed by the corresponding severity.
	 */
	private Hashtable config = new Hashtable();

	/**
	 * Stores the currently allocated log handlers.
	 * <p>
	 * Each handler instance is created lazily and the instances are
	 * stored in the Hashtable whit the corresponding class names as the keys.
	 */
	private Hashtable handlers = new Hashtable();

	/**
	 * Stores the configuration properties.
	 */
	private Properties props = null;

	/**
	 * The key for this configuration.
	 * @see getKey()
	 */
	private String key = null;

	/**
	 * Constructs a core logger configuration with an application identifier and a set of properties.
	 *
	 * @param key The application identifier.
	 * @param p Configuration properties.
	 */
	public LoggerConfiguration(String key, Properties p) {
		super();
		props = p;
		this.key = key;
		initialize();
	}

	/**
	 * Add class to the set of handlers assigned to the specified severity.
	 *
	 * @param className The name of the handler to associate with this severity.
	 * @param aSeverity The severity to associate this handler to.
	 */
	public void addHandlerFor(String className, Severity aSeverity) {
		// update the handler list for the severity
		HashSet hs = (HashSet) config.get(aSeverity);
		// if it doesn't exist, then create it
		if (hs == null) {
			hs = new HashSet();
			config.put(aSeverity, hs);
		}
		// Adding a name that is already present leaves the set unchanged. The cached mask is
		// dropped so it is rebuilt on next use.
		hs.add(className);

		// clear the severity mask
		mask = null;
	}

	/**
	 * Two configurations are equal if they are of the same class and have equal keys.
	 */
	public boolean equals(Object obj) {
		// Only the exact same class matches; a subclass with an equal key is not equal.
		if (obj.getClass() != this.getClass()) {
			return false;
		}

		LoggerConfiguration other = (LoggerConfiguration) obj;
		return other.getKey().equals(this.getKey());
	}

	/**
	 * @deprecated
	 */
	public String getAppRoot() {
		throw new UnsupportedOperationException("Method is deprecated, user TUFServerUtil::getDirectoryRoot() instead.");
	}

	/**
	 * Return the key for this configuration.
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Returns the log handlers configured for the specified severity,
	 * creating them if necessary.
	 *
	 * @param severity The severity to get the handlers for.
	 * @return A Vector of LogHandler instances.
	 */
	public Vector getLogHandlers(Severity severity) {
		Vector list = new Vector();
		HashSet set = (HashSet) config.get(severity);

		if (set != null) {
			String className = null;
			LogHandler handler = null;

			Enumeration enumeration = set.elements();

			while (enumeration.hasMoreElements()) {
				className = (String) enumeration.nextElement();
				// Instances are cached by class name, so a handler listed under several severities
				// is one shared object.
				handler = (LogHandler) handlers.get(className);

				if (handler == null) {
					try {
						// Handlers need a public no-argument constructor.
						handler = (LogHandler) Class.forName(className).getConstructor().newInstance();
						handler.setConfiguration(this);
					} catch (Exception e) {
						// something has gone wrong, use the default handler for rest of application
						new FatalEvent("tuf", 0, "LoggerConfiguration", "getLogHandlers", new StringBuffer().append("An unhandled exception has occurred while constructing LogHandlers, exception = ").append(e.toString()).toString());
						// The fallback is cached under the failed class name, so construction is
						// not retried for that name.
						handler = new DefaultLogHandler();
					}

					handlers.put(className, handler);
				}

				list.addElement(handler);
			}

			return list;
		}

		return list;
	}

	/**
	 * Returns the properties.
	 */
	protected Properties getProperties() {
		return props;
	}

	/**
	 * Return the specified property value for this configuration.
	 *
	 * @param key The name of the property.
	 * @return The property value indetified by the specified key.
	 */
	public String getProperty(String key) {
		return getProperties().getProperty(key);
	}

	/**
	 * Get the output mask for the configuration.
	 * @return The output mask for the configuration.
	 */
	public SeverityMask getSeverityMask() {
		if (mask == null) {
			try {
				mask = new SeverityMask();

				Severity severity = null;
				Enumeration enumeration = Severity.elements();

				while (enumeration.hasMoreElements()) {
					severity = (Severity) enumeration.nextElement();

					// Building the mask creates every configured handler as a side effect.
					if (!getLogHandlers(severity).isEmpty()) {
						mask.add(severity);
					}
				}
			} catch (Exception e) {
				new FatalEvent(getKey(), 0, "LoggerConfiguration", "getLogHandlers", new StringBuffer().append("An unhandled exception has occurred while constructing the severity mask, exception = ").append(e.toString()).toString());
			}

			// This runs only when the mask was rebuilt, not on every call.
			logSeverityLevel();
		}


		return mask;
	}

	/**
	 * Return a hash code for this LoggerConfiguration.
	 *
	 * @return A hash code for this LoggerConfiguration.
	 */
	public int hashCode() {
		return key.hashCode();
	}

	/**
	 * @return boolean
	 * @param severity The severity to check.
	 */
	public boolean includes(Severity severity) {
		return getSeverityMask().includes(severity);
	}
	/**
	 * Registers the handlers configured in the properties for each severity.
	 */
	private void initialize() {
		Severity severity = null;
		String handlerNames = null;
		StringTokenizer tokenizer = null;
		Enumeration enumeration = Severity.elements();

		while (enumeration.hasMoreElements()) {
			severity = (Severity) enumeration.nextElement();

			// if handlerNames is null, an empty string is tokenized and no handler is added
			handlerNames = getProperties().getProperty(severity.toString());
			// Names are split on commas only. Empty tokens are skipped, and surrounding spaces
			// are trimmed from the class name.
			tokenizer = new StringTokenizer((handlerNames == null) ? "" : handlerNames, ",");

			while (tokenizer.hasMoreTokens()) {
				addHandlerFor(tokenizer.nextToken().trim(), severity);
			}
		}
	}

	private void logSeverityLevel() {
		StringBuffer sb = new StringBuffer("Logging level set to: ");
		sb.append(mask);
		new InformationalEvent(getKey(), 0, "LoggerConfiguration", "logSeverityLevel", sb.toString());
	}

	/**
	 * Release resources allocated for this configuration.
	 */
	public void release() {
		// Releases every handler created so far, including ones whose names were later removed by
		// removeHandlerFor.
		Enumeration elements = handlers.elements();

		while (elements.hasMoreElements()) {
			((LogHandler) elements.nextElement()).release();
		}
	}

	/**
	 * Remove the handler for the specified severity.
	 *
	 * @param className The name of the handler to disassociate from this severity.
	 * @param aSeverity The severity to disassociate this handler with.
	 */
	public void removeHandlerFor(String className, Severity aSeverity) {
		HashSet hs = (HashSet) config.get(aSeverity);

		if (hs != null) {
		      // An instance already created for this name stays cached in handlers.
		      hs.remove(className);
		}
		mask = null;
	}

	/**
	 * @deprecated
	 * @param string
	 */
	public void setAppRoot(String string) {
	}

	/**
	 * Get a human-readable description of this LoggerConfiguration.
	 *
	 * @return A human-readable description of this LoggerConfiguration.
	 */
	public String toString() {
		String description = getProperty("description");
		return (description == null) ? getKey() : description;
	}
}
