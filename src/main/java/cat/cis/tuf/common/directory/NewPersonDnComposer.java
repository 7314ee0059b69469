/*
 * Builds the DN that Person.insert gives a new entry; a factory picks the implementation based on
 * the schema's pool.
 */
package cat.cis.tuf.common.directory;

import java.util.Vector;

public interface NewPersonDnComposer {
    public String composeNewDn(Attribute logonIdAttribute, Vector values, Schema schema);
}
