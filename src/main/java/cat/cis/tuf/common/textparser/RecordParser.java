/*
 * Reads every record from a provider and converts each one through the schema, all before
 * returning.
 */
package cat.cis.tuf.common.textparser;

import java.util.Iterator;
import java.util.Vector;

public class RecordParser {
  /**
   * Results accumulate here across calls of getRecords.
   */
  private Vector records = new Vector();
  private Schema schema = null;
  private RecordProvider recordProvider = null; 

  public RecordParser(Schema newSchema, RecordProvider newRecordProvider) {
    schema = newSchema;
    recordProvider = newRecordProvider;
  }

  public Iterator getRecords() throws ParserException {
    String record = null;
    try {
      while (recordProvider.hasMoreRecords()) {
        record = recordProvider.getRecord();

        records.add(schema.getRecordObject(record));
      }
    } finally {
      // Closes the provider even when reading or conversion throws.
      recordProvider.close();
    }

    return records.iterator();
  }
}
