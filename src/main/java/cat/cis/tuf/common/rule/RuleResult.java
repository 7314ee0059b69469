package cat.cis.tuf.common.rule;

/**
 * Classes implementing this interface hold some result of a rule evaluation.
 */
public interface RuleResult {
    /**
     * Returns the result of the rule evaluation.
     * 
     * @return the result of the evaluation.
     */
    public Object getResult();

    /**
     * Sets the result of the rule evaluation, for use in post-processing the result
     * during the evaluation.
     * 
     * @param o the new result of the evaluation.
     */
    public void setResult(Object o);
}
