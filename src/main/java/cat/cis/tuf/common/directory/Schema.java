package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.persistence.Broker;
import cat.cis.tuf.common.persistence.PersistenceException;
import cat.cis.tuf.common.persistence.Persistent;

import java.io.Serializable;
import java.util.Vector;

/**
 * Common schema superclass.  Specifies some data members and performs various
 * tasks common to all schemas.  This is an abstract class and CANNOT be used
 * directly.
 *
 */
public abstract class Schema implements Serializable {

    /**
     * Cached pool name. Null means it has not been resolved yet, so getPool asks the Broker on the
     * next call.
     */
    private String pool = null;

    /**
     * CWS Static class constant.
     *
     * @see #getInstance
     */
    public final static CWS CWS = new CWS();
    /**
     * CGDS Static class constant.
     *
     * @see #getInstance
     */
    public final static CGDS CGDS = new CGDS();
    /**
     * CWS Group Static class constant.
     *
     * @see #getInstance
     */
    public final static GroupSchema CWS_GROUP =  new GroupSchema();

	static final long serialVersionUID = 3043809678630796364L;
    /**
     * Default constructor marked protected since this schema cannot be used directly.
     */
    protected Schema() {
    }
	public Attribute getAttributeByName(String attributeName){
	   // Keyed by the concrete runtime class, so a subclass looks up attributes against its own
	   // class, not Schema.
	   return AttributeFactory.getInstance().getAttributeByName(this.getClass(),attributeName);
	}
    /**
     * Returns the default set of Attributes TUF will return to applications
     * when no specific attributes are requested.
     *
     * @return default set of Attributes
     */
	abstract public Vector getDefaultAttributes();

    /**
     * Returns an empty instance of a Persistent Schema object for reflection purposes.
     *
     * @return empty object
     */
	public abstract Persistent getInstance();

    /**
     * Returns the pool associated with this Schema object.
     *
     * @see Broker#getPool(Persistent)
     * @exception IllegalArgumentException problem with table lookup
     */
    public String getPool(){
        // Resolved lazily and without locking, so concurrent first calls may each query the
        // Broker. A failed lookup leaves pool null, so the next call tries again.
        if( pool == null ){
            try {
                pool = Broker.getInstance().getPool( getInstance() );
             }catch( PersistenceException pe ){
                // Only the text of the PersistenceException is carried over. Its stack trace is
                // not attached as a cause.
                throw new IllegalArgumentException( pe.toString() );
            }
        }
        return pool;
    }

    /**
     * Allows the pool to be set externally.
     *
     * @param pool pool name
     */
    protected void setPool( String pool ){
        // Passing null makes the next getPool call resolve the pool through the Broker again.
        this.pool = pool;
    }
} // End class Schema
