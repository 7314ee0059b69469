package cat.cis.tuf.common.textparser;

/**
 * A field whose value is a whole nested record, parsed with its own schema.
 */
public class CompoundField extends AbstractField {
  private Schema schema;

  public CompoundField(Schema newSchema) {
    setSchema(newSchema);
  }

  /**
   * The nested schema is given the entire record, not a slice of it.
   */
  public Object getValue(String record) {
    return getSchema().getRecordObject(record);
  }

  /**
   * @return Returns the schema.
   */
  private Schema getSchema() {
    return schema;
  }

  /**
   * @param newSchema The schema to set.
   */
  private void setSchema(Schema newSchema) {
    schema= newSchema;
  }

}
