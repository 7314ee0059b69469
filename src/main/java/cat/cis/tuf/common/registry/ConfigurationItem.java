/*
 * Pairs a key with an untyped value; only the key has a setter, so the value is fixed at
 * construction.
 */
package cat.cis.tuf.common.registry;

/**
 * A named configuration value that a service reports through getConfiguration().
 */
public class ConfigurationItem {

	private String key = null;
	private Object value = null;

	public ConfigurationItem() {
	}

	public ConfigurationItem(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * A missing part prints as null: a key "port" without a value gives "port=null".
	 */
	public String toString() {
		return key + "=" + getValue();
	}
}
