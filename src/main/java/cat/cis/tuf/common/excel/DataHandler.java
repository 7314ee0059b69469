/*
 * Per-row cell cursor: call setRow, then call getNextCell while hasMoreData is true.
 */
package cat.cis.tuf.common.excel;

public interface DataHandler {
   public String getNextCell() throws java.util.NoSuchElementException;
   public boolean hasMoreData();
   public void setRow(Object row);
}
