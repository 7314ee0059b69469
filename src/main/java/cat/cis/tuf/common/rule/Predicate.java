package cat.cis.tuf.common.rule;

/**
 * Receives the shared composite result, so implementations can record results while evaluating.
 */
public interface Predicate {
	/**
	 * Return true if predicate meets the criteria
	 */
	public boolean evaluate(
		RuleContext context,
		CompositeRuleResult results)
		throws Exception;
}
