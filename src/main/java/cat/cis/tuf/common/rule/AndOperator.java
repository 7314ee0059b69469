/*
 * Short-circuit AND over its predicates in collection order: each result is traced, the first
 * false stops evaluation, and an empty predicate list yields true.
 */
package cat.cis.tuf.common.rule;

import java.util.Iterator;

public class AndOperator extends BinaryOperator {

	public boolean evaluate(RuleContext context, CompositeRuleResult results )
		throws Exception {

		Iterator iter = getPredicates().iterator();
		Predicate pred = null;
		boolean value = false;
		while(iter.hasNext()){
			pred = (Predicate)iter.next();
			value = pred.evaluate(context, results);
			
			context.getTracer().trace(pred, value);
			
			if( !value ){ 
				return false; 
			}
		}
		return true;
	}
	
	public String toString(){
		return "And Operator: " + super.toString();
		
	}

}
