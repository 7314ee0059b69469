package cat.cis.tuf.common.adhoc;

/**
 * There are generally only a fixed number of 'operators' in any query language
 * that can be applied to an array of values. Here we encapsulate those in a
 * single place so that it is easier to manipulate and multiple implementations
 * are shared.
 */
public abstract class Operator implements AdHocQueryGenerator {

	// The representation of the operator in the query.
	private String operator = null;

	// The description used when this object is shown or modelled.
	private String description = null;

	private static final long serialVersionUID = 2720707236595294462L;

	/**
	 * Creates a new instance with an operator representation and a
	 * description.
	 * 
	 * @param newOperator
	 *            java.lang.String
	 * @param newDescription
	 *            java.lang.String
	 */
	protected Operator(String newOperator, String newDescription) {
		this.operator = newOperator;
		this.description = newDescription;
	}
	/**
	 * Provide a descriptive string, for example if the object is to be 
	 * displayed, listed, etc.
	 * so that it can and be listed more easily comprehended.
	 * 
	 * @return String.
	 */
	public String getDescriptiveString() {
		return description;
	}
	/**
	 * Return the query representation of this operator.
	 * 
	 * @return java.lang.String
	 */
	public String getQueryString() {
		return operator;
	}
	/**
	 * Return a human readable representation of this object.
	 * 
	 * @return java.lang.String
	 */
	public String toString() {
		return getDescriptiveString();
	}
}
