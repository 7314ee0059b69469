/*
 * Predicate that always fails with a RuleException when evaluated, marking an undefined operand.
 */
package cat.cis.tuf.common.rule;

public class NullOperand implements Predicate {
	public boolean evaluate(RuleContext context, CompositeRuleResult result) throws Exception {
		throw new RuleException("Operand not defined");
	}
}
