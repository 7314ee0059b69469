package cat.cis.tuf.common.pdf.element;

import java.io.Serializable;

/**
 * Model of a table.
 * <p>
 * - rows and columns are indexed from 0
 */
public interface TableModel extends Serializable
{
	/**
	 * Return the table cell class at the row, column.
	 * 
	 * @param row Row position
	 * @param column Column position
	 */
	Class getCellClass(final int row, final int column);

	/**
	 * Return the number of columns.
	 * 
	 * @return The number of columns.
	 */
	int getColumnCount();

	/**
	 * Return the column span (colspan) for the specified row and column.
	 * 
	 * @param row The row to get the column span
	 * @param column The column to get the column span
	 * @return The column span
	 */
	int getColumnSpan(final int row, final int column);

	/**
	 * Return the default width of the columns.
	 * 
	 * @return Default width of the columns.
	 */
	double getColumnWidth();

	/**
	 * Return the width of the specified column (coordinate). <i>columnWidth[column]</i>
	 * 
	 * @param column The column to get the width
	 * @return The width of the column
	 */
	double getColumnWidth(final int column);

	/**
	 * Return the number of rows.
	 * 
	 * @return The number of rows
	 */
	int getRowCount();

	/**
	 * @return Returns the default height of the rows.
	 */
	double getRowHeight();

	/**
	 * Return the height of the specified row (coordinate). <i>rowHeight[row]</i>
	 * 
	 * @param row The row to get the height
	 * @return The height of the row
	 */
	double getRowHeight(final int row);

	/**
	 * Return the row span (rowspan) for the specified row and column.
	 * 
	 * @param row The row to get the row span
	 * @param column The column to get the row span
	 * @return The row span
	 */
	int getRowSpan(final int row, final int column);

	/**
	 * Return the value for the specified row and column.
	 * 
	 * @param row Row of the value
	 * @param column Column of the value
	 * @return Value of the row, column
	 */
	Object getValueAt(final int row, final int column);

	/**
	 * Return true if the specified cell is covered by the span of another cell.
	 * 
	 * @param row The row to check
	 * @param column The column to check
	 * @return <code>true</code> if the specified cell is covered by another cell
	 */
	boolean isSpanning(final int row, final int column);

	/**
	 * Set the default width of the columns.
	 * 
	 * @param width Default width of the columns.
	 */
	void setColumnWidth(final double width);

	/**
	 * Set the width of the specified column (coordinate). <i>columnWidth[column]</i>
	 * 
	 * @param column The column to set the width
	 * @param width The width of the column to set
	 */
	void setColumnWidth(final int column, final double width);

	/**
	 * Set the default height of the rows.
	 * 
	 * @param height Default height of the rows.
	 */
	void setRowHeight(final double height);

	/**
	 * Set the height of the specified row (coordinate). <i>rowHeight[row]</i>
	 * 
	 * @param row The row to set the height
	 * @param height The height of the row to set
	 */
	void setRowHeight(final int row, final double height);
}
