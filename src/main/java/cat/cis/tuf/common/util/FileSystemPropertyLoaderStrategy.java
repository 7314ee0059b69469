/*
 * Loads properties by opening, as a file, the path a class loader's resource URL points to.
 */
package cat.cis.tuf.common.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class FileSystemPropertyLoaderStrategy extends AbstractPropertyLoaderStrategy {

    protected FileSystemPropertyLoaderStrategy() {
    }
    
    protected Properties loadProperties(ClassLoader classLoader, String name) throws IOException {
        // Decoding turns escapes such as %20 back into characters so FileInputStream gets a real
        // path; the resource must therefore resolve to a file on disk.
        String filespec = URLEncodingFacade.decode(classLoader.getResource(name).getFile());
        Properties props = new Properties();
        FileInputStream in = new FileInputStream(filespec);
        try {
            props.load(in);
        } finally {
            in.close();
        }
    
        return props;
    }
}
