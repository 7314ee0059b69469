package cat.cis.tuf.common.adhoc;

/**
 * This interface must be implemented for every individual column type
 * contained within a database.
 * <p>
 * This interface describes every individual column in any table accessible to
 * the system as a whole, for the purpose of an <code>adhoc</code> search
 * query.
 */
public interface Field extends AdHocQueryGenerator {

}
