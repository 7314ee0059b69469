/*
 * Default predicate of Rule, so a rule without one runs only setup actions.
 */
package cat.cis.tuf.common.rule;

/**
 * Always evaluates to <code>false</code>.
 */
public class FalseOperand implements Predicate {

	public boolean evaluate(RuleContext context, CompositeRuleResult results) throws Exception {
		return false;
	}

}
