/*
 * Converts between this package's SOAP Person and the directory Person. unmap copies CUPID, DN,
 * email id, logon id and name into a new CWSPerson. map builds the UniqueIdentifier that
 * modifyMembers expects, preferring the CUPID and otherwise identifying the person by logon id.
 */
package cat.cis.tuf.webservices.group.soap;

import cat.cis.tuf.common.directory.CWSPerson;

public class PersonMapper {
    
    public PersonMapper() {
    }
    
    public cat.cis.tuf.common.directory.Person unmap(Person person) {
        CWSPerson mappedPerson = null;
        mappedPerson = new  CWSPerson();
        mappedPerson.setCUPID(person.getCUPID());
        mappedPerson.setDN(person.getDN());
        mappedPerson.setEmailId(person.getEmailId());
        mappedPerson.setLogonId(person.getLogonId());
        mappedPerson.setName(person.getName());
        return mappedPerson;
    }
    
    public UniqueIdentifier map(cat.cis.tuf.common.directory.Person person) {
        UniqueIdentifier id = new UniqueIdentifier();
        id.setUniqueIdType(UniqueIdTypes.CUPID);
        String value = person.getCUPID();
        // For example, a person with CUPID "" and logon id "abc" yields type UID with value "abc".
        // If the logon id is also null, the value is null.
        if ((value == null) || (value.length() == 0)) {
            id.setUniqueIdType(UniqueIdTypes.UID);
            value = person.getLogonId();
        }
        id.setValue(value);
        return id;
    }
}
