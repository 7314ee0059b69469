package cat.cis.tuf.common.xml;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

import org.xml.sax.InputSource;

/**
 * This class allows for the parsing of data from an XML file and then creating the
 * objects necessary to encapsulate this data. The mapping for a class is read from
 * a ".map" resource named after that class, in the following format:
 * <pre>
 *     &lt;?xml version="1.0"?&gt;
 *     &lt;TABLELIST&gt;
 *         &lt;TABLE name="example.tables.AbdicationReason" className="AbdicationReason"&gt;
 *             &lt;FIELD fieldName="abdicationReasonId" objectClass="int"&gt;
 *                 &lt;KEY/&gt;
 *                 &lt;DATATOVO setMethod="setAbdicationReasonId" getMethod="getAbdicationReasonId"/&gt;
 *             &lt;/FIELD&gt;
 *             &lt;FIELD fieldName="reason" objectClass="java.lang.String"&gt;
 *                 &lt;DATATOVO setMethod="setReason" getMethod="getReason"/&gt;
 *             &lt;/FIELD&gt;
 *         &lt;/TABLE&gt;
 *     &lt;/TABLELIST&gt;
 * </pre>
 * This set of code is used as follows:
 * <pre>
 *     MapReader xmlMap = new MapReader("data/TABLE.xml", 0);
 *     TableList list = (TableList) xmlMap.parse(TableList.class);
 * </pre>
 */
public class MapReader extends XMLReader {
    /**
     * These mappers are shared by all instances and are only used to read the .map description,
     * never the data file.
     */
    private static final ArrayList MAPPERS = new ArrayList();

    static {
        MAPPERS.add(new ReflectiveAttributeMapper("*/element",
            "cat.cis.tuf.common.xml.ReflectiveElement", "add"));
    }

    /**
     * Constructs this MapReader object from a file name
     *
     * @param filename the name of the file containing the xml information
     */
    public MapReader(String filename, int requestId) {
        super(filename, requestId);
    }

    /**
     * Constructs this MapReader object from an InputSource.
     *
     * @param inputSource the actual InputSource to get the data from
     */
    public MapReader(InputSource inputSource, int requestId) {
        super (inputSource, requestId);
    }
    
    /**
     * Constructs this MapReader object from a Reader stream. This is ideal if the xml is live in
     *  a http stream, as opposed to a static external XML file.
     *
     * @param reader the actual Reader to get the data from
     */
    public MapReader(Reader reader) {
        super(reader);
    }

    private ArrayList parseMappers(Class clazz) throws XMLException {
        ArrayList mappers = new ArrayList();
        // A class a.b.Table maps to the resource "a/b/Table.map", found through that class's own
        // class loader.
        String res = new StringBuffer().append(clazz.getName().replace('.', '/')).append(".map").toString();
        // getResourceAsStream returns null for a missing resource, and InputStreamReader then
        // throws NullPointerException.
        XMLReader reader = new XMLReader(new InputStreamReader(clazz.getClassLoader().getResourceAsStream(res)));
        reader.setMappers(MAPPERS);
        ((ReflectiveElement) reader.parse()).addMappers(mappers);
        return mappers;
    }

    /**
     * The calling code uses this method from other code whenever they want to get at the parsed XML
     * encoded version of the object. This method, along with the constructor, are really the
     * entrance points to this class for parsing xml data.
     *
     * @param clazz Class to parse.  The service locates the correponding "mapping data" and then parses
     * this data into into a a class representing RDB-like behaviors (you know, collections and join tables and such).
     * @return The class of created data.  This will typically need to be cast to the parsed in class (the argument).
     */
    public Object parse(Class clazz) throws XMLException {
        // The mappers for clazz must be installed before parsing, since the parse uses them to
        // build the objects.
        setMappers(parseMappers(clazz));
        // Validation is turned off before every parse through this method.
        setValidating(false);
        return super.parse();
    }
}
