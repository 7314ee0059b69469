/*
 * Holds the ordered predicate collection that the AND and OR operators iterate; setPredicates
 * stores the given collection itself, so later addPredicate calls add to the caller's collection.
 */
package cat.cis.tuf.common.rule;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stringing predicates together.
 */
public abstract class BinaryOperator implements Predicate {

	private Collection predicates = new ArrayList();

	public BinaryOperator() {
		super();
	}

	public BinaryOperator(Collection newPredicates) {
		super();
		setPredicates(newPredicates);
	}

	public void setPredicates(Collection newPredicates) {
		predicates = newPredicates;
	}

	public void addPredicate(Predicate predicate) {
		getPredicates().add(predicate);
	}

	protected Collection getPredicates() {
		return predicates;
	}

}
