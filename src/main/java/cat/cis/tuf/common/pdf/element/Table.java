package cat.cis.tuf.common.pdf.element;

import cat.cis.tuf.common.pdf.Dimension;
import cat.cis.tuf.common.pdf.Document;
import cat.cis.tuf.common.pdf.Graphics;
import cat.cis.tuf.common.pdf.Page;

import java.util.Hashtable;

/**
 * Table element. The table contains cells and can have a header and footer.
 * <p>
 * When creating a <code>Table</code>, the constructor needs an argument of a class implementing a
 * <code>TableModel</code> interface.
 * <p>
 * The header and footer each have a <code>CellRenderer</code>.
 */
public class Table extends Element
{
	private static final int HEADER = -1;
	private static final int FOOTER = -2;
	private Hashtable renderers;
	private TableModel model;
	private CellRenderer header;
	private CellRenderer footer;
	private double cellBorder = 1;
	private double cellSpacing = 2;
	private double cellPadding = 2;
	private boolean headerFooterBorderPainted;
	private boolean autoColumnBreak;
	private Document document;

	/**
	 * Table constructor with a specific table model.
	 * 
	 * @param model TableModel to use for the table
	 */
	public Table(final TableModel model)
	{
		setModel(model);
	}

	/**
	 * A positive spacing is used as the gap between cells. Otherwise each gap is minus the border,
	 * so neighbouring borders overlap and draw as one line. With border 1 and spacing 0 the gap is
	 * -1.
	 */
	private double adjustCellSpacing()
	{
		return (cellSpacing > 0) ? cellSpacing : -cellBorder;
	}

	/**
	 * Create the prefered size of the table.
	 */
	protected Dimension createPreferredSize()
	{
		// Initialize the cell sizes to display the table
		initCellSizes();

		// initCellSizes must run first: auto-sized rows and columns hold negative sizes until it
		// replaces them.
		double height = getHeight(0, getRowCount());
		height += paintHF(null, getHeader(), 0, 0, 0);
		height += paintHF(null, getFooter(), 0, 0, 0);
		return new Dimension(getWidth(0, getColumnCount()), height);
	}

	/**
	 * Return false to indicate that a table can be page broken.
	 */
	public boolean forcePageBreak()
	{
		// Tables are split across pages by paint, so no page break is forced beforehand.
		return false;
	}

	/**
	 * Return the cell border.
	 * 
	 * @return The cell border
	 */
	public double getCellBorder()
	{
		return cellBorder;
	}

	/**
	 * Return the padding between a cell and its border.
	 * 
	 * @return The padding between a cell and its border
	 */
	public double getCellPadding()
	{
		return cellPadding;
	}

	/**
	 * Return the cell renderer for the specified row and column.
	 * 
	 * @param row The row to retrieve
	 * @param column The column to retrieve
	 */
	public CellRenderer getCellRenderer(final int row, final int column)
	{
		// HEADER and FOOTER are negative row numbers that can never be model rows.
		if (row == HEADER)
		{
			return getHeader();
		}
		else if (row == FOOTER)
		{
			return getFooter();
		}

		// Without a model, every cell uses the Object renderer.
		Class c = Object.class;
		if (model != null)
		{
			c = model.getCellClass(row, column);
		}
		return getCellRenderer(c);
	}

	/**
	 * Return the <code>CellRenderer</code> for the class.
	 * 
	 * @param rendererClass Class to retrieve the <code>CellRenderer</code>
	 * @return The <code>CellRenderer</code>
	 */
	public CellRenderer getCellRenderer(final Class rendererClass)
	{
		CellRenderer renderer = null;
		if (renderers != null)
		{
			renderer = (CellRenderer)renderers.get(rendererClass);
		}
		if (renderer == null)
		{
			// When no renderer is registered for Object, a default one is created on demand. Any
			// class without its own renderer falls back to it.
			if (rendererClass == Object.class)
			{
				setCellRenderer(Object.class, new DefaultCellRenderer());
			}
			renderer = getCellRenderer(Object.class);
		}
		return renderer;
	}

