package cat.cis.tuf.interfaces.security.cws;

import java.util.Hashtable;

/**
 * The named attributes of a subject, each with one or more values. Names are matched without
 * regard to case, so "catAffiliation" and "cataffiliation" name the same attribute.
 */
public class CWSSecurityPrinciples {

    private Hashtable values = new Hashtable();

    /**
     * Returns the first value of the attribute, or null when it has none.
     */
    public String getValue(String name) {
        String[] attrValues = (String[]) values.get(name.toLowerCase());
        if (attrValues == null || attrValues.length == 0) {
            return null;
        }
        return attrValues[0];
    }

    public void setValue(String name, String value) {
        setValues(name, new String[] {value});
    }

    /**
     * Replaces the values of the attribute; null values remove it.
     */
    public void setValues(String name, String[] attrValues) {
        if (attrValues == null) {
            values.remove(name.toLowerCase());
        } else {
            values.put(name.toLowerCase(), attrValues);
        }
    }
}
