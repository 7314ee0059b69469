/*
 * Shared platform helper that names the schemas and the event dispatcher class, loads properties
 * through one of two loader strategies, and opens located resources as streams or readers. One
 * instance is held statically, and setInstance swaps it, so a subclass such as the Java Plugin
 * variant can change where properties and readers come from. Resource paths come from
 * TUFUtils.locateResource.
 */
package cat.cis.tuf.common.util;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Properties;

public class DefaultPlatformUtilityImpl {
    private static DefaultPlatformUtilityImpl Instance = new DefaultPlatformUtilityImpl();

    /**
     * Name of the CDGS schema.
     */
    public String getCDGSSchemaName() {
        return "tuf_cgds_schema";
    }

    /**
     * Name of the CWS schema.
     */
    public String getCWSSchemaName() {
        return "tuf_cws_schema";
    }
    
    /**
     * Name of the logging parameters class used as event dispatcher.
     */
    public String getEventDispatcherName() {
        return "cat.cis.tuf.common.logging.TUFLoggingParameters";
    }

    public static DefaultPlatformUtilityImpl getInstance() {
        return Instance;
    }

    /**
     * Any failure, including a missing resource, is swallowed, so callers must handle a null
     * result.
     */
    protected Properties getPropertiesFromClassLoader(String name) {
        Properties p = null;
        
        try {
            p = loadProperties(new ClassLoaderPropertyLoaderStrategy(), name);
        } 
        catch (Throwable t) {
          //ignored; null is returned
        }

        return p;
    }

    /**
     * Reads the resource's path on disk rather than its URL content; failures likewise yield null.
     */
    protected Properties getPropertiesFromFilesystem(String name) {
        Properties p = null;
        
        try {
            p = loadProperties(new FileSystemPropertyLoaderStrategy(), name);
        } 
        catch (Throwable t) {
          //ignored; null is returned
        }

        return p;
    }        

    private Properties loadProperties(PropertyLoaderStrategy loader, String name) throws IOException {
        return loader.load(name);
    }


    
    public InputStream getInputStream(String filename) throws IOException {
        String filespec = TUFUtils.getInstance().locateResource(filename);

        if (filespec == null)
           return null;

        // A '!' after the first character marks an entry inside an archive. '#' is escaped as %23
        // first, so URL parsing does not treat it as a fragment separator; the path is then
        // reopened as a jar: URL.
        if (filespec.indexOf("!") > 0){
           filespec = filespec.replaceAll("#", "%23");
           URL url = new URL(filespec);
           url = new URL("jar:file:"+ url.getFile());

           return url.openStream();
        } 
        else
           return new FileInputStream(filespec);

    }

    /**
     * Same lookup as getInputStream; both branches decode with the platform default charset.
     */
    public Reader getReader(String filename) throws IOException {
        String filespec = TUFUtils.getInstance().locateResource(filename);

        if (filespec == null)
           return null;

        if (filespec.indexOf("!") > 0){
           filespec = filespec.replaceAll("#", "%23");
           URL url = new URL(filespec);
           url = new URL("jar:file:"+ url.getFile());

           return new InputStreamReader((InputStream)url.getContent());
        } 
        else
           return new FileReader(filespec);

    }
    
    public static void setInstance(DefaultPlatformUtilityImpl impl) {
        DefaultPlatformUtilityImpl.Instance = impl;
    }    
}
