package cat.cis.tuf.common.adhoc;

import java.io.Serializable;

/**
 * The most general class defining those items which can be added into an adhoc
 * query.
 * <p>
 * Each item provides a query string, for example for the construction of a
 * <code>where</code> clause, and a descriptive string for display.
 */
public interface AdHocQueryGenerator extends Serializable {

	/**
	 * Provide a descriptive string, for example if the object is to be 
	 * displayed, listed, etc. so that it can more easily comprehended.
	 * 
	 * @return String.
	 */
	public String getDescriptiveString();
	/**
	 * @return java.lang.String
	 */
	public String getQueryString();
}
