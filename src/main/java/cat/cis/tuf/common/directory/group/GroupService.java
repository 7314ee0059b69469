package cat.cis.tuf.common.directory.group;

import cat.cis.tuf.common.directory.DirectoryException;
import cat.cis.tuf.common.directory.Person;
import cat.cis.tuf.common.directory.Schema;

/**
 * Instances are obtained through GroupServiceProvider, which hands out the group web service
 * client unless another implementation has been set. Every method takes the schema and the group
 * name. modifyMembers takes both an add list and a remove list in a single call.
 */
public interface GroupService {
    
    /**
     * Returns an array of Person objects representing the group's member objects
     * 
     * @param schema
     *            Directory schema
     * @param groupName
     *            Name of the group objet
     * @throws DirectoryException
     *             if an error occurred retrieving the information.
     * @return The group's members
     **/
    public abstract Person[] getMembers(Schema schema, String groupName) throws DirectoryException;
    
    /**
     * Adds a new group member to the specified group.
     * 
     * @param schema
     *            Directory schema
     * @param groupName
     *            group to update
     * @param member
     *            the object to add to this Group
     * @throws DirectoryException
     *             if an error occurred modifying the group.
     **/
    public abstract void addMember(Schema schema, String groupName, Person member) throws DirectoryException;
    
    /**
     * Removes a group member from the specified group.
     * 
     * @param schema
     *            Directory schema
     * @param groupName
     *            group to update
     * @param member
     *            the object to Remove from this Group
     * @throws DirectoryException
     *             if an error occurred modifying the group.
     **/
    public abstract void removeMember(Schema schema, String groupName, Person member) throws DirectoryException;
    
    /**
     * This method will modify members in a group
     * 
     * @param schema
     *            Directory schema
     * @param groupName
     *            name of group
     * @param subscriberListPrincipals
     *            Person[] containing subscriber objects to add
     * @param toDeleteList
     *            Person[] containing subscriber objects to remove
     * @exception DirectoryException
     */
    public abstract void modifyMembers(Schema schema, String groupName, Person[] subscriberListPrincipals, Person[] toDeleteList)
            throws cat.cis.tuf.common.directory.DirectoryException;
}
