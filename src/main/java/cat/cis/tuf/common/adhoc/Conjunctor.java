package cat.cis.tuf.common.adhoc;

/**
 * An operator used to join filters together, for example <code>AND</code>
 * or <code>OR</code>.
 */
public abstract class Conjunctor extends Operator {
	private static final long serialVersionUID = -6845586378697770354L;

	/**
	 * Creates a new instance with an operator representation and a
	 * description.
	 * 
	 * @param newOperator
	 *            java.lang.String
	 * @param newDescription
	 *            java.lang.String
	 */
	protected Conjunctor(String newOperator, String newDescription) {
		super(newOperator,newDescription);
	}
}
