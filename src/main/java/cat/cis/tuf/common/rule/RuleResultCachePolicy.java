/*
 * Stores a CompositeRuleResult against a RuleContext and looks it up later.
 */
package cat.cis.tuf.common.rule;

public interface RuleResultCachePolicy {
    public void cache(CompositeRuleResult result, RuleContext context);
    public CompositeRuleResult getResult(RuleContext context);
}
