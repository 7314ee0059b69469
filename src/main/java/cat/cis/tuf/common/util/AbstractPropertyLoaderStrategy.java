package cat.cis.tuf.common.util;

import java.io.IOException;
import java.util.Properties;

/**
 * Loads properties through the class loader of this class, or the system class loader when this
 * class came from the bootstrap loader.
 */
public abstract class AbstractPropertyLoaderStrategy implements PropertyLoaderStrategy {

    public Properties load(String filename) throws IOException {
        ClassLoader classLoader = getClass().getClassLoader();
        if (classLoader == null) {
            classLoader = ClassLoader.getSystemClassLoader();
        }
        return loadProperties(classLoader, filename);
    }

    protected abstract Properties loadProperties(ClassLoader classLoader, String name) throws IOException;
}
