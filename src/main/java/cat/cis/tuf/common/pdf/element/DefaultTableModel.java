/*
 * Table model that holds each row as a vector and records merged cells. Each added row can only
 * raise the column count, to the length of the longest row, so rows may be ragged and their
 * missing cells read as null. setSpan stores one shared Span under a "row:column" string key for
 * every cell it covers, and the span lookups read those keys.
 */
package cat.cis.tuf.common.pdf.element;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class DefaultTableModel extends AbstractTableModel {

    private Vector data;

    private Map spans;

    private int columnCount;

    /**
     * Equality and hash depend only on the origin cell; the hash is the Cantor pairing of row and
     * column, so (1, 2) gives 3 * 4 / 2 + 2 = 8.
     */
    class Span implements Serializable {

        private String name;

        private int row;

        private int column;

        private int rowSpan;

        private int columnSpan;

        public Span(int srow, int scol) {
            this.row = srow;
            this.column = scol;
            this.name = new StringBuffer("(").append(row).append(", ").append(column).append(")").toString();
        }

        public String toString() {
            return name;
        }

        public int hashCode() {
            int sum = row + column;
            return sum * (sum + 1) / 2 + column;
        }

        public boolean equals(Object obj) {
            if (obj instanceof Span) {
                Span s = (Span) obj;
                if (s.row == row && s.column == column) {
                    return true;
                }
                return false;
            }
            return false;
        }

        /**
         * True only for a covered cell other than the origin, so isSpanning reports the cells
         * lying under a span while the origin itself reports false.
         */
        public boolean inside(int irow, int icol) {
            if (irow >= row && irow < (row + rowSpan) && icol >= column && icol < (column + columnSpan)) {
                if (irow != row || icol != column) {
                    return true;
                }
            }
            return false;
        }
    }

    private Map getSpans() {
        if (spans == null) {
            spans = new HashMap();
        }
        return spans;
    }

    public void addRow(Object[] row) {
        Vector v = new Vector(row.length);
        for (int i = 0; i < row.length; i++) {
            v.addElement(row[i]);
        }
        addRow(v);
    }

    public void addRow(Vector data) {
        getData().addElement(data);
        columnCount = Math.max(columnCount, data.size());
    }

    public int getColumnCount() {
        return columnCount;
    }

    private Span getSpan(int row, int column) {
        String key = new StringBuffer(String.valueOf(row)).append(":").append(column).toString();
        return (Span) getSpans().get(key);
    }

    /**
     * Any cell inside a span returns the size of the whole span, not only its origin; cells with
     * no span count as 1.
     */
    public int getColumnSpan(int row, int column) {
        Span s = getSpan(row, column);
        if (s != null) {
            return s.columnSpan;
        }
        return 1;
    }

    private Vector getData() {
        if (data == null) {
            data = new Vector();
        }
        return data;
    }

    public int getRowCount() {
        return (data == null) ? 0 : data.size();
    }

    public int getRowSpan(int row, int column) {
        Span s = getSpan(row, column);
        if (s != null) {
            return s.rowSpan;
        }
        return 1;
    }

    public Object getValueAt(int row, int column) {
        // Rows past the end, or cells past the end of a short row, give null.
        if (data == null || row >= data.size()) {
            return null;
        }
        Vector v = (Vector) data.elementAt(row);
        if (v == null || column >= v.size()) {
            return null;
        }
        return v.elementAt(column);
    }

    public boolean isSpanning(int row, int column) {
        Span s = getSpan(row, column);
        if (s != null) {
            return s.inside(row, column);
        }
        return false;
    }

    /**
     * Writes rowSpan * columnSpan keys; setSpan(1, 2, 2, 3) keys cells 1:2 through 2:4, six in
     * all. A later overlapping call overwrites the keys the two share, and a zero or negative span
     * stores nothing.
     */
    public void setSpan(int row, int column, int rowSpan, int columnSpan) {
        Span span = new Span(row, column);
        span.rowSpan = rowSpan;
        span.columnSpan = columnSpan;
        for (int r = 0; r < rowSpan; r++) {
            for (int c = 0; c < columnSpan; c++) {
                getSpans().put(new StringBuffer(String.valueOf(row + r)).append(":").append(column + c).toString(), span);
            }
        }
    }
}
