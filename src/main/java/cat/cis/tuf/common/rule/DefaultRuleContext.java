/*
 * Map-backed rule context holding arbitrary key/value properties and the tracer that operators and
 * rules report to.
 */
package cat.cis.tuf.common.rule;

import java.util.HashMap;

public class DefaultRuleContext implements RuleContext {

	private HashMap properties = new HashMap();
	/**
	 * Starts as the shared DEFAULT_TRACER; Rule.applyRule swaps in the rule's own tracer only
	 * while the context still holds this exact instance, so any tracer set here is kept.
	 */
	private RuleTracer tracer = DEFAULT_TRACER;

	/**
	 * Subclasses can filter or replace by calling {@link #setTracer(RuleTracer)}.
	 */
	protected static final RuleTracer DEFAULT_TRACER = new NullRuleTracer();
	

	/**
	 * @see cat.cis.tuf.common.rule.RuleContext#get(Object)
	 */
	public Object get(Object key) {
		return getProperties().get(key);
	}

	private HashMap getProperties() {
		return properties;
	}

	public RuleTracer getTracer() {
		return tracer;
	}

	/**
	 * @see cat.cis.tuf.common.rule.RuleContext#put(Object,Object)
	 */
	public void put(Object key, Object value) {
		getProperties().put(key, value);
	}

	public void setTracer(RuleTracer newTracer) {
		tracer = newTracer;
	}
	
	public String toString() {
		return " Context properties: " + getProperties().toString();
	}
}
