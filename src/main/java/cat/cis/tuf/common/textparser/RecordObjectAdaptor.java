/*
 * Maps a record's field name-to-value pairs, plus the raw record, to the object handed back to
 * callers.
 */
package cat.cis.tuf.common.textparser;

import java.util.HashMap;

public interface RecordObjectAdaptor {

  public Object mapFrom(HashMap fieldNameValuePairs, String record);

}
