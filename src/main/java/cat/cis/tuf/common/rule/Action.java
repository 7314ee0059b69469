package cat.cis.tuf.common.rule;

/**
 * Rule runs actions either as setup actions before its predicate, or after the predicate is true.
 */
public interface Action {

	/**
	 * Do whatever needs to be done.
	 */
	public void perform( RuleContext context, CompositeRuleResult results ) throws Exception;
}
