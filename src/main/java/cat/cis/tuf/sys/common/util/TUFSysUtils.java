package cat.cis.tuf.sys.common.util;

import cat.cis.tuf.common.util.TUFStringUtils;
import cat.cis.tuf.common.util.TUFUtils;

import java.util.Collections;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * Utilities of the system layer, handing on to TUFUtils and TUFStringUtils.
 */
public class TUFSysUtils {

    private static final TUFSysUtils INSTANCE = new TUFSysUtils();

    private TUFSysUtils() {
    }

    public static TUFSysUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Splits a delimited list into its elements; a null list gives no elements.
     */
    public Enumeration parseList(String list, String delimiter) {
        return Collections.enumeration(TUFStringUtils.getInstance().listToCollection(list, delimiter));
    }

    /**
     * Returns a copy of the named properties, so callers may change it without touching the copy
     * TUFUtils caches, or null when no such properties exist.
     */
    public Properties getProperties(String name) {
        try {
            Properties props = new Properties();
            props.putAll(TUFUtils.getInstance().getProperties(name));
            return props;
        } catch (MissingResourceException e) {
            return null;
        }
    }
}
