/*
 * Shared constants: the "tuf" logger name, and a heartbeat config path built once from the
 * server.root system property.
 */
package cat.cis.tuf.common.util;

import java.io.File;

public interface TUFConstants {
	public static final String LOGGER = "tuf";

	public static final String XML_CONFIG_FILENAME = System.getProperty("server.root") + File.separator + "heartbeat" + File.separator + "config.xml";
}
