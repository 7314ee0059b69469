/*
 * Contract for a named extractor that turns a whole record string into one value.
 */
package cat.cis.tuf.common.textparser;

public interface Field {
  public String getName();

  public Object getValue(String record);

  public void setName(String name);
}
