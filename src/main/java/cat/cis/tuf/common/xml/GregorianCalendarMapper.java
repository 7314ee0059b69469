package cat.cis.tuf.common.xml;

import cat.cis.tuf.common.logging.FatalEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * This class converts an Date specified in an XML file into a GregorianCalendar object.
 *
 */
public class GregorianCalendarMapper extends ReflectiveObjectMapper {

    /**
     * Constructs a GregorianCalendarMapper for the specified element and class name.
     *
     * @param elementName  The parser-specified name of the element this mapper handles.
     * @param className The name of the class this mapper will use to create its object.
     */
    public GregorianCalendarMapper(String elementName, String className) {
        super(elementName, className);
    }

    /**
     * This method converts an Date specified in an XML file into a GregorianCalendar object.
     *
     * @param proxy the ObjectProxy representing the parent object to set this attribute to as well as holding the AttributeWrapper representing the element's attributes.
     * @param values The ValueWrapper containing a list of all Values mapped to the children elements of the element this Mapper
     * handles. If no children Values existed for this level in the hierarchy, this should be empty, but not null
     * @return The value this ElementMapper created.
     */
    @Override
    public Object createObject(ObjectProxy proxy, ValueWrapper values) throws XMLException {
        try {
            String fileDt = (String)values.getFirstValue();
            // The "format" attribute is required. If it is missing, format.equals throws and the
            // failure is rethrown as XMLException.
            String format = proxy.getAttributeWrapper().getValue("format");

            SimpleDateFormat formatter;
            
            Date date = new Date();
            // For a time-only value, the date part "dd-MM-yyyy:" of the current day is kept up to
            // its first ':'. The file's time text is appended and the whole string parsed, with HH
            // as the 24-hour field.
            if (format.equals("hh:mm:ss")){
                // A time-only value is combined with today's date
                formatter = new SimpleDateFormat("dd-MM-yyyy:HH:mm:ss");
                String dateString = formatter.format(new Date());
                String formattedDate = dateString.substring(0,dateString.indexOf(':')+1) + fileDt;
                date = formatter.parse(formattedDate);
            } else {
                SimpleDateFormat sp = new SimpleDateFormat(format);
                date = sp.parse(fileDt);
            }
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTime(date);
            return cal;
        } catch (Exception e) {
            // Every failure is logged as fatal and then rethrown wrapped, so callers still see the
            // exception.
            new FatalEvent("tuf", proxy.getRequestId(), "GregorianCalendarMapper"  , "createObject", " Exception: " + e, e);
            throw new XMLException(e);
        }
    }
}
