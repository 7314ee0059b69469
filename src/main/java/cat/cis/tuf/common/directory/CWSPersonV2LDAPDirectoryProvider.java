/*
 * Routes insert, update and delete of CWS persons to the service returned by
 * CWSPersonServiceProvider, while the remaining directory operations come from LDAPDirectory. Each
 * write casts its argument to ICWSPerson, so any other Persistent fails with ClassCastException
 * before the service is reached.
 */
package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.directory.person.CWSPersonService;
import cat.cis.tuf.common.directory.person.CWSPersonServiceProvider;
import cat.cis.tuf.common.persistence.Persistent;

public class CWSPersonV2LDAPDirectoryProvider extends LDAPDirectory {

  /*
   * @see DirectoryProvider#update(Persistent)
   */
  public void update(Persistent persistent) throws DirectoryException {
    // The service is fetched anew on every call and receives the person's own schema together with
    // the person.
    CWSPersonService cwsPersonService = CWSPersonServiceProvider.getInstance().getService();
    cwsPersonService.update(((ICWSPerson)persistent).getSchema(), (ICWSPerson)persistent);
  }

  /*
   * @see DirectoryProvider#delete(Persistent)
   */
  public void delete(Persistent persistent) throws DirectoryException {
    CWSPersonService cwsPersonService = CWSPersonServiceProvider.getInstance().getService();
    cwsPersonService.delete(((ICWSPerson)persistent).getSchema(), (ICWSPerson)persistent);
  }

  /*
   * @see DirectoryProvider#insert(Persistent)
   */
  public void insert(Persistent persistent) throws DirectoryException {
    CWSPersonService cwsPersonService = CWSPersonServiceProvider.getInstance().getService();
    cwsPersonService.insert(((ICWSPerson)persistent).getSchema(), (ICWSPerson)persistent);
  }

}
