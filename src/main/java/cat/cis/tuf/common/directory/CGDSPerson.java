package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.persistence.PersistenceException;

/**
 * Person in the CGDS directory schema
 */
public class CGDSPerson extends Person 
{
private static final long serialVersionUID = 2831296415961748702L;

public CGDSPerson() 
{
	super();
}
/**
 * Creates the person and loads it by logon id.
 */
public CGDSPerson(String logonId) throws PersistenceException 
{
	// load() runs with the logon id already set, and a PersistenceException from it propagates out
	// of the constructor.
	super();
	this.setLogonId(logonId);
	this.load();
}
public Schema getDefaultSchema() 
{
	// Ties this person to the CGDS schema.
	return Schema.CGDS;
}
/**
 * Get the department number
 * 
 * @return java.lang.String
 */
public String getDepartment() 
{
	return this.getProperty(CGDS.DEPARTMENT_NUMBER);
}
/**
 * Get the division number
 * 
 * @return java.lang.String
 */
public String getDivision() 
{
	return this.getProperty(CGDS.DIVISION_NUMBER);
}
/**
 * Get the facility number
 * 
 * @return java.lang.String
 */
public String getFacility() 
{
	// Reads the same attribute as getMailDropFacility. Calling setFacility therefore also changes
	// the mail drop facility.
	return this.getProperty(CGDS.MAIL_DROP_FACILITY_CODE);
}
/**
 * Get org facility
 * 
 * @return java.lang.String
 */
public String getOrgFacility() 
{
	return this.getProperty(CGDS.AFFILIATION_FACILITY_CODE);
}
/**
 * Get payroll facility
 * 
 * @return java.lang.String
 */
public String getPayrollFacility() 
{
	// This class has no matching setter for the payroll facility.
	return this.getProperty(CGDS.ACCOUNTING_FACILITY_CODE);
}
/**
 * Get Mail Drop facility
 * 
 * @return java.lang.String
 */
public String getMailDropFacility() 
{
	return this.getProperty(CGDS.MAIL_DROP_FACILITY_CODE);
}
/**
 * Get the logon id
 * 
 * @return java.lang.String
 */
public String getLogonId() 
{
	return this.getProperty(CGDS.LOGIN_ID);
}
/**
 * Get logon id attribute for this directory object
 * 
 * @return Attribute
 */
protected Attribute getLogonIdAttribute() 
{
	// CGDS.LOGIN_ID is the attribute that holds the logon id for this schema.
	return CGDS.LOGIN_ID;
}
/**
 * Get the work location
 * 
 * @return java.lang.String
 */
public String getWorkLocation() 
{
	return this.getProperty(CGDS.WORK_LOCATION);
}
/**
 * Set the department number
 */
public synchronized void setDepartment(String newDepartment) 
{
	this.setProperty(CGDS.DEPARTMENT_NUMBER, newDepartment);
}
/**
 * Set the division number
 */
public synchronized void setDivision(String newDivision) 
{
	this.setProperty(CGDS.DIVISION_NUMBER, newDivision);
}
/**
 * Set the facility number
 */
public synchronized void setFacility(String newFacility) 
{
	// Writes MAIL_DROP_FACILITY_CODE, the attribute getMailDropFacility reads.
	this.setProperty(CGDS.MAIL_DROP_FACILITY_CODE, newFacility);
}
/**
 * Set the org facility number
 */
public synchronized void setOrgFacility(String newFacility) 
{
	this.setProperty(CGDS.AFFILIATION_FACILITY_CODE, newFacility);
}
/**
 * Set the logon id
 */
public synchronized void setLogonId(String newLogonId) 
{
	this.setProperty(CGDS.LOGIN_ID, newLogonId);
}
/**
 * Set the work location
 */
public synchronized void setWorkLocation(String newWorkLocation) 
{
	this.setProperty(CGDS.WORK_LOCATION, newWorkLocation);
}
/**
 * Convert to string
 * 
 * @return java.lang.String
 */
public String toString() 
{
	// Produces, for example, "u1 ( 42 ) ( Ann ) [ Plant ] F1 / D2 / V3  ". Null values appear as
	// "null" through StringBuffer.append.
	StringBuffer sb = new StringBuffer();
	sb.append(this.getLogonId());
	sb.append(" ( ").append(this.getCUPID()).append(" ) ");
	sb.append("( ").append(this.getName()).append(" ) ");
	sb.append("[ ").append(this.getWorkLocation()).append(" ] ");
	sb.append(this.getFacility()).append(" / ");
	sb.append(this.getDepartment()).append(" / ");
	sb.append(this.getDivision()).append("  ");
	return sb.toString();
}
}
