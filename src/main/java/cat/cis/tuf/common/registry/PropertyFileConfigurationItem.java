/*
 * Configuration item whose value is the location TUFUtils finds for the resource named by its key,
 * or a fixed message when that lookup returns null.
 */
package cat.cis.tuf.common.registry;

import cat.cis.tuf.common.util.TUFUtils;

/**
 * Helper class to handle property file acquisition.
 */
public class PropertyFileConfigurationItem extends ConfigurationItem {
	
	public PropertyFileConfigurationItem() {}

	public PropertyFileConfigurationItem(String key) {
		super(key, key);
		setKey( key );
	}

	public Object getValue() {
		String file = getResource(getKey());
		return file == null ? "File not found or loadable" : file;
		
	}
	/**
	 * Locates the named resource.
	 */
	protected String getResource(String name) {
		return TUFUtils.getInstance().locateResource(name);
	}
}
