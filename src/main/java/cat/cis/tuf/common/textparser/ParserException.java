/*
 * Checked exception of the text parser; the Exception constructors let providers wrap an
 * IOException from their readers.
 */
package cat.cis.tuf.common.textparser;

import cat.cis.tuf.common.util.TUFException;

public class ParserException extends TUFException {

  public ParserException() {
    super();
  }

  public ParserException(String s) {
    super(s);
  }

  public ParserException(Exception target) {
    super(target);
  }

  public ParserException(Exception target, String message) {
    super(target, message);
  }

}
