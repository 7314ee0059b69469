package cat.cis.tuf.common.rule;

import java.util.Collection;

/**
 * Rule passes one instance down to its child rules as their default result.
 */
public interface CompositeRuleResult extends RuleResult{
	/**
	 * Adds a <code>RuleResult</code> to this composite result.
	 */
	public void addResult(RuleResult result);
	public RuleResult getFirstResult();
	public Collection getResults();
}
