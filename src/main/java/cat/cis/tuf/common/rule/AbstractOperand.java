/*
 * Base for predicates that carry named parameters in a map created on first use; subclasses supply
 * evaluate and read settings through getParameter, which returns null for an absent key.
 */
package cat.cis.tuf.common.rule;

import java.util.HashMap;

public abstract class AbstractOperand implements Predicate {

	private HashMap parameters;
	
	public abstract boolean evaluate(RuleContext context, CompositeRuleResult results ) throws Exception;
	
	private HashMap getParameters() {
		if (parameters == null){
			parameters = new HashMap();
		}
		return parameters;
	}
	public void addParameter(Object key, Object value) {
		getParameters().put(key,value);
	}
	public Object getParameter(Object key){
		return getParameters().get(key);
	}
	
	public String toString() {
		
		return getClass().getName() + " parameters: " + getParameters();
	}
}
