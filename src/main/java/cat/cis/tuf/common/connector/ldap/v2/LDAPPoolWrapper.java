/*
 * Exposes the LDAPPoolV2 histograms and validator class name to monitoring code through the
 * PoolWrapper API. Each getter casts the wrapped pool to LDAPPoolV2, so a wrapper built on any
 * other Pool throws ClassCastException on these calls.
 */
package cat.cis.tuf.common.connector.ldap.v2;

import cat.cis.tuf.common.connector.ldap.v2.histo.MultiRowCounterHistogram;
import cat.cis.tuf.common.connector.ldap.v2.histo.MultiRowValueHistogram;
import cat.cis.tuf.common.pool.Pool;
import cat.cis.tuf.common.pool.PoolWrapper;

import java.util.Hashtable;

/**
 * Class LDAPPoolWrapper is a limiting interface to properties, operations and
 * behaviours from the LDAP connection pool that are deemed to be public for
 * JMX or plog facilities.
 */
public class LDAPPoolWrapper extends PoolWrapper {

    /**
     * Constructor.
     * 
     * @param newWrappedPool
     */
    public LDAPPoolWrapper(Pool newWrappedPool) {
        super(newWrappedPool);
    }

    public MultiRowCounterHistogram getAllocHisto() {
        // The wrapper sits in the same package as LDAPPoolV2, which lets it reach that class's
        // protected histogram getters.
        return ((LDAPPoolV2) getPool()).getAllocHisto();
    }

    public MultiRowCounterHistogram getExceptionHisto() {
        return ((LDAPPoolV2) getPool()).getExceptionHisto();
    }

    public MultiRowCounterHistogram getFailureHisto() {
        return ((LDAPPoolV2) getPool()).getFailureHisto();
    }

    public MultiRowCounterHistogram getInterruptHisto() {
        return ((LDAPPoolV2) getPool()).getInterruptHisto();
    }

    public MultiRowValueHistogram getPerfHisto() {
        return ((LDAPPoolV2) getPool()).getPerfHisto();
    }

    public MultiRowCounterHistogram getRetryHisto() {
        return ((LDAPPoolV2) getPool()).getRetryHisto();
    }

    /**
     * @see cat.cis.tuf.common.pool.PoolWrapper#getRuntimeProperties()
     */
    protected Hashtable getRuntimeProperties() {
        Hashtable result = super.getRuntimeProperties();
        // Adds the validator's fully qualified class name to the map the superclass built, for
        // example the NullValidator class name for a default pool.
        result.put("current validator", ((LDAPPoolV2) getPool()).getValidator()
                .getClass().getName());
        return result;
    }
}
