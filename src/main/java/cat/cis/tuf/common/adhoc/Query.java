package cat.cis.tuf.common.adhoc;

/**
 * This interface describes criteria associated with a query that will be made
 * on the database.
 */
public interface Query extends AdHocQueryGenerator {

	/**
	 * Does this query have any filters?
	 * 
	 * @return <code>true</code> if there are any filters associated with search.
	 */
	public boolean hasFilter();
	/**
	 * Add 'order by' statements to the search.
	 * 
	 * @param sort
	 *            <code>Sort</code> instance.
	 */
	public void addSort(Sort sort);
	/**
	 * Add a field to the query
	 */
	public void addField(Field field);
		
		
	public void addFilter(Filter filter);

	/**
	 * The maximum number of rows/results to return (Top)
	 * @return int
	 */
	public int getMaxResults();
}
