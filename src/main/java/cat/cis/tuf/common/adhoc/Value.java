package cat.cis.tuf.common.adhoc;

/**
 * This class is embedable by a Filter for holding a predetermined 'value'.
 * That is, the second reference in a relational filter.
 */
public class Value implements AdHocQueryGenerator {

	/**
	 * The value held by this object.
	 */
	private Object theValue = null;
	private static final long serialVersionUID = 983619176365075634L;

	/**
	 * Creates a new instance holding the given value.
	 * 
	 * @param newValue
	 *            java.lang.Object
	 */
	public Value(Object newValue) {
		theValue = newValue;
	}
	protected Value(Value value) 
	{
		this(value.getValue());
	}
	/**
	 * Provide a descriptive string, if the object is to be displayed so that it
	 * can and be listed more easily comprehended.
	 * 
	 * @return String.
	 */
	public String getDescriptiveString() {
		return theValue.toString();
	}

	/**
	 * Return the query representation of the value held by this object.
	 * 
	 * @return java.lang.String
	 */
	public String getQueryString() {
		return theValue.toString();
	}
	/**
	 * Return a human readable representation of the actual value represented by
	 * this object.
	 * 
	 * @return java.lang.String
	 */
	public String toString() {
		return getDescriptiveString();
	}
	public Object getValue()
	{
		return theValue;
	}
}
