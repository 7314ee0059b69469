package cat.cis.tuf.common.textparser;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Treats each line as one record and keeps a single line of look-ahead.
 */
public class LineRecordProvider extends BufferedReaderRecordProvider {
	private String currentRecord;
	private String bufferedRecord;

	public LineRecordProvider() {
		// Default ctor.
	}

	public LineRecordProvider(BufferedReader newBufferedReader) {
		super(newBufferedReader);
	}

	/**
	 * The first call fills the look-ahead, then every call returns it and reads the next line.
	 */
	public String getRecord() throws ParserException {
		if (getBufferedRecord() == null) {
			// This is an initialization process.
			setBufferedRecord(getNextRecord());
		}

		setCurrentRecord(getBufferedRecord());
		setBufferedRecord(getNextRecord());
		return currentRecord;
	}

	/**
	 * Returns null at end of input.
	 */
	private String getNextRecord() throws ParserException {
		try {
			return getBufferedReader().readLine();
		} catch (IOException e) {
			throw new ParserException(e);
		}
	}

	/**
	 * Fills the look-ahead if it is empty. The result is true while a line is buffered.
	 */
	public boolean hasMoreRecords() throws ParserException {
		if (getBufferedRecord() == null) {
			setBufferedRecord(getNextRecord());
		}

		if (getBufferedRecord() != null) {
			return true;
		}
		return false;
	}

	/**
	 * @param newBufferedRecord
	 *            The bufferedRecord to set.
	 */
	private void setBufferedRecord(String newBufferedRecord) {
		bufferedRecord = newBufferedRecord;
	}

	/**
	 * @return Returns the bufferedRecord.
	 */
	private String getBufferedRecord() {
		return bufferedRecord;
	}

	/**
	 * @param newCurrentRecord
	 *            The currentRecord to set.
	 */
	private void setCurrentRecord(String newCurrentRecord) {
		currentRecord = newCurrentRecord;
	}
}
