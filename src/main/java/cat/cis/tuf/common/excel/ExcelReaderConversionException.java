/*
 * Unchecked exception for cell contents that cannot be converted to a number, date or timestamp.
 * The constructors forward cause and message to TUFRuntimeException.
 */
package cat.cis.tuf.common.excel;

import cat.cis.tuf.common.util.TUFRuntimeException;

public class ExcelReaderConversionException extends TUFRuntimeException {
  public ExcelReaderConversionException() {
    super();
  }

  public ExcelReaderConversionException(String s) {
    super(s);
  }

  public ExcelReaderConversionException(Throwable target) {
    super(target);
  }

  public ExcelReaderConversionException(Throwable target, String message) {
    super(target, message);
  }
}
