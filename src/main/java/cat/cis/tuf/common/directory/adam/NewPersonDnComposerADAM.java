/*
 * Supplies the ADAM NewPersonDnComposer. Its composeNewDn ignores the logon id attribute, RDN
 * values and schema, and returns null for any input, so callers get no distinguished name from it.
 */
package cat.cis.tuf.common.directory.adam;

import cat.cis.tuf.common.directory.Attribute;
import cat.cis.tuf.common.directory.NewPersonDnComposer;
import cat.cis.tuf.common.directory.Schema;

import java.util.Vector;

public class NewPersonDnComposerADAM implements NewPersonDnComposer {
    
    public NewPersonDnComposerADAM() {
        super();
    }
    
    /**
     * @see cat.cis.tuf.common.directory.NewPersonDnComposer#composeNewDn(cat.cis.tuf.common.directory.Attribute,
     *      java.util.Vector, cat.cis.tuf.common.directory.Schema)
     */
    public String composeNewDn(Attribute logonIdAttribute, Vector rdnValues, Schema schema) {
        return null;
    }
    
}
