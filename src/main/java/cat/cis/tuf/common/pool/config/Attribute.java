/*
 * One key/value pair from the pool XML; as a ConfigItem it enumerates only itself and ignores add.
 */
package cat.cis.tuf.common.pool.config;

import java.util.Enumeration;
import java.util.Vector;

public class Attribute implements ConfigItem {

	private String key = null;
	private String value = null;

	public void setKey(String key) {
		// Example: "/pools/poolname/url/dev" loses both prefixes and becomes "url.dev"; a null key
		// throws NullPointerException.
		String s = key;
		if (s.startsWith("/pools/"))
			s = key.substring(7);
		if (s.startsWith("poolname/"))
			s = s.substring(9);
		this.key = s.replace('/', '.');
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public Enumeration elements() {
		Vector v = new Vector();
		v.add(this);
		return v.elements();
	}

	public void add(Object o) {
	}
}
