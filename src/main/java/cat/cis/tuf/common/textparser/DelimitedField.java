/*
 * Extracts one value from a text record by the position of delimiter strings. It starts after the
 * first begin delimiter, or at 0 without one, and ends before a chosen occurrence of the end
 * delimiter, or at the record's end without one. A missing delimiter or an empty value yields the
 * null value, which is 'NO_VALUE' unless set otherwise.
 */
package cat.cis.tuf.common.textparser;

public class DelimitedField extends AbstractField {
  private String endDelimiter;
  private String beginDelimiter;
  private String type;
  /**
   * Number of end delimiters to skip; 0 takes the first one after the start.
   */
  private int occurance = 0;
  private String nullValue = "NO_VALUE";

  public DelimitedField() {
    // Default ctor.
  }
  public DelimitedField(String newName, String newBeginDelimiter, String newEndDelimiter, int newOccurance, String newType) {
    setName(newName);
    setBeginDelimiter(newBeginDelimiter);
    setEndDelimiter(newEndDelimiter);
    setOccurance(newOccurance);
    setType(newType);
  }

  private String getBeginDelimiter() {
    return beginDelimiter;
  }

  private String getEndDelimiter() {
    return endDelimiter;
  }
  
  /**
   * Skips occurance end delimiters from startPos and returns the index of the next one, or -1 if
   * the record runs out first. Example: record 'a=1,2,3;' with begin '=', end ',' and occurance 1
   * gives start 2, skips the comma at 3 and returns 5, so getValue yields '1,2'.
   */
  private int getEndPos(String record, int startPos) {
    int endPos = 0;
    int strtPos = startPos;
    for (int i=0; i < occurance; i++) {
      endPos = record.indexOf(getEndDelimiter(), strtPos);
      if (endPos < 0) {
        return endPos;
      }
      strtPos = endPos + getEndDelimiter().length();
    }
    endPos = record.indexOf(getEndDelimiter(), strtPos);
    
    return endPos;
  }

  /**
   * @return Returns the occurance.
   */
  public int getOccurance() {
    return occurance;
  }
  
  private int getStartPos(String record) {
    int startPos = 0;
    if (getBeginDelimiter() != null) {
      // Only the first begin delimiter in the record counts.
      startPos = record.indexOf(getBeginDelimiter());
      if (startPos < 0) {
        return startPos;
      }
      startPos += getBeginDelimiter().length();
    }
    return startPos;
  }

  /**
   * @return Returns the type.
   */
  public String getType() {
    return type;
  }

  public Object getValue(String record) {
    int startPos = 0;
    int endPos = 0;
    startPos = getStartPos(record);
    if(startPos < 0) {
      return getNullValue();
    }

    if (getEndDelimiter() != null) {
      if (occurance == 0) {
        endPos = record.indexOf(getEndDelimiter(), startPos);
      } else {
        endPos = getEndPos(record, startPos);
      }
      // endPos equal to startPos means an empty value, which is reported as the null value, just
      // like a missing end delimiter.
      if (endPos > -1 && endPos > startPos ) {
        return record.substring(startPos, endPos);
      }
      return getNullValue();
    } else {
      return record.substring(startPos);
    }
  }
  /**
   * @param newBeginDelimiter The beginDelimiter to set.
   */
  public void setBeginDelimiter(String newBeginDelimiter) {
    beginDelimiter = newBeginDelimiter;
  }

  /**
   * @param newEndDelimiter The endDelimiter to set.
   */
  public void setEndDelimiter(String newEndDelimiter) {
    endDelimiter = newEndDelimiter;
  }
  /**
   * @param newOccurance The occurance to set.
   */
  public void setOccurance(int newOccurance) {
    occurance = newOccurance;
  }

  /**
   * @param newType The type to set.
   */
  public void setType(String newType) {
    type = newType;
  }
  /**
   * @return Returns the nullValue.
   */
  private String getNullValue() {
    return nullValue;
  }
  /**
   * @param newNullValue The nullValue to set.
   */
  public void setNullValue(String newNullValue) {
    nullValue = newNullValue;
  }
}
