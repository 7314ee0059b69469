package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.persistence.Persistent;

import java.util.Vector;

/**
 * Interface that all directory responders must implement.
 *
 */
public interface DirectoryProvider
{
  /**
   * Delete the specified object.
   *
   * @param object the object to delete
   * @throws DirectoryException if there is a problem
   */
  public void delete(Persistent object) throws DirectoryException;

  /**
   * Gets the attribute with the name <code>attrName</code>.
   *
   * @param attrName the id of the attribute
   * @return Attribute the attribute with the given name, or null if no such
   *         attribute.
   */
  public Attribute getAttribute(String attrName, Schema schema);

  /**
   * Gets the attribute with the name <code>attrName</code>.
   *
   * @param attrName the id of the attribute
   * @return Attribute the attribute with the given name, or null if no such
   *         attribute.
   */
  public Attribute getAttribute(String attrName);

  /**
   * Return all possible values of the specified attribute.
   *
   * @param attrName the attribute you want to retrieve all of its values
   * @return a Vector of values
   */
  public Vector getAttributeValue(Attribute attrName, String value, Schema schema) throws DirectoryException;

  /**
   * Retrieves a Persistent object given the search criteria.
   *
   * @param ds the directory search
   */
  public Persistent getObject(DirectorySearch ds) throws DirectoryException ;


  /**
   * Retrieves a Vector of all found Persistent objects matching
   * the specified search criteria.
   *
   * @param ds the directory search
   */
  public Vector getObjects(DirectorySearch ds) throws DirectoryException ;

  /**
   * Create a new Persistent in the directory.
   *
   * @param persistent the persistent
   * @throws DirectoryException if a problem occurs updating the directory.
   */
  public void insert(Persistent persistent) throws DirectoryException ;

  /**
   * Update the Persistent in the directory.
   *
   * @param persistent the persistent
   * @throws DirectoryException if a problem occurs updating the directory.
   */
  public void update(Persistent persistent) throws DirectoryException ;

}