	private Dimension getCellSize(final int row, final int col, final double fixedWidth)
	{
		Element elem = prepareRenderer(row, col);
		if ((fixedWidth > 0) && (elem != null))
		{
			// Setting the width before asking for the preferred size makes wrapping content report
			// its height at that width.
			elem.getBounds().width = fixedWidth;
		}
		return (elem != null) ? elem.createPreferredSize() : null;
	}

	/**
	 * Return the cell spacing (space between cells).
	 * 
	 * @return The cell spacing
	 */
	public double getCellSpacing()
	{
		return cellSpacing;
	}

	/**
	 * Return the number of columns in the table.
	 * 
	 * @return The number of columns in the table
	 */
	public int getColumnCount()
	{
		return (model == null) ? 0 : model.getColumnCount();
	}

	/**
	 * Return the column width.
	 * 
	 * @param column The column to get the width
	 * @return The column width
	 */
	public double getColumnWidth(final int column)
	{
		return (model == null) ? 0 : model.getColumnWidth(column);
	}

	/**
	 * Return the footer renderer.
	 * 
	 * @return The footer renderer
	 */
	public CellRenderer getFooter()
	{
		return footer;
	}

	/**
	 * Return the header renderer.
	 * 
	 * @return header renderer
	 */
	public CellRenderer getHeader()
	{
		return header;
	}

	private double getHeight(final int start, final int end)
	{
		double d = 0;
		// end is clamped to the last row. Spacing goes only between rows, so rows of 10 and 12
		// with spacing 2 give 24. With spacing 0 and border 1 they give 21.
		int max = Math.min(end, getRowCount() - 1);
		for (int i = start; i <= max; i++)
		{
			if (i != start)
			{
				d += adjustCellSpacing();
			}
			d += getRowHeight(i);
		}
		return d;
	}

	private int getLastCol(final int col)
	{
		// Keeps stretching lastCol while any row in the range spans past it. The result is clamped
		// to the column count.
		int rows = getRowCount();
		int lastCol = col;
		int maxCols = 0;
		for (int i = col; i <= lastCol; i++)
		{
			maxCols = 0;
			for (int j = 0; j < rows; j++)
			{
				maxCols = Math.max(maxCols, model.getColumnSpan(j, i));
			}
			lastCol += maxCols - 1;
		}
		return Math.min(lastCol, getColumnCount());
	}

	private int getLastRow(final int row)
	{
		// Keeps stretching lastRow while any column in the range spans past it. The result is
		// clamped to the row count, which the callers treat as "no rows left".
		int columns = getColumnCount();
		int lastRow = row;
		int maxRows = 0;
		for (int i = row; i <= lastRow; i++)
		{
			maxRows = 0;
			for (int j = 0; j < columns; j++)
			{
				maxRows = Math.max(maxRows, model.getRowSpan(i, j));
			}
			lastRow += maxRows - 1;
		}
		return Math.min(lastRow, getRowCount());
	}

	/**
	 * Return the underlying model of the table.
	 * 
	 * @return Table model
	 */
	public TableModel getModel()
	{
		return model;
	}

	/**
	 * Return the number of rows in the table.
	 * 
	 * @return The number of rows in the table
	 */
	public int getRowCount()
	{
		return (model == null) ? 0 : model.getRowCount();
	}

	/**
	 * Return the row height.
	 * 
	 * @param row The row to get the height
	 * @return The row height
	 */
	public double getRowHeight(final int row)
	{
		return (model == null) ? 0 : model.getRowHeight(row);
	}

	private double getWidth(final int start, final int end)
	{
		double d = 0;
		int max = Math.min(end, getColumnCount() - 1);
		for (int i = start; i <= max; i++)
		{
			if (i != start)
			{
				d += adjustCellSpacing();
			}
			d += getColumnWidth(i);
		}
		return d;
	}

