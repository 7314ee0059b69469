package cat.cis.tuf.common.rule;

/**
 * A simple terminating <code>Predicate</code> that always evaluates to true.
 */
public class TrueOperand implements Predicate {
    /**
     * @see cat.cis.tuf.common.rule.Predicate#evaluate(cat.cis.tuf.common.rule.RuleContext,
     *      cat.cis.tuf.common.rule.CompositeRuleResult)
     */
    public boolean evaluate(RuleContext context, CompositeRuleResult result) throws Exception {
        // Ignores context and result, so it can serve as a leaf that always passes.
        return true;
    }
}
