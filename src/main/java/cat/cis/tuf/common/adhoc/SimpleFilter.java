package cat.cis.tuf.common.adhoc;

/**
 * A filter made of a single field, an operator and a value,
 * for example <code>age = 12</code>.
 */
public abstract class SimpleFilter implements Filter {

	// The field the filter is applied to
	private Field operand = null;

	// The operator type of the relationship between this field and a value.
	private Operator operator = null;

	// value used for this filter
	private Value value = null;
	private static final long serialVersionUID = 8971991922453745623L;

	protected SimpleFilter() 
	{}
	/**
	 * Creates a new instance with an operand, an operator, and the
	 * value operated upon.
	 * 
	 * @param newOperand
	 *            cat.cis.tuf.common.adhoc.Field
	 * @param newOperator
	 *            cat.cis.tuf.common.adhoc.Operator
	 * @param newValue
	 *            cat.cis.tuf.common.adhoc.Value
	 */
	protected SimpleFilter(Field newOperand, Operator newOperator,
			Value newValue) {
		this.operand = newOperand;
		this.operator = newOperator;
		this.value = newValue;
	}

	/**
	 * Provide a descriptive string, if the object is to be displayed
	 * so that it can and be listed more easily comprehended.
	 * 
	 * @return String.
	 */
	public String getDescriptiveString() {
		StringBuffer sb = new StringBuffer();
		sb.append(getOperand().getDescriptiveString());
		sb.append(getOperator().getDescriptiveString());
		sb.append(getValue().getDescriptiveString());
		return sb.toString();
	}

	/**
	 * Return the operand to which the operator is being applied (i.e.
	 * <code>... <b>age </b>>= 12</code>).
	 * 
	 * @return cat.cis.tuf.common.adhoc.Field.
	 */
	protected Field getOperand() {
		return operand;
	}

	/**
	 * Return the operator applied to the operand of this
	 * <code>Filter</code>.
	 * 
	 * @return cat.cis.tuf.common.adhoc.Operator
	 */
	protected Operator getOperator() {
		return operator;
	}
	/**
	 * Return the query representation of this filter, enclosed in
	 * parentheses.
	 * 
	 * @return java.lang.String
	 */
	public String getQueryString() {
		StringBuffer sb = new StringBuffer();

		sb.append("(");
		sb.append(getOperand().getQueryString());
		sb.append(getOperator().getQueryString());
		sb.append(getValue().getQueryString());
		sb.append(")");

		return sb.toString();
	}
	protected Value getValue() {
		return value;
	}
	/**
	 * Set the operand of this filter.
	 * 
	 * @param newOperand
	 */
	protected void setOperand(Field newOperand) {
		this.operand = newOperand;
	}
	protected void setOperator(Operator newOperator) {
		this.operator = newOperator;
	}

	/**
	 * @param newValue
	 *            cat.cis.tuf.common.adhoc.Value
	 */
	protected void setValue(Value newValue) {
		this.value = newValue;
	}

	/**
	 * Return a 'human readable' representation of this instance.
	 * 
	 * @return java.lang.String
	 */
	public String toString() {
		return getDescriptiveString();
	}
}