	// Rows and columns with a negative size are sized to fit their content.
	private void initCellSizes()
	{
		int rowCount = getRowCount();
		int colCount = getColumnCount();
		double extra = (getCellBorder() + getCellPadding()) * 2;
		double rowHeight = 0;
		double[] colWidth = new double[colCount];
		Dimension d = null;
		for (int row = 0; row < rowCount; row++)
		{
			rowHeight = 0;
			for (int col = 0; col < colCount; col++)
			{
				double fixedWidth = getColumnWidth(col) - extra;
				d = getCellSize(row, col, fixedWidth);
				if (d != null)
				{
					colWidth[col] = Math.max(colWidth[col], d.getWidth());
					rowHeight = Math.max(rowHeight, d.getHeight());
				}
			}
			if (getRowHeight(row) < 0)
			{
				model.setRowHeight(row, rowHeight + extra);
			}
		}
		for (int i = 0; i < colWidth.length; i++)
		{
			if (getColumnWidth(i) < 0)
			{
				model.setColumnWidth(i, colWidth[i] + extra);
			}
		}
	}

	/**
	 * Return true if the table automatically breaks columns.
	 * 
	 * @return <code>false</code> when not breaking columns
	 */
	public boolean isAutoColumnBreak()
	{
		return autoColumnBreak;
	}

	/**
	 * @return Returns the headerFooterBorderPainted.
	 */
	public boolean isHeaderFooterBorderPainted()
	{
		return headerFooterBorderPainted;
	}

	/**
	 * Paint the table.<br>
	 * 
	 * @param g Graphics object for painting the table
	 */
	public void paint(final Graphics g)
	{
		paint(g, 0, 0, 0);
	}

	/**
	 * Paint the table.
	 * 
	 * @param g Graphics object for painting the table
	 * @param startRow Index of the first row to paint
	 * @param xstartCol Index of the first column to paint
	 * @param index Page index
	 */
	protected void paint(final Graphics g, final int startRow, final int xstartCol, final int index)
	{
		Graphics cg = g;
		int pageIndex = index;
		int colCount = getColumnCount();
		int rowCount = getRowCount();
		// Header and footer are repeated on every page, so their height is taken off each page's
		// usable height. A null Graphics only measures them.
		double hfHeight = paintHF(null, getHeader(), 0, 0, index) + paintHF(null, getFooter(), 0, 0, index);

		int lastRow;
		for (int startRow1 = startRow; startRow1 < rowCount; startRow1 = lastRow + 1)
		{
			double maxWidth = getViewWidth();
			double maxHeight = getViewHeight() - hfHeight;
			lastRow = getLastRow(startRow1, rowCount, maxHeight);
			if (this.autoColumnBreak)
			{
				// With automatic column break, column blocks always start at 0 and xstartCol is
				// not used. Each further column block of the same rows goes onto a new page.
				for (int startCol = 0; startCol < colCount;)
				{
					int lastCol = getLastCol(startCol);
					int groupEnd = lastCol;
					// Widens the column block span group by span group until it is wider than the
					// view or the columns run out.
					for (int last = lastCol; (lastCol < colCount) && (!(getWidth(startCol, lastCol) > maxWidth)); last = lastCol)
					{
						lastCol = getLastCol(last + 1);
					}
					if (lastCol == groupEnd)
					{
						// A first group wider than the view still gets a page of its own.
						lastCol = Math.min(groupEnd + 1, colCount);
					}
					paintCells(cg, startRow1, startCol, lastRow, lastCol - 1, pageIndex);
					startCol = lastCol;
					if (startCol < colCount)
					{
						Page page = cg.getParent().getNextPage();
						getBounds().setY(page.getViewY());
						getBounds().setHeight(page.getViewHeight());
						cg = page.getGraphics();
						pageIndex++;
					}
				}
			}
			else
			{
				paintCells(cg, startRow1, xstartCol, lastRow, colCount - 1, pageIndex);
			}
			// When rows remain, painting moves to the next page. The bounds are reset to that
			// page's view area so that getViewY and getViewHeight refer to it.
			if (lastRow + 1 < rowCount)
			{
				Page page = cg.getParent().getNextPage();
				page.getCurrentLine().clear();
				getBounds().setY(page.getViewY());
				getBounds().setHeight(page.getViewHeight());
				cg = page.getGraphics();
				pageIndex++;
			}
		}
	}

