/*
 * Declares the write operations on a CWS person record, each taking the directory Schema to act
 * against and reporting failure as DirectoryException.
 */
package cat.cis.tuf.common.directory.person;

import cat.cis.tuf.common.directory.DirectoryException;
import cat.cis.tuf.common.directory.ICWSPerson;
import cat.cis.tuf.common.directory.Schema;

public interface CWSPersonService {
    
    public void insert(Schema schema, ICWSPerson person) throws DirectoryException;
    
    public void delete(Schema schema, ICWSPerson person) throws DirectoryException;
    
    public void update(Schema schema, ICWSPerson person) throws DirectoryException;
}
