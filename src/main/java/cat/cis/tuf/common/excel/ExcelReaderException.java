/*
 * Exception that the reader and writer wrap around failures opening or writing a workbook. The
 * constructors forward cause and message to TUFException.
 */
package cat.cis.tuf.common.excel;

import cat.cis.tuf.common.util.TUFException;

public class ExcelReaderException extends TUFException {
  public ExcelReaderException() {
    super();
  }

  public ExcelReaderException(String message) {
    super(message);
  }

  public ExcelReaderException(Exception target) {
    super(target);
  }

  public ExcelReaderException(Exception target, String message) {
    super(target, message);
  }
}
