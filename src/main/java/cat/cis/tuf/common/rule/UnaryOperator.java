package cat.cis.tuf.common.rule;

/**
 * An unary operator performs an operation on a single {@link Predicate}
 * instance.
 */
public class UnaryOperator implements Predicate {
    private Predicate predicate = null;

    /**
     * @see cat.cis.tuf.common.rule.Predicate#evaluate(cat.cis.tuf.common.rule.RuleContext,
     *      cat.cis.tuf.common.rule.CompositeRuleResult)
     */
    public boolean evaluate(RuleContext context, CompositeRuleResult result) throws Exception {
        // Passes the predicate's value through unchanged. Fails with NullPointerException if no
        // predicate was set.
        boolean val = getPredicate().evaluate(context, result);
        // The context must have a tracer. If it has none, this fails after the predicate has
        // already run.
        context.getTracer().trace(getPredicate(), val);

        return val;
    }

    /**
     * Gets the single predicate for this operator.
     * 
     * @return the predicate.
     */
    private Predicate getPredicate() {
        return this.predicate;
    }

    /**
     * Sets the predicate used for the operation evaluation.
     * 
     * @param newPredicate the new predicate.
     */
    public void setPredicate(Predicate newPredicate) {
        this.predicate = newPredicate;
    }
}
