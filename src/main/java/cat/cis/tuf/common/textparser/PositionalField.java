/*
 * Extracts a fixed-width value from a record by zero-based character positions, with the end
 * position exclusive.
 */
package cat.cis.tuf.common.textparser;

public class PositionalField extends AbstractField {
  private int startPos;
  private int endPos;
  private String type;

  public PositionalField() {
    // Default ctor
  }

  public PositionalField(String newName, int newStartPos, int newEndPos, String newType) {
    setName(newName);
    setStartPos(newStartPos);
    setEndPos(newEndPos);
    setType(newType);
  }

  private int getEndPos() {
    return endPos;
  }

  private int getStartPos() {
    return startPos;
  }

  public String getType() {
    return type;
  }

  public Object getValue(String record) {
    // For 'ABCDEFGH' with start 3 and end 6 this returns 'DEF'; a record shorter than the end
    // position makes substring throw StringIndexOutOfBoundsException.
    return record.substring(getStartPos(), getEndPos());
  }

  public void setEndPos(int newEndPos) {
    endPos = newEndPos;
  }

  public void setStartPos(int newStartPos) {
    startPos = newStartPos;
  }

  public void setType(String newType) {
    type = newType;
  }
}
