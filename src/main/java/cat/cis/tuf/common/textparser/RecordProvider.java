/*
 * Source of raw record strings, used as hasMoreRecords then getRecord in a loop and closed when
 * done, as RecordParser does.
 */
package cat.cis.tuf.common.textparser;

public interface RecordProvider {
	public String getRecord() throws ParserException;

	public boolean hasMoreRecords() throws ParserException;

	public void close() throws ParserException;
}
