package cat.cis.tuf.common.adhoc.ldap;

import cat.cis.tuf.common.adhoc.Field;
import cat.cis.tuf.common.adhoc.Sort;
import cat.cis.tuf.common.adhoc.SortDirection;

/**
 * <p/> Title: LDAPSort </p>
 * <p/> Description:
 * Supports case insensitive sorting
 * <p/>
 * @see Sort
 * @see Field
 * @see SortOrder
 * @see SortDirection
 */

public class LDAPSort extends Sort {
  /**
   * False unless set through the three-argument constructor or setIgnoreCase.
   */
  private boolean ignoreCase = false;

  /**
   * Extension of generic constructor, this takes a SortField and
   * <p>
   * SortDirection.  Calls the Sort constructor; the ignoreCase
   * flag stays false.
   * </p>
   * @param field - The Field to sort with
   * @param sortDirection - The SortDirection (ascending or descending)
   */
	public LDAPSort(Field field, SortDirection sortDirection) {
        super(field, sortDirection);
    }

  /**
   * Extension of generic constructor for Field with ignore_case capability.
   * <p>
   * Takes a SortField, SortDirection and boolean ignore_case flag
   * as arguments.
   * </p>
   * @param field - The Field to sort with
   * @param sortDirection - The SortDirection (ascending or descending)
   * @param ignoreCase - The flag to ignore case
   */
	public LDAPSort(Field field, SortDirection sortDirection,
        boolean ignoreCase) {
        // Chaining runs the Sort constructor exactly once. The flag is assigned only after that,
        // so it is not overwritten by the field initializer.
        this(field, sortDirection);
        this.ignoreCase = ignoreCase;
    }

  /**
   * Get the ignoreCase value
   * <p>
   * @return boolean Flag indicating case insensitivity
   */
    public boolean isIgnoreCase()
    {
      return ignoreCase;
    } // end isIgnoreCase method

  /**
   * Set the ignoreCase value
   *
   * @param newIgnoreCase boolean The new ignoreCase value.
   */
	public void setIgnoreCase( boolean newIgnoreCase )
	{
		// The flag can still change after construction, so readers see its value at the time they
		// read it, not the value from the constructor.
		this.ignoreCase = newIgnoreCase;

	}  // end setIgnoreCase method

} // end LDAPSort class
