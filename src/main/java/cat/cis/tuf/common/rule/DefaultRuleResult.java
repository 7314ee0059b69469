/*
 * Holds one arbitrary result object, null until set, and prints it after a leading "result:"
 * label.
 */
package cat.cis.tuf.common.rule;

public class DefaultRuleResult implements RuleResult {

	private Object result = null;

	public DefaultRuleResult() {
	}

	public DefaultRuleResult(Object newResult) {
		super();
		setResult(newResult);
	}

	public void setResult(Object newResult) {
		result = newResult;
	}
	/**
	 * Returns the result.
	 */
	public Object getResult() {
		return result;
	}
	
	public String toString(){
		return " result: " + getResult();
		
	}
}
