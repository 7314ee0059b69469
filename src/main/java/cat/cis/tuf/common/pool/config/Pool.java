package cat.cis.tuf.common.pool.config;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Vector;

public class Pool implements ConfigItem {

	private String name = null;
	private Vector properties = new Vector();
	private HashSet keys = new HashSet();
	/**
	 * Sets the pool name.
	 */
	public void setName(java.lang.String newName) {
		name = newName;
	}
	/**
	 * Returns the pool name.
	 */
	public java.lang.String getName() {
		return name;
	}
	/**
	 * @see cat.cis.tuf.common.pool.config.ConfigItem#add(Object)
	 */
	public void add(java.lang.Object o) {
		Attribute attr = (Attribute) o;
		// Prefixes the pool name, so "maxPoolSize.dev" in pool "orders" becomes
		// "orders.maxPoolSize.dev". The name must be set first.
		attr.setKey(getName() + "." + attr.getKey());
		keys.add(attr.getKey());
		properties.add(attr);
	}
	/**
	 * @see cat.cis.tuf.common.pool.config.ConfigItem#elements()
	 */
	public java.util.Enumeration elements() {
		return properties.elements();
	}
	/**
	 * Return true if a pool property key exists
	 *
	 * @param key java.lang.String
	 * @return boolean
	 */
	public boolean hasKey(String key) {
		// Takes the key without the pool prefix, as it was before add().
		return keys.contains(getName() + "." + key);
	}
}