	/**
	 * Grows the row block one span group at a time while its height stays within maxHeight, and
	 * returns the end of the last group that fit. If even the first group is too tall, its end is
	 * still returned, so every page takes at least one group and paint always moves forward.
	 */
	private int getLastRow(final int startRow, final int rowCount, final double maxHeight)
	{
		int lastRow = getLastRow(startRow);
		int last = lastRow;
		for (; (lastRow < rowCount) && (!(getHeight(startRow, lastRow) > maxHeight)); lastRow = getLastRow(last + 1))
		{
			last = lastRow;
		}
		lastRow = last;
		return lastRow;
	}

	private double paintCell(final Graphics g, final int row, final int column, final double px, final double py)
	{
		// A cell covered by another cell's span draws nothing but still returns its width, so x
		// moves past it.
		if (!model.isSpanning(row, column))
		{
			// The border stroke is centred on the cell edge, so content is inset by padding plus
			// half the border. Padding 2 and border 1 give 1.5 on each side, leaving width pw - 3.
			double cellOffset = cellPadding + (cellBorder / 2);
			int rowSpan = model.getRowSpan(row, column);
			int colSpan = model.getColumnSpan(row, column);
			double pw = getWidth(column, column + colSpan - 1);
			double ph = getHeight(row, row + rowSpan - 1);
			Element elem = prepareRenderer(row, column);
			g.translate(cellOffset, cellOffset);
			g.drawElement(elem, px, py, pw - (cellOffset * 2), ph - (cellOffset * 2));
			// The translation is undone before the border is drawn, so the border sits on the cell
			// rectangle itself.
			g.translate(-cellOffset, -cellOffset);
			paintCellBorder(g, px, py, pw, ph);
		}
		return getColumnWidth(column);
	}

	/**
	 * Paint the cell border.
	 * 
	 * @param g Graphic object to draw with
	 * @param px X coordinate of the cell
	 * @param py Y coordinate of the cell
	 * @param pw Width of the cell
	 * @param ph Height of the cell
	 */
	private void paintCellBorder(final Graphics g, final double px, final double py, final double pw, final double ph)
	{
		if (cellBorder > 0)
		{
			g.setStrokeColor(getForeground());
			g.setDrawStyle("s", false);
			g.setStrokeWidth(cellBorder);
			g.drawRect(px, py, pw, ph);
		}
	}

	/**
	 * Paint cells <code>startRow..stopRow</code> and <code>startCol..stopCol</code>.
	 * 
	 * @param g Graphic object to draw with
	 * @param startRow First row to paint
	 * @param startCol First column to paint
	 * @param stopRow Last row to paint (inclusive)
	 * @param stopCol Last column to paint (inclusive)
	 */
	private void paintCells(final Graphics g, final int startRow, final int startCol, final int stopRow, final int stopCol, final int index)
	{
		// Starting half a border in keeps the first stroke inside the view.
		double offset = cellBorder / 2;
		double px = getViewX() + offset;
		double py = getViewY() + offset;
		// The header comes first and pushes the rows down. The footer is drawn just below the last
		// row painted.
		py += paintHF(g, getHeader(), px, py, index);
		for (int row = startRow; row <= stopRow; row++)
		{
			for (int col = startCol; col <= stopCol; col++)
			{
				px += paintCell(g, row, col, px, py) + adjustCellSpacing();
			}
			py += getRowHeight(row) + adjustCellSpacing();
			px = getViewX() + offset;
		}
		paintHF(g, getFooter(), px, py, index);
	}

