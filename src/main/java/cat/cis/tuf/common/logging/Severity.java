package cat.cis.tuf.common.logging;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Fixed set of named levels, each a distinct power of two. Equality and hashing use only the
 * level.
 */
public final class Severity implements Serializable {

	/**
	 * Description of this severity.  Used by toString().
	 */
	private String description = null;

	/**
	 * Level of this severity.  Each level is a distinct power of 2.
	 */
	private final int level;

	/**
	 * Stores the complete set of severities defined by the framework.
	 */
	private static Hashtable Elements = new Hashtable();

	/**
	 * Severity level defined by its description.
	 */
	public static final Severity USAGE       = new Severity(0x01, "USAGE");
	public static final Severity FATAL       = new Severity(0x02, "FATAL");
	public static final Severity WARNING     = new Severity(0x04, "WARNING");
	public static final Severity INFORMATIONAL = new Severity(0x08, "INFORMATIONAL");
	public static final Severity SUCCESS     = new Severity(0x10, "SUCCESS");
	public static final Severity TRACE       = new Severity(0x20, "TRACE");
	public static final Severity DEBUG     = new Severity(0x40, "DEBUG");

	/**
	 * Serial version UID for this class.
	 */
	static final long serialVersionUID = 6588647480273959292L;

	/**
	 * Static initializer.  Initializes the Elements dictionary.
	 */
	static {
		// Keys are the upper-case names, which getSeverity and register rely on. Enumeration order
		// follows the Hashtable, not the level.
		Elements.put(USAGE.toString(),   USAGE);
		Elements.put(FATAL.toString(),   FATAL);
		Elements.put(WARNING.toString(), WARNING);
		Elements.put(INFORMATIONAL.toString(),   INFORMATIONAL);
		Elements.put(SUCCESS.toString(), SUCCESS);
		Elements.put(TRACE.toString(), TRACE);
		Elements.put(DEBUG.toString(), DEBUG);
	}

	/**
	 * Construct a new severity indicator with a level and description.
	 */
	private Severity(int level, String description) {
		this.level = level;
		this.description = description;
	}

	/**
	 * Return an enumeration of all registered severities.
	 *
	 * @return An enumeration of all registered severities.
	 */
	public static Enumeration elements() {
		return Elements.elements();
	}

	/**
	 * Determine whether this instance is literally equivalent to the specified object.
	 *
	 * @return TRUE if this instance is equivalent to the specified object; FALSE otherwise.
	 */
	public boolean equals(Object o) {
		// Levels are compared through hashCode, so two instances with the same level are equal
		// whatever their names.
		if (o.getClass() != this.getClass()) {
			return false;
		} else if (this.hashCode() == ((Severity) o).hashCode()) {
			return true;
		}

		return false;
	}

	/**
	 * Return the Severity registered against the specified name.
	 *
	 * @param name A name inidicating the requested Severity.
	 * @return The requested Severity.
	 */
	public static Severity getSeverity(String name) {
		// Lookup is case-insensitive. An unknown name returns null, and a null name throws
		// NullPointerException.
		return (Severity) Elements.get(name.toUpperCase());
	}

	/**
	 * Return the exact hash code for this Severity instance.
	 *
	 * @return The exact hash code for this Severity instance.
	 */
	public int hashCode() {
		return level;
	}

	/**
	 * Registers a new Severity level.
	 * Will create a Severity with a level set to the next power of 2 from the
	 * highest Severity registered with the ones given.
	 *
	 * @param name The name of the Severity, this will be used by toString()
	 *             and getSeverity().
	 */
	public static void register(String name) {
		// Registering a name that already exists replaces its entry with a new, higher level.
		String key = name.toUpperCase();
		int max = 0x00;
		Severity severity = null;
		Enumeration enumeration = elements();

		while (enumeration.hasMoreElements()) {
			severity = (Severity) enumeration.nextElement();

			// The highest level is found by scanning all entries, because enumeration order is not
			// sorted.
			if (severity.level > max) {
				max = severity.level;
			}
		}

		// Shift the value of the max by 1 to the next power of 2
		max = max << 1;

		Elements.put(key, new Severity(max, key));
	}

	/**
	 * Get a human-readable description of this Severity.
	 */
	public String toString() {
		return this.description;
	}
}
