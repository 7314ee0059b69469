/*
 * Implemented by Pool and Attribute so convert can flatten either into Attributes.
 */
package cat.cis.tuf.common.pool.config;

import java.util.Enumeration;

/**
 * Configuration mapping items.
 */
public interface ConfigItem {
	public Enumeration elements();
	public void add(Object item);
}
