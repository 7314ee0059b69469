/*
 * Tracer that discards all events; DefaultRuleContext uses one as its default.
 */
package cat.cis.tuf.common.rule;

public class NullRuleTracer implements RuleTracer {

	public void trace(Predicate pred, boolean value) {}

	public void trace(Rule rule, RuleContext context, CompositeRuleResult result) {
		
	}

}
