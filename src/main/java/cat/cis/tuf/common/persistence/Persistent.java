package cat.cis.tuf.common.persistence;

import cat.cis.tuf.common.adhoc.Query;

import java.io.Serializable;
import java.util.Enumeration;

/**
 *	Generic interface that all persistent objects must adhere to.
 *	The objects' properties are accessible via the setProperty() and
 *	getProperty() methods. The property names can be any object.
 */
public interface Persistent extends Serializable { 

	/**
	 * Denotes that the data is in sync with the data on the back-end.
	 * Any subsequent modification of the data should cause the state 
	 * to go to dirty.
	 */
	public void beClean();
	/**
	 * Denotes that the data has changed and needs to be updated on the 
	 * back-end.
	 */
	public void beDirty();
	/**
	 * Denotes that the data does not have a back-end representation.
	 */
	public void beNew();
	/**
	 * Denotes that the data already exists on the back-end.
	 */
	public void beOld();	
	/**
	 * Deletes the data from the store.
	 */
	public void delete() throws PersistenceException;
	/**
	 * Obtains the properties that have changed since the last save/load.
	 * @return java.util.Enumeration
	 */
	public Enumeration getChangedProperties();
	/**
	 * Obtains count of changed properties.
	 * @return int
	 */
	public int getChangedPropertyCount();
	/**
	 *	Obtain the object that corresponds to the passed in name value.
	 *
	 *	@param	a_oKey	Object containing a unique key to a property value
	 *	@return	Object		Object mapped to by the key
	 */
	public Object getProperty(Object a_oKey);
	/**
	 * Obtains the list of property names.
	 * @return java.util.Enumeration
	 */
	public Enumeration getPropertyNames();
	/**
	 * Determines if the object has changed since the last load or save.
	 */
	public boolean isChanged();
	/**
	 * Determines if the data is not yet on the back-end.
	 * @return boolean
	 */
	public boolean isNew();
	/**
	 * Loads the persistent object from the back-end.
	 * @return Persistent object with data set from the back-end.
	 */
	public Persistent load() throws PersistenceException;
	/**
	 * Loads all accessible persistent object of the same type from the back-end.
	 * @return Enumeration of Persistent objects containing data set from the back-end.
	 */
	public Enumeration loadAll() throws PersistenceException;
	/**
	 * Loads all accessible persistent object of the same type with attributes like this object.
	 * @return Enumeration of Persistent objects containing data set from the back-end.
	 */
	public Enumeration loadAllLike() throws PersistenceException;
	/**
	 * Loads all accessible persistent object of the same type by query.
	 * @return Enumeration of Persistent objects containing data set from the back-end.
	 */
	public Enumeration loadAllByQuery(Query queryIn) throws PersistenceException;
	/**
	 * Loads all accessible persistent object of the same type with attributes matching this object.
	 * @return Enumeration of Persistent objects containing data set from the back-end.
	 */
	public Enumeration loadAllMatching() throws PersistenceException;
	/**
	 * Persists the data to the back-end.
	 */
	public void save() throws PersistenceException;
	/**
	 *	Important: Use the setProperty(prop, obj, flag) version to avoid updating
	 *				of data that hasn't changed.
	 *	Set the object associated with the passed in name value.
	 *
	 *	@param a_oKey Object		Object containing the unique name value of the property to be changed
	 *	@param a_oValue Object		Object that will be associated with the name value
	 */
	public void setProperty(Object a_oKey, Object a_oValue);
	/**
	 *	Set the object associated with the passed in name value.
	 *	The update flag is analagous to the isDirty() attribute, if it's set
	 *	then an update is needed, if it's not set, then the value 
	 *	remains as loaded.
	 *
	 *	@param	a_oKey	Object		Object containing the unique name value of the property to be changed
	 *	@param	a_oValue Object		Object that will be associated with the name value
	 *	@param	a_bUpdate	boolean	Should this value be flagged as dirty?
	 */
	public void setProperty(Object a_oKey, Object a_oValue, boolean a_bUpdate);
}
