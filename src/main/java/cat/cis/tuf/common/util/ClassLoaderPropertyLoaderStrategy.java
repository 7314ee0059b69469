/*
 * Loads properties from the stream a class loader's resource URL yields for the given name,
 * closing it afterwards.
 */
package cat.cis.tuf.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ClassLoaderPropertyLoaderStrategy extends AbstractPropertyLoaderStrategy {

    protected ClassLoaderPropertyLoaderStrategy() {
    }
    
    protected Properties loadProperties(ClassLoader classLoader, String name) throws IOException {
        Properties props = new Properties();
        // getResource returns null for a missing name, so that case throws here.
        InputStream in = (InputStream)classLoader.getResource(name).getContent();
        try {
            props.load(in);
        } finally {
            in.close();
        }
        
        return props;
    }
}
