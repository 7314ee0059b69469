/*
 * Declares reading back logged entries by severity and an integer argument.
 */
package cat.cis.tuf.common.logging;

import java.util.Vector;

public interface Readable {
	public static final String DELIMITER = String.valueOf((char) 127);

	public abstract Vector read(Severity severity, int i);

}
