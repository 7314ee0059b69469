package cat.cis.tuf.common.adhoc;

/**
 * This class encapsulates the direction in which a particular set of results are sorted.
 */
public class SortDirection implements AdHocQueryGenerator {

	// The description used when this object is shown.
	private String description = null;

	// The query representation of the direction.
	private String query = null;

	/**
	 * Ascending order.
	 */
	public final static SortDirection ASCENDING =
		new SortDirection("ascending", "ASC");

	/**
	 * Creates a new instance using the query representation as the
	 * description too.
	 * 
	 * @param query
	 *            java.lang.String
	 */
	public SortDirection(String query) {
		this(query, query);
	}
	private SortDirection() {}
	/**
	 * Descending order.
	 */
	public final static SortDirection DESCENDING =
		new SortDirection("descending", "DESC");

	public SortDirection(String description, String query) 
	{
		this.description = description;
		this.query = query;
	};
	/**
	 * Provide a descriptive string, which if the object is to be displayed is
	 * much more informative than a <code>String</code> representation.
	 * 
	 * @return String.
	 */
	public String getDescriptiveString() {
		return description;
	}
	/**
	 * Return the query representation of the direction.
	 * 
	 * @return java.lang.String
	 */
	public String getQueryString() {
		return query;
	}
	/**
	 * Return a descriptive string of this object.
	 * 
	 * @return java.lang.String
	 */

	public String toString() {
		StringBuffer sb = new StringBuffer(super.toString());

			sb.append(" description = ");
			sb.append("'");
			sb.append(getDescriptiveString());
			sb.append("'");

			sb.append(",");

			sb.append(" query = ");
			sb.append("'");
			sb.append(getQueryString());
			sb.append("'");

		return sb.toString();
	}
}
