package cat.cis.tuf.common.rule;

/**
 * Classes implementing this interface can be notified of evaluated predicate
 * values.
 */
public interface RuleTracer {
    /**
     * For sending predicate evaluations to rule tracers.
     * 
     * @param predicate the predicate.
     * @param value the evaluated value.
     */
    public void trace(Predicate predicate, boolean value);

    /**
     * For sending rule evaluations to rule tracers.
     * 
     * @param rule the rule.
     * @param context the context used for the evaluation.
     * @param result the result of the evaluation.
     */
    public void trace(Rule rule, RuleContext context, CompositeRuleResult result);
}
