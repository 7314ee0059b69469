package cat.cis.tuf.common.persistence.ldap;

import cat.cis.tuf.common.directory.AttributeFactory;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.persistence.Broker;
import cat.cis.tuf.common.persistence.PersistenceException;

import java.util.Enumeration;
import java.util.Vector;

import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

/**
 * Gives a DirContext representation of an LDAPPersistent. 
 */
public class PersistenceDirContextAdaptor extends DirContextAdaptor {
	/**
	 * Captured at construction; toString returns it.
	 */
	private String dn = null;
	private Attributes myAttrs = null;
	/**
	 * Creates an adaptor for the given LDAPPersistent object.
	 * Throws IllegalArgumentException if the object lacks valid attribs.
	 *
	 * @param po The LDAPPersistent object to adapt.
	 */
	public PersistenceDirContextAdaptor(LDAPPersistent po) {
		// Read before validation. For an object without a DN, getDN may compose one or throw.
		dn = po.getDN();
		if (!valid(po)) {
			throw new IllegalArgumentException("The object does not have all the required attributes set.");
		}

		// Attribute IDs are matched ignoring case, so lookups by id are case-insensitive.
		myAttrs = new BasicAttributes(true);

		// If the Broker fails, an empty objectclass attribute is still added.
		myAttrs.put(getObjectClass(po));
		myAttrs.put("ou", this.getOrganizationUnit(po));
		Attribute attr = null;
		cat.cis.tuf.common.directory.Attribute poAttr = null;
		Enumeration values = null;
		for (Enumeration e = po.getPropertyNames(); e.hasMoreElements();) {
			poAttr = (cat.cis.tuf.common.directory.Attribute)e.nextElement();
			// Every property name must be a directory Attribute whose value is a Vector of
			// Strings. A non-String value throws ClassCastException.
			values = po.getRawAttribute(poAttr).elements();
			// BasicAttributes.put replaces an attribute with the same ID. A property whose LDAP
			// name is "ou" or "objectclass", or that matches another property's name, overwrites
			// the earlier one.
			attr = new BasicAttribute(poAttr.getLdapName(po.getSchema().getPool()));
			while (values.hasMoreElements()) {
				attr.add((String)values.nextElement());
			}
			myAttrs.put(attr);
		}

	}
/**
	 * Returns all attributes of this object; only the empty name is known.
	 */

	public Attributes getAttributes(String name) throws NamingException {
		// Only the empty name, meaning this object, is known; any other name throws
		// NameNotFoundException. The live set is returned, so a caller's changes alter this
		// adaptor.
		if (!name.equals("")) {
			throw new NameNotFoundException();
		}
		return myAttrs;
	}



	/**
	 * Returns the requested attributes of this object; only the empty name is known.
	 */
	public Attributes getAttributes(String name, String[] ids) throws NamingException {
		if (!name.equals("")) {
			throw new NameNotFoundException();
		}
		// IDs that are not present are skipped. An empty ids array gives an empty set.
		Attributes answer = new BasicAttributes(true);
		Attribute target = null;
		for (int i = 0; i < ids.length; i++)
		{
			target = myAttrs.get(ids[i]);
			if (target != null)
			{
				answer.put(target);
			}
		}
		return answer;
	}


	/**
	 * Returns all attributes of this object; only the empty name is known.
	 */
	public Attributes getAttributes(Name name) throws NamingException {
		// The Name is matched by its string form, so only an empty Name is found.
		return this.getAttributes(name.toString());
	}


	/**
	 * Returns the requested attributes of this object; only the empty name is known.
	 */
	public Attributes getAttributes(Name name, String[] ids) throws NamingException {
		return this.getAttributes(name.toString(), ids);
	}


	/**
	 * Builds the objectclass attribute for the specified object.
	 */
	private Attribute getObjectClass(LDAPPersistent po) {
		Attribute attr = new BasicAttribute("objectclass");
		try {
			for (Enumeration e =
				Broker.getInstance().getObjectClassAttributes(po).elements();
				e.hasMoreElements(); ) {
					attr.add(e.nextElement());
			}
		} catch (PersistenceException pe) {
			// The failure is logged, not thrown. The attribute keeps any values added before the
			// failure.
			new WarningEvent("tuf", 0, "PersistenceDirContextAdaptor",
				"getObjectClass", "Could not set the objectclass for " + po, pe);
		}
		return attr;
	}


	/**
	 * Get the name of the Organizational UNIT this object should be a part of.
	 * Falls back to "People" if it cannot be determined.
	 * @returns String the name of the OrganizationUnit
	 */
	private String getOrganizationUnit(LDAPPersistent po) {
		String ou = null;
		try {
			ou = Broker.getInstance().getOrganizationalUnit(po);
		} catch (PersistenceException e) {
			// Used only when the Broker throws; a null from the Broker is passed through.
			ou = "People";
		}
		return ou;
	}

	 /**
	 * Returns the Dn of the lDAPPersistent
	 *
	 * @return String String of dnName
	 */
	public String toString() {
		return dn;
	}

	/**
	 * Checks if the passed Persistent Object has all the values for the required fields.
	 *
	 * @param po LDAPPersistent object to validate
	 * @returns Boolean true for all values set, false otherwise
	 * 
	 */

	protected boolean valid(LDAPPersistent po) {
    try
    {
      // Each required field name is resolved through AttributeFactory and checked with
      // hasProperty, so a field set to null counts as missing.
      Vector names = Broker.getInstance().getRequiredFields(po);
		for (Enumeration e = names.elements(); e.hasMoreElements();) {
      cat.cis.tuf.common.directory.Attribute find = AttributeFactory.getInstance().getAttribute((String)e.nextElement());
    	if (!po.hasProperty(find))
			{
				return false;
		  }
	  }
    }
    catch (PersistenceException pe)
    {
      // A Broker failure makes the object invalid, so the constructor throws
      // IllegalArgumentException.
      new WarningEvent("tuf", 0, "PersistenceDirContextAdaptor",
		  "getObjectClass", "Could not determine the required fields for " + po, pe);
		return false;
    }
    return true;
  }
}
