/*
 * Turns one text record into a record object. Each registered field pulls its value from the
 * record, and the values are gathered into a map keyed by field name. The adaptor then maps that
 * map to the result. Fields are kept in the order they were added.
 */
package cat.cis.tuf.common.textparser;

import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.util.TUFConstants;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

public class Schema {
    private Vector fields = new Vector();
    private RecordObjectAdaptor recordObjectAdaptor = new DefaultRecordObjectAdaptor();

    public Schema() {
    }

    public Schema(RecordObjectAdaptor newRecordObjectAdaptor) {
        this.setRecordObjectAdaptor(newRecordObjectAdaptor);
    }

    public void addField(Field field) {
        // The duplicate check uses the fields' equals; a duplicate is only logged and is not
        // added.
        if (this.getFields().contains(field))
            new WarningEvent(TUFConstants.LOGGER, 0, getClass().getName(), "addField", "EMS Schema encountered a duplicate field definition.");
        else {
            if (field.getName() == null)
                field.setName(Integer.toString(this.getFields().size())); //use an int as the name

            this.getFields().add(field);
        }
    }
    
    private Vector getFields() {
        return fields;
    }
    
    public Object getRecordObject(String record) {
        HashMap fieldNameValuePairs = new HashMap(fields.size());

        Enumeration enumeration = fields.elements();
        AbstractField abstractField = null;

        while (enumeration.hasMoreElements()) {
            abstractField = (AbstractField)enumeration.nextElement();
            // Fields that share a name overwrite earlier values in the map.
            fieldNameValuePairs.put(abstractField.getName(), abstractField.getValue(record));
        }

        // Setting a null adaptor returns the raw name/value map; otherwise a
        // DefaultRecordObjectAdaptor is used unless one is supplied.
        if (this.getRecordObjectAdaptor() == null)
            return fieldNameValuePairs;
        else
            return this.getRecordObjectAdaptor().mapFrom(fieldNameValuePairs, record);
    }

    public RecordObjectAdaptor getRecordObjectAdaptor() {
        return recordObjectAdaptor;
    }

    public void setRecordObjectAdaptor(RecordObjectAdaptor newRecordObjectAdaptor) {
        recordObjectAdaptor = newRecordObjectAdaptor;
    }
}
