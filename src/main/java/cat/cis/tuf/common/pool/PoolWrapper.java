package cat.cis.tuf.common.pool;

import COM.objectspace.jgl.Container;
import COM.objectspace.jgl.UnaryFunction;
import COM.objectspace.jgl.UnaryPredicate;
import COM.objectspace.jgl.algorithms.Filtering;
import COM.objectspace.jgl.algorithms.Transforming;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The view of a Pool that PoolManager.getPools hands out to callers.
 */
public class PoolWrapper 
{

    private Pool pool = null;
    private Hashtable properties = null;

    public PoolWrapper(Pool pool) 
{
        this.pool = pool;
    }

    /**
     * Gets a list of all active wrapped pooled objects.
     * 
     * @return Enumeration of PooledObjectWrapper objects.
     */
    public Enumeration getActiveObjects() 
{

        // Filtered again on every call, so the result is a snapshot of the objects that were
        // active at that moment.
        return getWrappedObjects(getPool().getObjects(), PooledObjectState.ACTIVE).elements();
    }

    public String getDescription() 
 {
        return getPool().getDescription();
    }

    /**
     * Gets a list of all idle wrapped pooled objects.
     * 
     * @return Enumeration of PooledObjectWrapper objects.
     */
    public Enumeration getIdleObjects() 
{

        return getWrappedObjects(getPool().getObjects(), PooledObjectState.IDLE).elements();
    }

    /**
     * 
     * @return Enumeration of the pool's reap objects.
     */
    public Enumeration getReapObjects() {

        return getPool().getReapObjects().elements();
    }

    public String getLogger() 
{
        return getPool().getLogger();
    }

    public int getMaxPoolSize() 
{
        return getPool().getMaxPoolSize();
    }

    public String getName() 
{
        return getPool().getName();
    }

    protected Pool getPool() 
{
        return pool;
    }

    /**
     * Gets the pool properties, excluding the password, together with
     * any runtime properties of the implementation.
     */
    public synchronized Hashtable getProperties() 
{

        // The result is cached only when getRuntimeProperties returns non-null. The cached
        // Hashtable is returned as it is, so later changes to the pool properties are not seen.
        if (properties == null) 
{

            Hashtable tProps = new Hashtable();

            String s = null;
            Enumeration enumeration = getPool().getProperties().keys();

            while (enumeration.hasMoreElements()) 
{

                s = (String) enumeration.nextElement();

                // Only the exact key "password" is left out.
                if (!s.equals("password")) 
{
                    tProps.put(s, getPool().getProperties().getProperty(s));
                }
            }

            Hashtable rProps = getRuntimeProperties();

            if (rProps != null) 
{
                // Runtime properties override pool properties that have the same key.
                tProps.putAll(rProps);
                properties = tProps;
            }

            return tProps;
        } else 
{
            return properties;
        }
    }

    /**
     * Used if there is a need to store runtime properties specific
     * to the implementation from the Pool
     */
    protected Hashtable getRuntimeProperties() 
{

        // Subclasses can override this. Returning null makes getProperties rebuild the table on
        // every call.
        return new Hashtable();

    }

    /**
     * Filters a collection of PooledObject objects and transforms it into a collection of PooledObjectWrapper objects.
     * The filter is based on the state.
     * 
     * @param cont Collection of objects to filter.
     * @param state Select only this state through the filter.
     */
    private Container getWrappedObjects(Container cont, PooledObjectState state) {

        final PooledObjectState pos = state;

        // Filter on state first.
        Container c = Filtering.select(cont, new UnaryPredicate() {

            public boolean execute(Object obj) {

                // States are shared constants, so comparing by identity is enough.
                if (((PooledObject) obj).getState() == pos) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Now transform the remaining results into wrappers.
        c = Transforming.collect(c, new UnaryFunction() {

            public Object execute(Object object) {

                return new PooledObjectWrapper((PooledObject) object);
            }
        });

        return c;
    }

    public boolean isJDBCPool() 
{

        // Subclasses backed by JDBC return true.
        return false;
    }

    

    public boolean remove(final int id) 
{

        // filter the list of pooled objects so that only the one with the
        // specified id remains.
        Container c = Filtering.select(getPool().getObjects(), new UnaryPredicate() {

            public boolean execute(Object obj) {
                if (((PooledObject) obj).getIndex() == id) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        // If we have only 1, then remove it from the pool.
        if (c.size() == 1) {
            PooledObject obj = (PooledObject) c.elements().nextElement();

            obj.remove();
            return true;

        } else {
            return false;
        }
    }

    public void setDebuggingEnabled(boolean flag) 
{
        getPool().setDebuggingEnabled(flag);
    }

    public boolean isDebuggingEnabled()
    {
        return getPool().isDebuggingEnabled();
    }
    
    public boolean isSystem () {
        return getPool().isSystem();
    }

    public String getImplementationClassName()
    {
      // Gives the runtime class of the pool, which can be a subclass of Pool.
      return pool.getClass().getName();
    }
    
    public PoolStats getPoolStats()
    {
        return pool.getPoolStats();
    }
    public int getIdleObjectCount()
    {
        return pool.getIdleObjectCount();
    }
    public int getActiveObjectCount()
    {
        return pool.getActiveObjectCount();
    }
    public int getReapObjectCount()
    {
        return pool.getReapObjectCount();
    }
    public String getWrapperedType()
    {
        return getPool().getType();
    }
}
