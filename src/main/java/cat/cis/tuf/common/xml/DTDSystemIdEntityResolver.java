package cat.cis.tuf.common.xml;

import cat.cis.tuf.common.util.DefaultPlatformUtilityImpl;

import java.io.IOException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The purpose of this EntityResolver is to help facilitate having apps with
 * internal non-http references to DTD entities specified in XML files.
 *
 */

public class DTDSystemIdEntityResolver implements EntityResolver {

	/**
	 * The directory structure separator char.
	 */
	private static final String SEPARATOR = "/";
	
    /**
     * Return an InputSource for the DTD specified in the systemId parameter, or
     * null if this class doesn't handle that DTD.
     */
    public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
        // We're only interested if the String is a .DTD file
        String fileName = null;
        String extension = null;
        // A dot at position 0, or no dot at all, is not treated as an extension. The extension
        // test ignores case.
        int extensionStart = systemId.lastIndexOf(".");
        if (extensionStart > 0) {
            extension = systemId.substring(extensionStart);
            // Only the text after the last '/' is kept, so "dtds/app.DTD" becomes "app.DTD".
            // Returning null lets the parser resolve the entity itself.
            if (extension.equalsIgnoreCase(".DTD")) {

                // We want the file name even if the absolute path is in here		
                fileName = systemId.substring(systemId.lastIndexOf(SEPARATOR)+1);
                return new InputSource(DefaultPlatformUtilityImpl.getInstance().getReader(fileName));
           }
        }
        return null;
    }
}
