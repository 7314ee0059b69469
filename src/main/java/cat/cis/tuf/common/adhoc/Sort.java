package cat.cis.tuf.common.adhoc;

/**
 * This class describes a single field by which the results will be sorted and
 * the order in which to sort them.
 */
public class Sort implements AdHocQueryGenerator {

	// Used to keep track the field which will be sorted.
	private Field field = null;

	// that is, either 'ascending' or 'descending'
	private SortDirection direction = null;

	/**
	 * Creates a new instance with a Field and a Direction.
	 * 
	 * @param newField
	 *            cat.cis.tuf.common.adhoc.Field
	 * @param newDirection
	 *            cat.cis.tuf.common.adhoc.SortDirection
	 */
	public Sort(Field newField, SortDirection newDirection) {
		this.field = newField;
		this.direction = newDirection;
	}

	/**
	 * Provide a descriptive string, which if the object is to be displayed is
	 * much more informative than a <code>String</code> representation.
	 * 
	 * @return String.
	 */
	public String getDescriptiveString() {
		StringBuffer sb = new StringBuffer();
		sb.append(field.getDescriptiveString());
		sb.append(" ");
		sb.append(direction.getDescriptiveString());
		return sb.toString();
	}
	/**
	 * Return the query string of the field followed by that of the
	 * direction.
	 * 
	 * @return java.lang.String
	 */
	public String getQueryString() {
		StringBuffer sb = new StringBuffer();
		sb.append(field.getQueryString());
		sb.append(" ");
		sb.append(direction.getQueryString());
		return sb.toString();
	}
	public SortDirection getSortDirection() {
		return direction;
	}
	public Field getField() {
		return field;
	}
}
