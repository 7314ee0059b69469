package cat.cis.tuf.common.persistence;

import COM.objectspace.jgl.HashSet;

import cat.cis.tuf.common.adhoc.Query;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 *	Abstract class that manages the properties of a persistent object and
 *	the way the object is written.
 *
 */
public abstract class PersistentObject implements Persistent {
	/** Indicates whether the object is inserted or updated when saved. */
	private PersistentObjectState writeState = PersistentObjectState.NEW;
	/** Indicates the state of the object. */
	private PersistentObjectState dirtyState = PersistentObjectState.CLEAN;
	/** The persistent properties of the object. */
	private Hashtable properties = new Hashtable();
	/** Set of property names that have changed since the last load or save operation. */
	private HashSet changeList = new HashSet();
	/**
	 * Pinned so serialized instances stay readable across recompiles. Change it only when the
	 * serialized form changes incompatibly.
	 */
	static final long serialVersionUID = 5571371581224445184L;
/**
 * Denotes that the data is in sync with the data on the back-end.
 */
public synchronized void beClean() {
	// After this, getChangedPropertyCount returns 0 and isChanged returns false.
	getChangeList().clear(); 
	setDirtyState(PersistentObjectState.CLEAN);
}
/**
 * Denotes that the data has changed and needs to be updated on the back-end.
 */
public synchronized void beDirty() {setDirtyState(PersistentObjectState.DIRTY);}
/**
 * Denotes that the data does not have a back-end representation.
 */
public synchronized void beNew() {setWriteState(PersistentObjectState.NEW);}
/**
 * Denotes that the data already exists on the back-end.
 */
public synchronized void beOld() {setWriteState(PersistentObjectState.OLD);}
/**
 * Delete the data from the store.
 */
public synchronized void delete() throws PersistenceException {throw new PersistenceException("Operation is not supported for this object.");}
/**
 * Obtains the properties that have changed since the last save/load.
 * @return java.util.Enumeration
 */
public Enumeration getChangedProperties() {return getChangeList().elements();}
/**
 * Obtains count of changed properties.
 * @return int
 */
public int getChangedPropertyCount() {return getChangeList().size();}
/**
 * Obtains the change list.  Creates a new empty changelist if one doesn't
 * exist.
 * @return COM.objectspace.jgl.HashSet
 */
private HashSet getChangeList() {
	// Recreated if null, so the change-list methods never see null.
	if (changeList == null) {
		changeList = new HashSet();
	}
	return changeList;
}
/**
 * Obtains the dirty state.
 * @return PersistentObjectState
 */
protected PersistentObjectState getDirtyState() {return dirtyState;}
/**
 * Obtains the properties Hashtable.
 */
private Hashtable getProperties() {
	if (properties == null) {
		properties = new Hashtable();
	}
	return properties;
}
/**
 * Obtains the property from the Hashtable.
 */
public final Object getProperty(Object a_key) {return getProperties().get(a_key);}
/**
 * Obtains the property names.
 * @return java.util.Enumeration
 */
public final Enumeration getPropertyNames() {return getProperties().keys();}
	/**
	 * Gets the writeState
	 * @return PersistentObjectState
	 */
protected PersistentObjectState getWriteState() {return writeState;}
/**
 * Denotes that the data needs to be inserted to a back-end representation.
 */
protected synchronized void insert() throws PersistenceException {throw new PersistenceException("Operation is not supported for this object.");}
/**
 * Determines if the object has changed since the last load or save.
 */
public boolean isChanged() {
	// Any state other than CLEAN counts as changed.
	if (getDirtyState() != PersistentObjectState.CLEAN)
		return true;
	return false;
}
/**
 * Determines if the data is not yet on the back-end.
 */
public boolean isNew() {
	if (writeState == PersistentObjectState.NEW)
		return true;
	return false;
}
/**
 * Obtains the state from the back-end store.
 */
public synchronized Persistent load() throws PersistenceException {throw new PersistenceException("Operation is not supported for this object.");}
/**
 * Obtains all the instances of the class from the back-end store.
 */
public synchronized Enumeration loadAll() throws PersistenceException {throw new PersistenceException("Operation is not supported for this object.");}
/**
 * Obtains the state from the back-end store - performs a LIKE query.
 */
public synchronized Enumeration loadAllLike() throws PersistenceException {throw new PersistenceException("Operation is not supported for this object.");}
/**
 * Obtains all the instances of the class from the back-end store - performs a query by query.
 */
public synchronized Enumeration loadAllByQuery(Query queryIn) throws PersistenceException {throw new PersistenceException("Operation is not supported for this object.");}
/**
 * Obtains the state from the back-end store - performs an EQULS query.
 */
public synchronized Enumeration loadAllMatching() throws PersistenceException {throw new PersistenceException("Operation is not supported for this object.");}
/**
 * Saves the object to the back-end representation.
 */
public synchronized void save() throws PersistenceException {
	// A fresh object starts NEW and CLEAN, so it is not written until a property is set as
	// changed. A new object is inserted, then marked OLD so the next save updates instead of
	// inserting. beClean runs only if insert or update returned normally, so a failed write leaves
	// the object dirty with its change list intact.
	if (isChanged()) {
		// The properties have been changed. Update the data.
		if (isNew()) {
			insert();
			beOld();
		}
		else
			update();
		beClean();
	}
}
/**
 * Sets the state of the object.
 */
protected synchronized void setDirtyState(PersistentObjectState a_newDirtyState) {dirtyState = a_newDirtyState;}
/**
 * Set a property associated with the passed-in key.  The default behavior is
 * to flag the field as updated.
 */
public final synchronized void setProperty(Object a_key, Object a_value) {setProperty(a_key, a_value, true);}
/**
 * Set a property associated with the passed-in key.
 * @param a_key java.lang.Object
 * @param a_value java.lang.Object
 * @param a_changed whether the property is flagged as changed
 */
public final synchronized void setProperty(Object a_key, Object a_value, boolean a_changed) {
	// A null value removes the key, because Hashtable cannot hold null values. The property then
	// reads back as null and drops out of getPropertyNames. A null key throws NullPointerException
	// from the Hashtable.
	if (a_value != null) {
		getProperties().put(a_key, a_value);
	}
	else if (getProperties().containsKey(a_key)){
		getProperties().remove(a_key);
	}

	// When a_changed is true, a removal is recorded in the change list just like a new value.
	if (a_changed) {
		// Mark the field as changed. It will be rewritten.
		getChangeList().add(a_key);
		setDirtyState(PersistentObjectState.DIRTY);
	}
}
/**
 * Sets the writeState
 * @param newWriteState The writeState to set
 */
protected synchronized void setWriteState(PersistentObjectState newWriteState) {writeState = newWriteState;}
/**
 * Updates the data on the back-end.
 */
protected synchronized void update() throws PersistenceException {throw new PersistenceException("Operation is not supported for this object.");}
}
