package cat.cis.tuf.common.textparser;

/**
 * Holds the field name; subclasses supply the value extraction.
 */
public abstract class AbstractField implements Field {
  private String name;
  /**
   * @return Returns the name.
   */
  public String getName() {
    return name;
  }
  /**
   * Subclasses must override this; the base version always throws.
   */
  public Object getValue(String record) {
    throw new UnsupportedOperationException("getValue");
  }
  /**
   * @param newName The name to set.
   */
  public void setName(String newName) {
    name = newName;
  }
}
