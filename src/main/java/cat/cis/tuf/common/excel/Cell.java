/*
 * Wraps one jxl cell and converts its contents on request: text comes back as shown, numbers come
 * from a numeric cell's value or by parsing its text, and dates are re-parsed with the cell's own
 * format pattern. A failed conversion constructs a FatalEvent and is rethrown as the unchecked
 * ExcelReaderConversionException.
 */
package cat.cis.tuf.common.excel;

import cat.cis.tuf.common.logging.FatalEvent;

import java.text.SimpleDateFormat;

public class Cell {
  private jxl.Cell target;

  protected Cell(jxl.Cell cell) {
     target = cell;
  }

  public String getStringContents() {
    return target.getContents();
  }

  /**
   * Numeric cells give their stored value, and other cells have their displayed text parsed, so
   * "12.5" yields 12.5 while "abc" fails.
   */
  private Number getNumber() {
    if (target instanceof jxl.NumberCell) {
      return new Double(((jxl.NumberCell)target).getValue());
    } else {
      try {
        return new Double(target.getContents());
      } catch (Exception e) {
        new FatalEvent("tuf", 0, "Cell", "getNumber()", e.getMessage());
        throw new ExcelReaderConversionException(e);
      }
    }
  }

  public float getFloatContents() {
    return getNumber().floatValue();
  }

  public long getLongContents() {
    return getNumber().longValue();
  }

  /**
   * intValue truncates, so 12.9 becomes 12.
   */
  public int getIntContents() {
    return getNumber().intValue();
  }

  public double getDoubleContents() {
    return getNumber().doubleValue();
  }

  public java.util.Date getDateContents() {
    try {
      // A cell that is not a date cell fails this cast and ends in the catch below.
      String pattern = ((SimpleDateFormat)((jxl.DateCell)target).getDateFormat()).toPattern();
      SimpleDateFormat format = new SimpleDateFormat(pattern);
      return format.parse(target.getContents());
    } catch (Throwable t) {
      new FatalEvent("tuf", 0, "Cell", "getDateContents()", t.getMessage());
      throw new ExcelReaderConversionException(t);
    }
  }

  public java.sql.Timestamp getTimestampContents() {
    try {
      return new java.sql.Timestamp(getDateContents().getTime());
    } catch (Throwable t) {
      new FatalEvent("tuf", 0, "Cell", "getTimestamContents()", t.toString());
      throw new ExcelReaderConversionException(t);
    }
  }
}
