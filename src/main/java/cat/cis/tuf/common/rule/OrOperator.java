/*
 * Short-circuit OR over the inherited predicates in collection order: each result is traced, the
 * first true stops evaluation, and an empty list yields false.
 */
package cat.cis.tuf.common.rule;

import java.util.Iterator;

public class OrOperator extends BinaryOperator {

	public boolean evaluate(RuleContext context, CompositeRuleResult results )
		throws Exception {

		Iterator iter = getPredicates().iterator();
		Predicate pred = null;
		boolean value = false;
		while(iter.hasNext()){
			pred = (Predicate)iter.next();
			value = pred.evaluate(context, results);
			context.getTracer().trace(pred, value );
			if( value ){ return true; }
		}
		return false;
	}
}
