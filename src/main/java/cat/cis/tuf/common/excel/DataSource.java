/*
 * Header names, row elements, and the handler that splits rows into cells.
 */
package cat.cis.tuf.common.excel;

import java.util.Enumeration;

public interface DataSource {
   public java.util.Enumeration getColumnHeaders();
   public Enumeration getData();
   public DataHandler getDataHandler();
}
