package cat.cis.tuf.common.excel;

public class Row {
  private jxl.Cell[] cells = null;
  /**
   * Cursor for getNextCell; getCell(index) does not move it.
   */
  private int idx = 0;

  protected Row(jxl.Cell[] c) {
     cells = c;
  }

  public Cell getCell(int index) {
    return new Cell(cells[index]);
  }

  /**
   * Call hasMoreCells first; the index is not bounds-checked here.
   */
  public Cell getNextCell() {
    Cell cell = new Cell(cells[idx]);
    idx++;
    return cell;
  }

  public boolean hasMoreCells() {
    if (idx < cells.length) {
      return true;
    } else {
      return false;
    }
  }

}
