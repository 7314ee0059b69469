package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.connector.ldap.LDAPConnection;
import cat.cis.tuf.common.pool.PoolManager;

import java.util.Iterator;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.SearchResult;

	/**
	 * The purpose of this class is to provide some iterative
	 * abstraction via JNDI's naming enumeration.
	 */
public class LDAPIterator implements Iterator {  
	
	/** the directory used to convert the search results. */
	private LDAPDirectory ldap = null;
	
	/** holds the starter search info.*/
	private DirectorySearch searchCriteria = null;
	
	/**
	 * This Vector contains the objects that have been instantiated
	 * from searchResult objects that were removed from the results
	 * list.  In essence, as you iterate you move elements from the
	 * results to the objects.
	 */
    private Vector objects = null;
    
    /**
     * We have to iterate on a NamingEnumeration, so this is where we
	 * will put the SearchResult objects that the enumeration returns.
     */
    private Vector results = null;  
    
    /**
     * This let's us track our location in the iterator.
     */
    private int position = 0;  

	/**
	 * This constructor runs the search and keeps its results.
	 */
	public LDAPIterator(final DirectorySearch ds) throws DirectoryException {
		// All search results are read into memory here and the connection is freed at once.
		// Conversion to objects is deferred until next.
		searchCriteria = ds;
		ldap = new LDAPDirectory();
		LDAPConnection conn = null;
		try{
			conn = (LDAPConnection)PoolManager.getCurrent().allocate(ds.getSchema().getPool(), 0);
			setResults(ldap.doSearch(ds, conn));
		}catch(Exception e){
			throw new DirectoryException(e);
		}finally{
			if (conn != null) {
				conn.free();
			}
		}
    }

    /**
     * This retrieves the vector of already-instantiated objects.
     */
    protected Vector getObjects()  {      
        if (objects == null) {
           objects = new Vector();
        }
        return objects;
        
    }//end of method getObjects
    
    /**
     * So, how far along are we in the process?
     */
    public int getPosition() {  
        return position;
        
    }//end of method getPosition
    
	/**
	 * Lazily fetches the vector - instantiates if it is null, simply returns if not.
	 * @return Vector containing search results.
	 */
    private Vector getResults(){
		if(results == null){
			results = new Vector();
		}
		return results;
    }

	/**
     * So, do we have more results to parse or not?
     */
    public boolean hasNext() {  
    	
	    boolean more = false;
    	
    	try{
	        // Results only ever gain converted objects in step, so the results size is the real
	        // bound on iteration.
	        more = getPosition() < getObjects().size() || getPosition() < getResults().size();
			
    	}catch(Throwable e){
	    	more = false;		
    	}

        return more;
        
    }//end of method hasNext
    
    /**
     * As one might expect...
     */
    public boolean hasPrevious() {
        
    	if (getPosition() > 0){
	    	return true;
	
    	}else{
	    	return false;
    	}
	}//end of method hasPrevious
	
	/**
	 * Instantiates the objects from the current end of the loaded list up to the given position.
	 * @param newPosition
	 */
	private void loadUpToPosition(final int newPosition) {
		
		// Restarts from the end of the converted objects. Example: with 3 converted, moving to 7
		// converts results 3 to 6.
		position = getObjects().size();

		while (hasNext() && getPosition() < newPosition) {
			next();
		}
	}
    
    /**
     * If someone wants to deal with this as a list, that's not a problem
	 * for us!
	 * We take the object we need out of the unparsed list and move it to
	 * the parsed list.
     */
    public Object next() {      
		Object obj = null;
		// Already converted objects are reused. Only new positions are converted and cached.
		if (getPosition() < getObjects().size()) {
			obj = getObjects().elementAt(position);
		} else {
			try {
				obj = ldap.unmap((SearchResult)getResults().elementAt(position), searchCriteria);
				getObjects().addElement(obj);
       		} catch (DirectoryException e) {
       			throw new DirectoryFetchException(e);
            }  
        }
    	position++;
        return obj;
    }
    
    /**
     * No problem...
     */
    public Object previous() {  
	    Object obj = null;

		// Backward moves stay within objects already converted.
		if (getPosition() <= 0 || getPosition() > getObjects().size()) {
			throw new ArrayIndexOutOfBoundsException("Cannot position the iterator before the first element.");
		}

		position--;
		obj = getObjects().elementAt(position);

		return obj;
    }
    
    /**
     * Remove will not be supported, because other object users will talk
	 * to the directory, not this iterator.
     */
    public void remove() {

		throw new UnsupportedOperationException("Remove is not supported.");
    }

    /**
     * This allows the operator to set the position that you want the iterator
	 * to take.
     */
    public void setPosition(final int newPosition) {

		// A position equal to the results size is allowed; it means iteration is past the last
		// element.
		if (newPosition > getResults().size()) {
			throw new ArrayIndexOutOfBoundsException("Cannot position the iterator beyond the end of the search results: " + newPosition + " >= " + getResults().size());
		} else if (newPosition < 0) {
			throw new ArrayIndexOutOfBoundsException("Invalid position specified.  The position must be greater than or equal to zero.");
		}

		if (newPosition > getObjects().size()) {
			loadUpToPosition(newPosition);
       }

		position = newPosition;
    }
    
    /**
     * This allows us to have a reference to the NamingEnumeration we're
	 * working with.
     */
    private void setResults(final NamingEnumeration enumeration) throws NamingException {
        
    	// The enumeration is drained and always closed, even when reading fails. A null
    	// enumeration leaves the results empty.
    	if(enumeration != null){
			try{
		        while (enumeration.hasMoreElements()) {
				   getResults().add(enumeration.next());  
				}
				
	    	}finally {
				enumeration.close();
			}
    	}
    }
}
