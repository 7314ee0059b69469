/*
 * Platform helper variant that reads properties and readers from the classpath root with
 * getResourceAsStream, instead of going through locateResource or the loader strategies. It names
 * the dispatcher class without a package.
 */
package cat.cis.tuf.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Java Plugin variant of the default implementation; properties and readers
 * are loaded from the root of the classpath.
 */
public class JavaPluginUtilityImpl extends DefaultPlatformUtilityImpl {
    
    public String getEventDispatcherName() {
        return "TUFLoggingParameters";
    }
    
     protected Properties getPropertiesFromClassLoader(String name) {
        String myName = new String(name);
        Properties p = null;

        try {
            // A name with no dot gets the extension, e.g. "tuf" becomes "tuf.properties", while
            // "a.b" is used as is.
            if (name.indexOf('.')<0)
                myName = new StringBuffer(myName).append(".properties").toString();

            Properties props = new Properties();

            InputStream is = this.getClass().getResourceAsStream("/" + myName);

            try {
                // A missing resource gives a null stream, so load throws and null is returned.
                props.load(is);
            } finally {
                if (is != null)
                    is.close();
            }

            String s = null;
            Enumeration enumeration = props.keys();
           
            p = new Properties();
            while (enumeration.hasMoreElements()) {
                s = (String)enumeration.nextElement();
                // Each value is trimmed, e.g. "x " becomes "x".
                p.put(s,props.getProperty(s).trim()); 
            }
        }
        catch (Throwable t) {
          //ignored; the properties loaded so far (or null) are returned
        }

        return p;
    }
    
    public Reader getReader(String filename) throws IOException {
        return new InputStreamReader(this.getClass().getResourceAsStream("/" + filename));
    }    
}
