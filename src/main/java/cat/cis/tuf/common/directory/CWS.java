/*
 * Defines the directory attribute set for CWS person entries and acts as the factory for CWSPerson
 * objects bound to it. The static block builds each public constant once from this class and a
 * directory attribute name. getDefaultAttributes extends the parent's default list with the logon
 * and affiliation attributes, and getInstance hands back a new CWSPerson whose schema is this
 * object. A pool given to the second constructor stays on the schema, and so reaches every person
 * it creates.
 */
package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.persistence.Persistent;

import java.util.Vector;

public class CWS extends PersonSchema {
    /**
     * Every constant below is final and assigned only in the static block, so each one is set once
     * when the class is initialized, before any instance or caller can read it.
     */
    public static final Attribute AFFILIATION;
    public static final Attribute AFFILIATION_CODE;
    public static final Attribute AFFILIATED_ORG_CODE;
    public static final Attribute JOB_ROLE;

		public static final Attribute SECURITY;
		public static final Attribute PASSWORD_RETRY_COUNT;
		public static final Attribute PASSWORD_EXPIRATION_TIME;
    public static final Attribute HELP_DESK_CHALLENGE_TOPIC;
    public static final Attribute HELP_DESK_CHALLENGE_RESPONSE;
		public static final Attribute RETRYCOUNTRESETTIME;
		public static final Attribute ACCOUNTUNLOCKTIME;
		public static final Attribute PASSWORDMAXFAILURE;
		public static final Attribute PASSWORDHISTORY;
		public static final Attribute CATCWSSTATUS;
		public static final Attribute CATUNCASEDLOGINID;
		public static final Attribute PASSWORDEXPWARNED;
		public static final Attribute PASSWORDLOCKOUT;
		public static final Attribute CATI2PERSONKEY;
		public static final Attribute PASSWORDALLOWCHANGETIME;
    public static final Attribute CATCHALLENGE;
		public static final Attribute CATLASTLOGINTIME;
		public static final Attribute CATLASTLOGINIPADDRESS;

    public static final Attribute UID;
    public static final Attribute CATSSO;
    public static final Attribute USERPASSWORD;
    public static final Attribute CITY_OR_LOCALITY;
    public static final Attribute POSTAL_CODE;
    public static final Attribute STATE;
    public static final Attribute STREET_ADDRESS;
    public static final Attribute UNIQUE_MEMBER;

    static {
        // Each constant passes this class plus the attribute name exactly as it appears in the
        // directory; the name strings must match the directory schema as written for lookups by
        // these attributes to line up.
        AFFILIATION = Attribute.getInstance(CWS.class, "cataffiliation");
        AFFILIATION_CODE = Attribute.getInstance(CWS.class, "cataffiliationcode");
        AFFILIATED_ORG_CODE = Attribute.getInstance(CWS.class, "cataffiliatedorgcode");
        JOB_ROLE =  Attribute.getInstance(CWS.class, "catjobrole");
				SECURITY = Attribute.getInstance(CWS.class, "catSecurity");
				PASSWORD_RETRY_COUNT = Attribute.getInstance(CWS.class, "passwordretrycount");
				PASSWORD_EXPIRATION_TIME = Attribute.getInstance(CWS.class, "passwordexpirationtime");
        HELP_DESK_CHALLENGE_TOPIC = Attribute.getInstance(CWS.class, "catChallengeTopic");
        HELP_DESK_CHALLENGE_RESPONSE = Attribute.getInstance(CWS.class, "catChallengeResponse");
				RETRYCOUNTRESETTIME = Attribute.getInstance(CWS.class, "retrycountresettime");
				ACCOUNTUNLOCKTIME = Attribute.getInstance(CWS.class, "accountunlocktime");
				PASSWORDMAXFAILURE = Attribute.getInstance(CWS.class, "passwordmaxfailure");
				PASSWORDHISTORY = Attribute.getInstance(CWS.class, "passwordhistory");
				CATCWSSTATUS = Attribute.getInstance(CWS.class, "catcwsstatus");
				CATUNCASEDLOGINID = Attribute.getInstance(CWS.class, "catuncasedloginid");
				PASSWORDEXPWARNED = Attribute.getInstance(CWS.class, "passwordexpwarned");
				PASSWORDLOCKOUT = Attribute.getInstance(CWS.class, "passwordlockout");
				CATI2PERSONKEY = Attribute.getInstance(CWS.class, "cati2personkey");
				PASSWORDALLOWCHANGETIME = Attribute.getInstance(CWS.class, "passwordallowchangetime");
        CATCHALLENGE = Attribute.getInstance(CWS.class, "catchallenge");

				CATLASTLOGINTIME= Attribute.getInstance(CWS.class, "catlastlogintime");
				CATLASTLOGINIPADDRESS= Attribute.getInstance(CWS.class, "catlastloginipaddress");

        UID = Attribute.getInstance(CWS.class, "uid");
        CATSSO = Attribute.getInstance(CWS.class, "catsso");
        USERPASSWORD = Attribute.getInstance(CWS.class, "userpassword");
        // The short names "l", "st" and "street" are standard LDAP attribute names, which is why
        // they differ in style from the cat-prefixed ones above.
        CITY_OR_LOCALITY = Attribute.getInstance(CWS.class, "l");
        POSTAL_CODE = Attribute.getInstance(CWS.class, "postalCode");
        STATE = Attribute.getInstance(CWS.class, "st");
        STREET_ADDRESS = Attribute.getInstance(CWS.class, "street");
        UNIQUE_MEMBER = Attribute.getInstance(CWS.class, "uniqueMemberOf");
    }

    /**
     * Both constructors are protected, so instances come from subclasses or from code in this
     * package rather than from general callers.
     */
    protected CWS() {
    }

    protected CWS(String pool) {
        setPool(pool);
    }

    /**
     * @see PersonSchema#getDefaultAttributes()
     */
    public Vector getDefaultAttributes() {
        // Starts from whatever the parent returns and appends four attributes in a fixed order; no
        // check is made for entries the parent may already hold, so an attribute present there
        // would appear twice.
        Vector attributes = super.getDefaultAttributes();
        attributes.addElement(UID);
        attributes.addElement(AFFILIATION);
        attributes.addElement(AFFILIATION_CODE);
        attributes.addElement(AFFILIATED_ORG_CODE);
        return attributes;
    }

    /**
     * @see Schema#getInstance()
     */
    public Persistent getInstance() {
        // Setting the schema here ties the new person to this exact schema object, including its
        // pool, rather than to the person's default schema.
        CWSPerson cwsPerson = new CWSPerson();
        cwsPerson.setSchema(this);
        return cwsPerson;
    }

    static final long serialVersionUID = 3050638638272667862L;
}
