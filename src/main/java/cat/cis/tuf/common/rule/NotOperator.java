/*
 * Inverts whatever the inherited UnaryOperator evaluation returns.
 */
package cat.cis.tuf.common.rule;

public class NotOperator extends UnaryOperator {

	public boolean evaluate(RuleContext context, CompositeRuleResult results) throws Exception {
		return ! super.evaluate(context, results);
	}

}
