/*
 * Wraps one jxl sheet and hands out Row wrappers either by index or through a cursor. getNextRow
 * advances the cursor and hasMoreRows compares it with the sheet's row count, so iteration starts
 * at row 0.
 */
package cat.cis.tuf.common.excel;

import jxl.Sheet;

public class Worksheet {
  private Sheet worksheet = null;
  private int idx = 0;

  protected Worksheet(Sheet s) {
     worksheet = s;
  }

  public String getName() {
    return worksheet.getName();
  }

  public Row getRow(int index) {
    return new Row(worksheet.getRow(index));
  }

  public Row getNextRow() {
    Row row = new Row(worksheet.getRow(idx));
    idx++;
    return row;
  }

  protected int getRowCount() {
    return worksheet.getRows();
  }

  public boolean hasMoreRows() {
    if (idx < this.getRowCount()) {
      return true;
    } else {
      return false;
    }
  }

}
