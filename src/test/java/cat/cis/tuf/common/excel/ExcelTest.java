/*
 * Writes two data sources into one workbook in memory with ExcelWriter and reads the bytes back
 * with ExcelReader. Each source is built from arrays: headers, rows as String arrays, and a
 * DataHandler that walks one row's cells. The round trip checks sheet names, the header row,
 * numeric reads of cells given as text, and that a text cell refuses a numeric read.
 */
package cat.cis.tuf.common.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.Test;

public class ExcelTest {

	private static DataSource source(final String[] headers, final String[][] rows) {
		return new DataSource() {
			public Enumeration getColumnHeaders() {
				return new Vector(Arrays.asList(headers)).elements();
			}

			public Enumeration getData() {
				return new Vector(Arrays.asList(rows)).elements();
			}

			public DataHandler getDataHandler() {
				return new DataHandler() {
					// The handler holds a cursor: setRow resets it to 0, and hasMoreData and
					// getNextCell move it across that one row only.
					private String[] row;
					private int i;

					public void setRow(Object r) {
						row = (String[]) r;
						i = 0;
					}

					public boolean hasMoreData() {
						return i < row.length;
					}

					public String getNextCell() {
						return row[i++];
					}
				};
			}
		};
	}

	private static ExcelReader writeAndRead() throws Exception {
		ExcelWriter writer = new ExcelWriter(source(new String[] {"id", "amount"},
				new String[][] {{"1", "2.5"}, {"2", "-7"}}));
		writer.addDataSource(source(new String[] {"name"}, new String[][] {{"alpha"}, {"beta"}}));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writer.writeTo(out);
		// The size the writer reports must equal the bytes it wrote to the stream.
		assertEquals(out.size(), writer.size());
		return new ExcelReader(new ByteArrayInputStream(out.toByteArray()));
	}

	@Test
	public void writesOneSheetPerDataSourceAndReadsItBack() throws Exception {
		ExcelReader reader = writeAndRead();
		Worksheet numbers = reader.getNextWorksheet();
		// Sheets are named by the position of their data source, starting at "Sheet 0".
		assertEquals("Sheet 0", numbers.getName());
		// Row 0 holds the column headers, so data rows start at row 1.
		Row header = numbers.getNextRow();
		assertEquals("id", header.getNextCell().getStringContents());
		assertEquals("amount", header.getCell(1).getStringContents());
		Row first = numbers.getNextRow();
		// The cells "1" and "2.5" were given as strings, yet read back as an int and a double.
		assertEquals(1, first.getNextCell().getIntContents());
		assertEquals(2.5, first.getNextCell().getDoubleContents(), 0);
		assertFalse(first.hasMoreCells());
		assertEquals(-7L, numbers.getNextRow().getCell(1).getLongContents());
		assertFalse(numbers.hasMoreRows());

		Worksheet labels = reader.getNextWorksheet();
		assertFalse(reader.hasMoreWorksheets());
		assertEquals("Sheet 1", labels.getName());
		// Row 2 is the second data row, "beta", after the header at row 0 and "alpha" at row 1.
		assertEquals("beta", labels.getRow(2).getCell(0).getStringContents());
	}

	@Test(expected = ExcelReaderConversionException.class)
	public void labelIsNotANumber() throws Exception {
		// Sheet 1, row 1, cell 0 is "alpha", which has no double value, so the read must throw.
		writeAndRead().getWorksheet(1).getRow(1).getCell(0).getDoubleContents();
	}
}
