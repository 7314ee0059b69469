package cat.cis.tuf.common.persistence;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * The write or dirty state of a persistent object.
 */
public class PersistentObjectState implements Serializable {
	/** The String name. */
	private String state = null;
	/**
	 * The constructor is private, so these four constants are the only instances created here. NEW
	 * and OLD are write states; CLEAN and DIRTY are dirty states.
	 */
	public static final PersistentObjectState NEW = new PersistentObjectState("NEW");
	public static final PersistentObjectState OLD = new PersistentObjectState("OLD");
	public static final PersistentObjectState CLEAN = new PersistentObjectState("CLEAN");
	public static final PersistentObjectState DIRTY = new PersistentObjectState("DIRTY");
	
	/**
	 * Pinned so serialized states stay readable across recompiles.
	 */
	static final long serialVersionUID = 4419640052803820094L;
/**
 * Constructor.
 */
private PersistentObjectState(String s) {state = s;}
/**
 * The String representation of the state.
 * @return java.lang.String
 */
public String toString() {return state;}
/**
 * Resolves a deserialized state to the matching constant.
 * @return java.lang.Object
 */
private Object readResolve() throws ObjectStreamException {
	if ("NEW".equals(state)) return NEW;
	if ("OLD".equals(state)) return OLD;
	if ("CLEAN".equals(state)) return CLEAN;
	if ("DIRTY".equals(state)) return DIRTY;
	return this;
}
}
