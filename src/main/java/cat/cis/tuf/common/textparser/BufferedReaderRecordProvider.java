/*
 * Base for record providers that read from a BufferedReader: it holds the reader, peeks for
 * remaining input and closes it, while subclasses supply getRecord. The reader must be set,
 * through the constructor or the setter, before any other call.
 */
package cat.cis.tuf.common.textparser;

import java.io.BufferedReader;
import java.io.IOException;

public abstract class BufferedReaderRecordProvider implements RecordProvider {
  private BufferedReader bufferedReader;

  /**
   * @return Returns the bufferedReader.
   */
  protected BufferedReader getBufferedReader() {
    return bufferedReader;
  }

  public String getRecord() throws ParserException {
    // Subclasses override this, because the base has no record format.
    throw new UnsupportedOperationException("getRecord");
  }

  /**
   * @param newBufferedReader
   *            The bufferedReader to set.
   */
  public void setBufferedReader(BufferedReader newBufferedReader) {
    bufferedReader = newBufferedReader;
  }

  /**
   * True while input remains: peeks at the next character and resets the reader.
   */
  public boolean hasMoreRecords() throws ParserException {
    try {
      // mark(1) allows a reset after one character is read, so the peek consumes no input.
      getBufferedReader().mark(1);
      boolean more = getBufferedReader().read() != -1;
      getBufferedReader().reset();
      return more;
    } catch (IOException e) {
      throw new ParserException(e);
    }
  }

  public void close() throws ParserException {
    try {
      getBufferedReader().close();
    } catch (IOException e) {
      throw new ParserException(e);
    }
  }

  public BufferedReaderRecordProvider(BufferedReader reader) {
    setBufferedReader(reader);
  }
  /**
   * Leaves the reader null until setBufferedReader is called.
   */
  public BufferedReaderRecordProvider() {
    // Default ctor.
  }

}
