/*
 * Returns the name-to-value map itself as the record object and does not use the raw record.
 */
package cat.cis.tuf.common.textparser;

import java.util.HashMap;

public class DefaultRecordObjectAdaptor implements RecordObjectAdaptor {

  public Object mapFrom(HashMap fieldNameValuePairs, String record) {
    return fieldNameValuePairs;
  }

}