	/**
	 * Paint the header or footer.
	 * 
	 * @param g Graphic object to draw with
	 * @param px X coordinate
	 * @param py Y coordinate
	 * @return Returns the height of the header or footer
	 */
	private double paintHF(final Graphics g, final CellRenderer hf, final double px, final double py, final int index)
	{
		if (hf == null)
		{
			return 0;
		}
		// The page index is passed as the value, so a header or footer can differ from page to
		// page.
		Element elem = hf.getElement(new Integer(index));
		if (elem == null)
		{
			return 0;
		}
		double offset = cellPadding + (cellBorder / 2);
		elem.setBounds(px, py, getViewWidth() - (offset * 2), 0);
		// The height starts at 0 and revalidate works out the preferred height for the given
		// width.
		elem.revalidate();
		Dimension d = elem.getPreferredSize();
		// Content 10, border 1, spacing 2 and padding 2 give 17.
		double dh = d.getHeight() + cellBorder + adjustCellSpacing() + (cellPadding * 2);
		if (g != null)
		{
			g.drawElement(elem, px + offset, py + offset, elem.getWidth(), d.getHeight());
			if (isHeaderFooterBorderPainted())
			{
				paintCellBorder(g, px, py, getViewWidth(), d.getHeight() + (offset * 2));
			}
		}
		return dh;
	}

	/**
	 * Prepare the cell renderer for the specified row or column.
	 * 
	 * @param row The row to retrieve
	 * @param col The column to retrieve
	 */
	protected Element prepareRenderer(final int row, final int col)
	{
		CellRenderer renderer = getCellRenderer(row, col);
		if (renderer != null)
		{
			Object obj = null;
			if ((row == HEADER) || (row == FOOTER))
			{
				// Header and footer rows are given their column index instead of a model value.
				obj = new Integer(col);
			}
			else
			{
				obj = model.getValueAt(row, col);
			}
			Element elem = renderer.getElement(obj);
			if ((elem != null) && (document != null))
			{
				elem.setDocument(document);
			}
			return elem;
		}
		return null;
	}

	/**
	 * Table should automatically break to fit content column width.
	 * 
	 * @param autoColumnBreak <code>true</code> if columns should automatically breaks
	 */
	public void setAutoColumnBreak(final boolean autoColumnBreak)
	{
		this.autoColumnBreak = autoColumnBreak;
	}

	/**
	 * Set the cell border. Whenever possible, the constructed border is in a collapsed format (ie,
	 * each cell has 1 unit of borderline using <i>cellBorder 1</i> and <i>cellSpacing 0</i>).
	 * 
	 * @param border Cell border
	 */
	public void setCellBorder(final double border)
	{
		// A spacing of 0 or less collapses borders: see adjustCellSpacing.
		cellBorder = border;
	}

	/**
	 * Set the padding between a cell border and its contents.
	 * 
	 * @param padding Padding between a cell border and its contents
	 */
	public void setCellPadding(final double padding)
	{
		cellPadding = padding;
	}

	/**
	 * Set the cell renderer for the class.
	 * 
	 * @param rendererClass Class of the value.
	 * @param renderer The cell renderer
	 */
	public void setCellRenderer(final Class rendererClass, final CellRenderer renderer)
	{
		if (renderers == null)
		{
			renderers = new Hashtable();
		}
		renderers.put(rendererClass, renderer);
	}

	/**
	 * Cells are measured in the fonts that the document draws them with.
	 */
	public void setDocument(final Document doc)
	{
		document = doc;
	}

	/**
	 * Set the cell spacing (between cells).<br>
	 * 
	 * @param spacing Cell spacing (between cells)
	 */
	public void setCellSpacing(final double spacing)
	{
		cellSpacing = spacing;
	}

	/**
	 * Set the bottom of the table.<br>
	 * 
	 * @param footer Renderer of the footer
	 */
	public void setFooter(final CellRenderer footer)
	{
		this.footer = footer;
	}

	/**
	 * Set the top of the table.<br>
	 * 
	 * @param header Renderer of the header
	 */
	public void setHeader(final CellRenderer header)
	{
		this.header = header;
	}

	/**
	 * Set whether header and footer tables should be bordered.
	 * 
	 * @param headerFooterBorderPainted <code>true</code> if the header and footer tables should be
	 * bordered
	 */
	public void setHeaderFooterBorderPainted(final boolean headerFooterBorderPainted)
	{
		this.headerFooterBorderPainted = headerFooterBorderPainted;
	}

	/**
	 * Set the <code>TableModel</code> for the table.
	 * 
	 * @param tableModel The <code>TableModel</code> for the table
	 */
	public void setModel(final TableModel tableModel)
	{
		this.model = tableModel;
	}
}
