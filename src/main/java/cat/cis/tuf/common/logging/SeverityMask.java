package cat.cis.tuf.common.logging;

import COM.objectspace.jgl.HashSet;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * Set of enabled severities; membership depends on Severity equality, which compares levels.
 */
public class SeverityMask implements Serializable {

	/**
	 * Set of enabled severities.
	 */
	private HashSet mask = new HashSet();

	/**
	 * Serial Version UID for this class.
	 */
	static final long serialVersionUID = -2944973167336503002L;

	/**
	 * Add the specified severity to the mask.
	 */
	public void add(Severity s) {
		mask.add(s);
	}

	/**
	 * Get an enumeration of the severities that are contained in this mask.
	 *
	 * @return An enumeration of the severities that are contained in this mask.
	 */
	public Enumeration elements() {
		return mask.elements();
	}

	/**
	 * Determines whether the specified severity is contained in this mask.
	 *
	 * @return TRUE if this severity is a member of this mask; FALSE otherwise.
	 */
	public boolean includes(Severity s) {
		if (mask.get(s) != null) {
			return true;
		}

		return false;
	}

	/**
	 * Remove the specified severity from the mask.
	 */
	public void remove(Severity s) {
		mask.remove(s);
	}

	/**
	 * Get a human-readable description of this mask.
	 *
	 * @return A human-readable description of this mask.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer("{ ");
		Severity severity = null;
		Enumeration enumeration = Severity.elements();

		// Walks every registered severity rather than the set itself, so the output order follows
		// the registry, not insertion.
		while (enumeration.hasMoreElements()) {
			severity = (Severity) enumeration.nextElement();

			if (includes(severity)) {
				sb.append(severity);
				sb.append(" ");
			}
		}

		sb.append("}");
		return sb.toString();
	}
}
