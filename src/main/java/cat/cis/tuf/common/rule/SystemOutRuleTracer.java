package cat.cis.tuf.common.rule;

/**
 * A simple tracer that will display output to the system console.
 */
public class SystemOutRuleTracer implements RuleTracer {

    /**
     * @see cat.cis.tuf.common.rule.RuleTracer#trace(cat.cis.tuf.common.rule.Predicate, boolean)
     */
    public void trace(Predicate predicate, boolean value) {
        // Prints one line per predicate evaluation, using the predicate's toString.
        System.out.println(predicate + " value: " + value);
    }

    /**
     * @see cat.cis.tuf.common.rule.RuleTracer#trace(cat.cis.tuf.common.rule.Rule, cat.cis.tuf.common.rule.RuleContext,
     *      cat.cis.tuf.common.rule.CompositeRuleResult)
     */
    public void trace(Rule rule, RuleContext context, CompositeRuleResult result) {
        // Prints rule, context and result on one line, separated by spaces.
        System.out.println(rule + " " + context + " " + result);
    }
}
