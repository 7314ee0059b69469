/*
 * Supplies table-wide default row heights and column widths, per-row and per-column overrides kept
 * in hashtables, and one-cell spans for implementations of TableModel. Lookups check the override
 * table first and fall back to the default. Passing -1 as the index resets every override so that
 * all rows or columns share one value.
 */
package cat.cis.tuf.common.pdf.element;

import java.util.Hashtable;

public abstract class AbstractTableModel implements TableModel {

    private Hashtable rowHeights;

    private Hashtable columnWidths;

    /**
     * -1.0 means no default has been set, and lookups return it unchanged until a setter replaces
     * it.
     */
    private double rowHeight = -1.0;

    private double columnWidth = -1.0;

    public Class getCellClass(int row, int column) {
        if (row < 0 || column < 0) {
            return null;
        }
        return Object.class;
    }

    public int getColumnSpan(int row, int column) {
        if (row < 0 || column < 0) {
            return 0;
        }
        return 1;
    }

    public double getColumnWidth() {
        return columnWidth;
    }

    public double getColumnWidth(int column) {
        Number number = (Number) (columnWidths == null ? null : columnWidths.get(new Integer(column)));
        if (number == null) {
            // Without an override, columns at or past getColumnCount() measure 0.0 and the rest
            // take the default; with 3 columns, a default of 20 and column 1 set to 35, columns 0,
            // 1 and 3 give 20, 35 and 0.
            return (column >= getColumnCount()) ? 0.0 : getColumnWidth();
        }
        return number.doubleValue();
    }

    public double getRowHeight() {
        return rowHeight;
    }

    public double getRowHeight(int row) {
        Number number = (Number) (rowHeights == null ? null : rowHeights.get(new Integer(row)));
        if (number == null) {
            return (row >= getRowCount()) ? 0.0 : getRowHeight();
        }
        return number.doubleValue();
    }

    public int getRowSpan(int row, int column) {
        if (row < 0 || column < 0) {
            return 0;
        }
        return 1;
    }

    public void setColumnWidth(double width) {
        columnWidth = width;
    }

    public void setColumnWidth(int column, double width) {
        // -1 drops every per-column override and sets the default instead; any other index,
        // negative ones included, is stored as its own override.
        if (column == -1) {
            if (columnWidths != null) {
                columnWidths.clear();
                columnWidths = null;
            }
            setColumnWidth(width);
        } else {
            if (columnWidths == null) {
                columnWidths = new Hashtable();
            }
            columnWidths.put(new Integer(column), new Double(width));
        }
    }

    public void setRowHeight(double height) {
        rowHeight = height;
    }

    public void setRowHeight(int row, double height) {
        if (row == -1) {
            if (rowHeights != null) {
                rowHeights.clear();
                rowHeights = null;
            }
            setRowHeight(height);
        } else {
            if (rowHeights == null) {
                rowHeights = new Hashtable();
            }
            rowHeights.put(new Integer(row), new Double(height));
        }
    }
}
