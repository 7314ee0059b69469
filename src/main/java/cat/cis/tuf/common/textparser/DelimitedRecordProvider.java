/*
 * Splits a reader's lines into records that start after a begin marker and end before an end
 * marker, possibly across several lines. A record's first text is held in startRecord as a
 * look-ahead: hasMoreRecords fills it, and getRecord fills it if needed, consumes it and clears
 * it. Lines are joined without separators, text after an end marker is dropped, and lines before
 * the next begin marker are skipped.
 */
package cat.cis.tuf.common.textparser;

import java.io.BufferedReader;
import java.io.IOException;

public class DelimitedRecordProvider extends BufferedReaderRecordProvider {
	private String recordBegin = null;
	private String recordEnd = null;
	private String startRecord = null;
	
	/**
	 * Character limit for a multi-line continuation. It is checked before each line is appended,
	 * so the buffer can pass it by up to one line.
	 */
	private static final long MAX_BUFF_SIZE = 32768;

	public DelimitedRecordProvider() {
		// Default ctor.
	}

	public DelimitedRecordProvider(BufferedReader newBufferedReader, String newRecordBegin, String newRecordEnd) {
		super(newBufferedReader);
		setRecordBegin(newRecordBegin);
		setRecordEnd(newRecordEnd);
	}

	public String getRecord() throws ParserException {
		String tempStartRecord = getStartRecord();
		String record = null;
		
		if (tempStartRecord == null) {
			return null;
		}
		
		// If the end marker is on the same line, the record is cut there; otherwise the following
		// lines are appended. Example: begin '<', end '>', lines 'x<ab' and 'cd>y' give 'ab' and
		// then 'cd', so the record is 'abcd'.
		int endPos = getRecordEndPos(tempStartRecord);
		if (endPos > -1) {
			record = tempStartRecord.substring(0, endPos);
		} else {
			String tempEndRecord = getEndRecord();
			// A null continuation means the size limit was passed, and the record comes back null.
			if (tempEndRecord != null) {
				StringBuffer buffer = new StringBuffer();
				buffer.append(tempStartRecord);
				buffer.append(tempEndRecord);
				record = buffer.toString();
			}
		}
		// Clears the look-ahead so that the next call scans for a new begin marker.
		setStartRecord(null);
		return record;
	}


	/**
	 * Reads lines until one holds the begin marker, or takes the next line if no marker is set;
	 * returns null at end of input.
	 */
	private String getStartRecord() throws ParserException {
	  if (startRecord == null) {
		String tempRecord = null;
		int startPos = 0;
		tempRecord = getLine();
		while (startRecord == null && tempRecord != null) {
			startPos = getRecordStartPos(tempRecord);
			if (startPos > -1) {
				// The begin marker itself is left out of the record; without one the whole line starts it.
				startRecord = tempRecord.substring(startPos + ((getRecordBegin() == null) ? 0 : getRecordBegin().length()));
			} else {
				tempRecord = getLine();
			}
		}
	  }
	  return startRecord;
	}

	private String getEndRecord() throws ParserException {
		String tempRecord = null;
		int endPos = 0;
		StringBuffer buffer = new StringBuffer();
		
		// Uses the base peek, not this class's hasMoreRecords, which would read a new start
		// record.
		while (super.hasMoreRecords()) {
			if (buffer.length() > MAX_BUFF_SIZE) {
				return null;
			}
			tempRecord = getLine();
			endPos = getRecordEndPos(tempRecord);
			if (endPos > -1) {
				buffer.append(tempRecord.substring(0, endPos));
				return buffer.toString();
			} 
			buffer.append(tempRecord);
		}
		// Incomplete record.
		return buffer.toString();
	}

	private int getRecordStartPos(String record) {

		if (getRecordBegin() == null) {
			return 0;
		}
		 
		if (record == null) {
			return -1;
		}
		return record.indexOf(getRecordBegin());
	}

	/**
	 * Without an end marker every line ends at its own length, so each record is one line.
	 */
	private int getRecordEndPos(String record) {
		if (getRecordEnd() == null) {
			return record.length();
		}
		 
		return record.indexOf(getRecordEnd());
	}

	private String getLine() throws ParserException {
		try {
			return getBufferedReader().readLine();
		} catch (IOException e) {
			throw new ParserException(e);
		}
	}

	/**
	 * @return Returns the recordBegin.
	 */
	private String getRecordBegin() {
		return recordBegin;
	}

	/**
	 * @return Returns the recordEnd.
	 */
	private String getRecordEnd() {
		return recordEnd;
	}
	/**
	 * @param newRecordBegin The recordBegin to set.
	 */
	public void setRecordBegin(String newRecordBegin) {
		recordBegin = newRecordBegin;
	}
	/**
	 * @param newRecordEnd The recordEnd to set.
	 */
	public void setRecordEnd(String newRecordEnd) {
		recordEnd = newRecordEnd;
	}
	public boolean hasMoreRecords() throws ParserException {
	  if (getStartRecord() != null) {
	  	return true;
	  }
	  return false;
	}
	/**
	 * @param newStartRecord The startRecord to set.
	 */
	private void setStartRecord(String newStartRecord) {
		startRecord = newStartRecord;
	}
}
