package cat.cis.tuf.common.rule;

/**
 * Provides a useful object for rule determination.
 */
public interface RuleContext {
    /**
     * For accessing context data.
     * 
     * @param key the data key.
     * @return the correlating value.
     */
    public Object get(Object key);

    /**
     * @return the correlating rule tracer.
     */
    public RuleTracer getTracer();

    /**
     * Adds data to the rule context.
     * 
     * @param key the data key.
     * @param value the correlating value.
     */
    public void put(Object key, Object value);

    /**
     * Sets the tracer for this context.
     * 
     * @param tracer the new tracer.
     */
    public void setTracer(RuleTracer tracer);
}
