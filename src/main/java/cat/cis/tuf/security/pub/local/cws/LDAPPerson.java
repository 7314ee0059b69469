package cat.cis.tuf.security.pub.local.cws;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

/**
 * Holds each property as a one-element list keyed by attribute name. setProperty always replaces
 * the list rather than appending to it.
 */
public class LDAPPerson {
    private static final String ORGANIZATION = "o";
    private static final String CAT_CUPID = "catCUPID";
    private static final String AFFILIATION_CODE = "catAffiliationCode";
    private static final String AFFILIATION = "catAffiliation";
    private static final String DN = "dn";
    private static final String CN = "cn";
    private static final String AFFILIATED_ORG_CODE = "catAffiliatedOrgCode";
    private static final String OU_PEOPLE = "People";
    private static final String OU_APPLICATIONS = "Applications";
    private static final String UID = "uid";
    private Hashtable props = new Hashtable();
    private String pwd;
    private String ou;

    public LDAPPerson(Map tokenAttrs, String [] attrs){

        // init properties
        if (attrs != null) {
            // Requested names start as "" so they appear in getKeys even when the token lacks
            // them. The fixed names set below overwrite this, with null when the token has no
            // value.
            for (int ii=0; ii < attrs.length; ii++) {
                if (getProperty(attrs[ii]) == null) {
                    setProperty(attrs[ii], "");
                }
            }
        }
        // init user id
        setUid((String) tokenAttrs.get("uid"));
        // init person or application name
        setOUFromDN((String)tokenAttrs.get("dn"));
        // init cn
        setProperty(CN, (String) tokenAttrs.get(CN));
        // init affiliated org code
        setProperty(AFFILIATED_ORG_CODE, (String) tokenAttrs.get(AFFILIATED_ORG_CODE));

        // init affiliation
        setProperty(AFFILIATION, (String) tokenAttrs.get(AFFILIATION));
        // init affiliation code
        setProperty(AFFILIATION_CODE, (String) tokenAttrs.get(AFFILIATION_CODE));

        // init CUPID
        setProperty(CAT_CUPID, (String) tokenAttrs.get(CAT_CUPID));
        // init organization
        setProperty(ORGANIZATION, (String) tokenAttrs.get(ORGANIZATION));
    }

    /**
     * Gets the property associated with the key in the hashtable.
     *
     * @param key
     *
     * @return the property value.
     */
        public String getProperty(String key){
        String value = null;

        ArrayList values = (ArrayList) getProps().get(key);
        if(values != null && values.size() > 0){
            value = (String)values.get(0);
        }
        return value;
    }

  /**
   * Gets the array of property associated with the key in the hashtable.
   *
   * @param key
   *
   * @return the arrays of property value.
   */
    public String[] getProperties(String key){
        // Returns null rather than an empty array when the key is unknown.
        String [] theValues = null;
        ArrayList values = (ArrayList) getProps().get(key);
        if(values != null && values.size() > 0){
            theValues = new String[0];
            theValues = (String[])values.toArray(theValues);
        }
        return theValues;
    }

    public void setProperty(String key, String value) {

        ArrayList values = new ArrayList();
        values.add(value);
        getProps().put(key, values);
    }

    public Collection getKeys() {
            return getProps().keySet();
    }
    public String getOU() {
        return ou;
    }
    private void setOU(String string) {
        ou = string;
    }

    /**
     * Sets the Organization Unit based on dn.
     * @param dn
     */
    private void setOUFromDN(String dn){
        String newOu = OU_PEOPLE;

        // Any DN containing "ou=Applications" (case-sensitive) maps to Applications and every
        // other DN to People. A null DN throws NullPointerException.
        if(dn.indexOf("ou=Applications") > -1){
            newOu = OU_APPLICATIONS;
        }
        setOU(newOu);
    }

    /**
     * @return the User Id.
     */
    public String getUid() {
        return getProperty(UID);
    }

    /**
     * @param string the user id to set
     */
    public void setUid(String string) {
        setProperty(UID, string);
    }
    private Hashtable getProps() {
        return props;
    }
}
