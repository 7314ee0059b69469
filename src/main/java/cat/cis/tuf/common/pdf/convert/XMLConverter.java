package cat.cis.tuf.common.pdf.convert;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.pdf.ResourceFile;

import java.io.IOException;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * A XMLConverter is responsible for converting XML String's into PDF.
 */
public class XMLConverter extends Converter {
    
    private boolean converted;

    /**
     * Create a new XMLConverter. 
     */
    public XMLConverter() {
        // Default Converter.
    }
    
    /**
     * Convert XML content into PDF.
     * 
     * @throws IOException if error converting content.
     */
    public void convert() throws IOException {
        // The stream is read once: the flag is set here, and setResourceFile clears it so a new
        // file is parsed.
        if (converted) return;
        converted = true;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Do not resolve external entities.
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser p = spf.newSAXParser();
            InputSource is = new InputSource(getResourceFile());
            // This converter is passed as the Document that receives the finished PDF tags.
            p.getXMLReader().setContentHandler(new XMLHandler(this));
            p.getXMLReader().parse(is);
        }
        catch (Exception ex) {
            // Every failure, including an unsupported parser feature or malformed XML, is logged
            // as a fatal event and reported to the caller as an IOException.
            new FatalEvent("tuf", 0, getClass().getName(), "convert", "Error converting file.",ex);
            converted = false;
            IOException ioe = new IOException("Error converting file.");
            ioe.initCause(ex);
            throw ioe;
        }
    }

    /**
     * Set the ResourceFile to process.
     * 
     * @param resFile the specified ResourceFile
     */
    public void setResourceFile(ResourceFile resFile) {
        super.setResourceFile(resFile);
        converted = false;
    }
}
