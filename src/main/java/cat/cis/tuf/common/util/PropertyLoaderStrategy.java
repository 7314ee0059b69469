/*
 * Loads a named properties resource and may fail with IOException.
 */
package cat.cis.tuf.common.util;

import java.io.IOException;
import java.util.Properties;

public interface PropertyLoaderStrategy {
    public Properties load(String filename) throws IOException;
    
}
