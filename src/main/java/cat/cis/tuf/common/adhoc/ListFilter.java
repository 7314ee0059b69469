package cat.cis.tuf.common.adhoc;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class is used for combining a list of filters which are joined
 * by a <code>Conjunctor</code> (e.g. AND or OR).
 * <p>
 * If no conjunctor is set, the one from <code>getDefaultConjunctor</code>
 * is used.
 */
public abstract class ListFilter implements Filter {
	private Vector filters=new Vector();
	private Conjunctor conjunctor=null;
	private static final long serialVersionUID = -512763673578584167L;

	public void addFilter(Filter filter) {
		filters.addElement(filter);
	}

	/**
	 * @return cat.cis.tuf.common.adhoc.Conjunctor
	 */
	protected Conjunctor getConjunctor() {
		if (conjunctor==null)
			conjunctor=getDefaultConjunctor();
		return conjunctor;
	}

	/**
	 * @return cat.cis.tuf.common.adhoc.Conjunctor used when none is set
	 */
	protected abstract Conjunctor getDefaultConjunctor();
	/**
	 * Provide a descriptive string, if the object is to be displayed
	 * so that it can and be listed more easily comprehended.
	 * 
	 * @return String.
	 */
	public String getDescriptiveString() {
		StringBuffer sb = new StringBuffer();
		Filter filter=null;
		for (Enumeration filterEnum=getFilters();filterEnum.hasMoreElements();)
		{
			filter=(Filter)filterEnum.nextElement();
			sb.append(filter.getDescriptiveString());
			if (filterEnum.hasMoreElements())
				sb.append(getConjunctor().getDescriptiveString());
		}
		return sb.toString();
	}
	/**
	 * @return java.util.Enumeration
	 */
	protected Enumeration getFilters() {
		return filters.elements();
	}

	/**
	 * @param newConjunctor cat.cis.tuf.common.adhoc.Conjunctor
	 */
	public void setConjunctor(Conjunctor newConjunctor) {
		conjunctor=newConjunctor;
	}
	/**
	 * Return a 'human readable' representation of this object.
	 * 
	 * @return java.lang.String
	 */
	public String toString() {
		return getDescriptiveString();
	}
}
