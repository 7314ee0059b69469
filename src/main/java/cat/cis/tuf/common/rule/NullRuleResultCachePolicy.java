/*
 * Cache policy that stores nothing and always misses, so every applyRule evaluates the rule
 * afresh.
 */
package cat.cis.tuf.common.rule;

public class NullRuleResultCachePolicy implements RuleResultCachePolicy {

	public void cache(CompositeRuleResult result, RuleContext context) {
	}

	public CompositeRuleResult getResult(RuleContext context) {
		return null;
	}

}
