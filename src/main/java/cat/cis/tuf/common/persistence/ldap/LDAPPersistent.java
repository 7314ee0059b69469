/*
 * Contract for persistent objects stored in a directory: each has a DN, a Schema with a fallback
 * default, raw multi-valued attributes, and a DirectoryProvider used for filtered bulk loads.
 */
package cat.cis.tuf.common.persistence.ldap;

import cat.cis.tuf.common.directory.Attribute;
import cat.cis.tuf.common.directory.DirectoryProvider;
import cat.cis.tuf.common.directory.DirectorySearch;
import cat.cis.tuf.common.directory.Schema;
import cat.cis.tuf.common.persistence.PersistenceException;
import cat.cis.tuf.common.persistence.Persistent;

import java.util.Enumeration;
import java.util.Vector;

public interface LDAPPersistent extends Persistent {
	public Schema getDefaultSchema();
	public String getDN();
	public Vector getRawAttribute(Attribute attr);
	public Schema getSchema();
	public boolean hasProperty(Object propertyName);
	/**
	 * LDAPPersistentObject rejects a second setDN once a DN is already held.
	 */
	public void setDN(String dn);
	public void setSchema(Schema s);
	public Enumeration loadAllByFilter(DirectorySearch filter) throws PersistenceException;
	public void setProvider(DirectoryProvider dp);
}
