package cat.cis.tuf.common.adhoc;

/**
 * A restriction applied to an <code>adhoc</code> query.
 */
public interface Filter extends AdHocQueryGenerator {

}
