/*
 * Builds a jxl workbook in memory from a list of DataSources, one sheet per source named "Sheet
 * 0", "Sheet 1" and so on, and hands out the bytes through size or writeTo. The first of those
 * calls renders the whole workbook into one ByteArrayOutputStream and sets streamWritten, so later
 * calls reuse the same bytes and sources added afterwards are not written. Each sheet gets a
 * header row from getColumnHeaders, then one row per element of getData, with the DataHandler
 * splitting each element into cells.
 */
package cat.cis.tuf.common.excel;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ExcelWriter {
   private ByteArrayOutputStream out = null;
   private java.util.List dataSources = new java.util.ArrayList();
   /**
    * Cursor shared by the sheet-writing methods: it is reset for each sheet, and column is also
    * reset for each row.
    */
   private int column = 0;
   private int row = 0;
   private boolean streamWritten = false;

   /**
    * Constructs an ExcelWriter to write a workbook based on the
    * DataSource provided.
    * <p>
    * The resulting Workbook will only contain a single Worksheet.
    */
   public ExcelWriter(DataSource ds) {
      dataSources.add(ds);
   }

   public ExcelWriter() {
   }

   /**
    * Constructs an ExcelWriter to write a workbook based on the
    * DataSources provided.
    * <p>
    * The resulting Workbook will contain a Worksheet for each DataSource.
    */
   public ExcelWriter(DataSource[] ds) {
      for (int i=0; i<ds.length; i++) {
         dataSources.add(ds[i]);
      }
   }

   /**
    * Appends a new DataSource to the Workbook that is
    * written by this ExcelWriter.
    */
   public void addDataSource(DataSource ds) {
      dataSources.add(ds);
   }

   protected ByteArrayOutputStream getStream() {
      if (out == null) {
         out = new ByteArrayOutputStream();
      }
      return out;
   }

   public int size() throws ExcelReaderException {
      if (!streamWritten) {
         try {
            writeWorkbook();
         } catch (Exception e) {
            throw new ExcelReaderException(e);
         }
      }
      
      return getStream().size();
   }

   public void writeTo(OutputStream os) throws ExcelReaderException {
      try {
        if (!streamWritten) {
           writeWorkbook();
        }
         getStream().writeTo(os);
      } catch (Exception e) {
         throw new ExcelReaderException(e);
      }
   }

   private void writeWorkbook() throws Exception {
      WorkbookSettings ws = new WorkbookSettings();
      ws.setLocale(new Locale("en", "EN"));
      WritableWorkbook w = Workbook.createWorkbook(getStream(), ws);
      java.util.Iterator iter = dataSources.iterator();
      int i = 0;
      DataSource ds;
      while (iter.hasNext()) {
         ds = (DataSource)iter.next();
         WritableSheet sheet = w.createSheet("Sheet " + i, i);
         writeSheet(sheet, ds);
         i++;
      }

      w.write();
      w.close();
      streamWritten = true;
   }

   private void writeSheet(final WritableSheet sheet, final DataSource dataSource) throws Exception {
      // Resetting here makes each sheet start its headers at cell (0,0) rather than after the
      // previous sheet's last row.
      column = 0;
      row = 0;
      writeHeaders(sheet, dataSource );
      writeBody(sheet, dataSource);
   }

   private void writeHeaders (final WritableSheet sheet, final DataSource dataSource) throws WriteException {
      java.util.Enumeration columnHeaders = dataSource.getColumnHeaders();
      while (columnHeaders.hasMoreElements()) {
         sheet.addCell(new Label(column, row, (String)columnHeaders.nextElement()));
         column++;
      }
      // Starts the body on the second row, below the headers.
      row++;
   }

   private void writeBody(final WritableSheet sheet, final DataSource dataSource) throws Exception {
      DataHandler handler = dataSource.getDataHandler();
      java.util.Enumeration data = dataSource.getData();
      while (data.hasMoreElements()) {
         // The handler is given each element before its cells are read, so getNextCell works on
         // the row just set.
         handler.setRow(data.nextElement());
         writeRow(sheet, handler);
      }
   }

   private void writeRow(WritableSheet sheet, DataHandler handler) throws Exception {
      // Needed because column is left at the header count, or the previous row's width, after the
      // last write.
      column = 0;
      while (handler.hasMoreData()) {
         String data = handler.getNextCell();
         // numeric values become number cells, everything else a text label
         try {
            sheet.addCell(new jxl.write.Number(column, row, new Double(data)));
         } catch (NumberFormatException e) {
            // Text that Double cannot parse, such as "N/A", becomes a label, while "3.5" becomes a
            // number cell.
            sheet.addCell(new Label(column, row, data));
         }

         column++;
      }
      row++;
   }
}
