/*
 * Opens a workbook from a stream with jxl and wraps any failure in ExcelReaderException. It hands
 * out Worksheet wrappers either by index or through a cursor that getNextWorksheet advances and
 * hasMoreWorksheets compares with the sheet count.
 */
package cat.cis.tuf.common.excel;

import java.io.InputStream;

import jxl.Workbook;

public class ExcelReader {
  private Workbook workbook = null;
  private int idx = 0;

  public ExcelReader(InputStream is) throws ExcelReaderException {
    try {
      workbook = Workbook.getWorkbook(is);
    } catch (Exception t) {
      throw new ExcelReaderException(t);
    }
  }

  public Worksheet getWorksheet(int index) {
    return new Worksheet(workbook.getSheet(index));
  }

  public Worksheet getNextWorksheet() {
    Worksheet ws = new Worksheet(workbook.getSheet(idx));
    idx++;
    return ws;
  }

  public boolean hasMoreWorksheets() {
    if (idx < workbook.getNumberOfSheets()) {
      return true;
    } else {
      return false;
    }
  }
}
