/*
 * Maps each directory Attribute to the name it carries in the ADAM directory by asking the
 * attribute itself for that name.
 */
package cat.cis.tuf.common.directory.adam;

import cat.cis.tuf.common.directory.Attribute;
import cat.cis.tuf.common.directory.AttributeLdapNameProvider;

public class AttributeLdapNameProviderADAM implements AttributeLdapNameProvider {
    
    public AttributeLdapNameProviderADAM() {
        super();
    }
    
    public String getLdapName(Attribute attr) {
        return attr.getAdamLdapName();
    }
    
}
