package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.connector.ldap.LDAPPoolType;
import cat.cis.tuf.common.connector.ldap.LDAPPoolTypes;
import cat.cis.tuf.common.directory.adam.NewPersonDnComposerADAM;

/**
 * Determines {@link NewPersonDnComposer} appropriate for the Schema pool specified.
 * 
 */
public class NewPersonDnComposerFactory {
    /**
     * @uml.property  name="iNSTANCE"
     * @uml.associationEnd  
     */
    private static final NewPersonDnComposerFactory INSTANCE = new NewPersonDnComposerFactory();
    /**
     * @uml.property  name="aDAM_COMPOSER"
     * @uml.associationEnd  
     */
    private static final NewPersonDnComposer ADAM_COMPOSER = new NewPersonDnComposerADAM();
    /**
     * @uml.property  name="dEFAULT_COMPOSER"
     * @uml.associationEnd  
     */
    private static final NewPersonDnComposer DEFAULT_COMPOSER = new NewPersonDnComposerDefault();
    
    /**
     * Private constructor; callers use getInstance.
     */
    private NewPersonDnComposerFactory() {
        super();
    }
    
    /**
     * @return a NewPersonDnComposerFactory
     */
    public static NewPersonDnComposerFactory getInstance() {
        return INSTANCE;
    }
    
    /**
     * Returns a NewPersonDnComposer based on the pool type of the provided Schema's pool
     * @param schema
     * @return a NewPersonDnComposer based on the pool type of the provided Schema's pool
     */
    public NewPersonDnComposer getComposer(Schema schema) {
        // Every caller with the same pool type gets the same composer instance, so the composers
        // are shared.
        LDAPPoolType poolType = LDAPPoolTypes.getInstance().getPoolType(schema.getPool());
        // This is an identity comparison. Any other pool type, including null, falls back to the
        // default composer.
        if (poolType == LDAPPoolType.ADAM)
            return ADAM_COMPOSER;
        return DEFAULT_COMPOSER;
    }
}
