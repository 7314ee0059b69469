/*
 * Defines a person directory schema that extends PersonSchema with a large set of named directory
 * attributes and links the schema to its record type. Each public constant pairs one attribute
 * name string with this class through Attribute.getInstance when the class is initialized.
 * getDefaultAttributes takes the parent's default list and appends five of these attributes.
 * getInstance returns a new CGDSPerson that already points back to this schema, so records made
 * here carry the attribute set they belong to.
 */
package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.persistence.Persistent;

import java.util.Vector;

public class CGDS extends PersonSchema
{
	/**
	 * Each constant is built once, at class initialization, by passing CGDS.class with a quoted
	 * attribute name. Callers refer to the Java constant name, while the quoted string is the
	 * attribute name proper and is passed through exactly as written, letter case included.
	 */
	public static final Attribute ACCOUNTING_FACILITY_CODE = Attribute.getInstance(CGDS.class, "catAcctFacCode");
	public static final Attribute ACF2_ID = Attribute.getInstance(CGDS.class, "catACF2ID");
	public static final Attribute ADMINISTRATIVE_CODE = Attribute.getInstance(CGDS.class, "catAdmCode");
	public static final Attribute ADMINISTRATIVE_CODE_DESCRIPTION = Attribute.getInstance(CGDS.class, "catAdmCodeDesc");
	public static final Attribute AFFILIATION_FACILITY_CODE = Attribute.getInstance(CGDS.class, "catAfltnFacCode");
	public static final Attribute AFFILIATION_ORGANIZATION_CODE = Attribute.getInstance(CGDS.class, "catAfltnOrgCode");
	public static final Attribute AFFILIATION_CLASS = Attribute.getInstance(CGDS.class, "catAfltnClass");
	public static final Attribute AFFILIATION_CODE = Attribute.getInstance(CGDS.class, "catAfltnCode");
	public static final Attribute AFFILIATION_DESCRIPTION = Attribute.getInstance(CGDS.class, "catAfltnDesc");
	public static final Attribute OFFICE_ALTERNATE_TELEPHONE_NUMBER = Attribute.getInstance(CGDS.class, "catalttelephonenumber");
	public static final Attribute ASSIGNED_SHIFT = Attribute.getInstance(CGDS.class, "catAssignedShift");
	public static final Attribute BADGE_NUMBER = Attribute.getInstance(CGDS.class, "catBadgeNumber");
	public static final Attribute BUSINESS_CENTER = Attribute.getInstance(CGDS.class, "catBusCtr");
	public static final Attribute BUSINESS_CENTER_DESCRIPTION= Attribute.getInstance(CGDS.class, "catBusCtrDesc");
	public static final Attribute BUSINESS_EMAIL_ADDRESS= Attribute.getInstance(CGDS.class, "catBusinessMail");
	public static final Attribute HELP_DESK_CHALLENGE_TOPIC= Attribute.getInstance(CGDS.class, "catChallengeTopic");
	public static final Attribute HELP_DESK_CHALLENGE_RESPONSE= Attribute.getInstance(CGDS.class, "catChallengeResponse");
	public static final Attribute DEPARTMENT_NUMBER = Attribute.getInstance(CGDS.class, "catDeptNo");
	public static final Attribute DESK_LOCATION = Attribute.getInstance(CGDS.class, "catDeskLocation");
	public static final Attribute DIVISION_NUMBER = Attribute.getInstance(CGDS.class, "catDivNo");
	public static final Attribute EMAIL_HOST = Attribute.getInstance(CGDS.class, "catEmailHost");
	public static final Attribute EMAIL_ID = Attribute.getInstance(CGDS.class, "catEmailID");
	public static final Attribute HUMAN_RESOURCES_STATUS = Attribute.getInstance(CGDS.class, "catHRStatus");
	public static final Attribute INTERNAL_EMAIL_ADDRESS = Attribute.getInstance(CGDS.class, "catInternalMail");
	public static final Attribute JOB_CODE = Attribute.getInstance(CGDS.class, "catJobCode");
	public static final Attribute LOGIN_ID = Attribute.getInstance(CGDS.class, "catLoginID");
	public static final Attribute MAIL_DROP_CODE = Attribute.getInstance(CGDS.class, "catMailDropCode");
	public static final Attribute MAIL_DROP_DESCRIPTION = Attribute.getInstance(CGDS.class, "catMailDropDesc");

	/**
	 * The mail drop facility code declared here is one of the five attributes that
	 * getDefaultAttributes appends to the parent's defaults.
	 */
	public static final Attribute MAIL_DROP_FACILITY_CODE = Attribute.getInstance(CGDS.class, "catMailDropFacCode");
	public static final Attribute PAYROLL_CODE = Attribute.getInstance(CGDS.class, "catPayrollCode");
	public static final Attribute SECTION_NUMBER = Attribute.getInstance(CGDS.class, "catSectNo");
	/**
	 * These two name strings begin with an upper-case C, unlike the rest of the set, and are
	 * handed to Attribute.getInstance unchanged.
	 */
	public static final Attribute WORK_LOCATION = Attribute.getInstance(CGDS.class, "CatWorkLoc");
	public static final Attribute WORK_BUILDING = Attribute.getInstance(CGDS.class, "CatWorkLocBldg");
	public static final Attribute SPONSOR = Attribute.getInstance(CGDS.class, "catSponsor");
	public static final Attribute UNIX_UID = Attribute.getInstance(CGDS.class, "catUnixUID");

	/**
	 * This group follows the same pattern as the constants above: each Java name is a readable
	 * label for a short attribute string.
	 */
	public static final Attribute PERSON_TAG = Attribute.getInstance(CGDS.class, "catPersonTag");
	public static final Attribute BILLING_INFORMATION = Attribute.getInstance(CGDS.class, "catBillingInfo");
	public static final Attribute DEPARTMENT_ID = Attribute.getInstance(CGDS.class, "catDeptID");
	public static final Attribute DEPARTMENT_ID_DESC = Attribute.getInstance(CGDS.class, "catDeptIDDesc");
	public static final Attribute GENERAL_LEDGER_ACCT = Attribute.getInstance(CGDS.class, "catGLAccount");
	public static final Attribute GLOBAL_HR_ID = Attribute.getInstance(CGDS.class, "catGHRID");
	public static final Attribute JOB_EFF_DATE = Attribute.getInstance(CGDS.class, "catJobEffDate");
	public static final Attribute WORK_LOC_DESC = Attribute.getInstance(CGDS.class, "catWorkLocDesc");

	/**
	 * From here to the end of the list, each Java name is simply its attribute string in upper
	 * case. ACI is the only one in this group whose string lacks the cat prefix.
	 */
	public static final Attribute CATLANDN = Attribute.getInstance(CGDS.class, "catlandn");
	public static final Attribute CATCREATETIME = Attribute.getInstance(CGDS.class, "catcreatetime");
	public static final Attribute CATSUBCTRCODE = Attribute.getInstance(CGDS.class, "catsubctrcode");
	public static final Attribute CATMODIFIERSDN = Attribute.getInstance(CGDS.class, "catmodifiersdn");
	public static final Attribute CATRASID = Attribute.getInstance(CGDS.class, "catrasid");
	public static final Attribute CATEMAILNOTESNAME = Attribute.getInstance(CGDS.class, "catemailnotesname");
	public static final Attribute CATCREATORSDN = Attribute.getInstance(CGDS.class, "catcreatorsdn");
	public static final Attribute ACI = Attribute.getInstance(CGDS.class, "aci");
	public static final Attribute CATEMAILSERVER = Attribute.getInstance(CGDS.class, "catemailserver");
	public static final Attribute CATEEOJOBGROUP = Attribute.getInstance(CGDS.class, "cateeojobgroup");
	public static final Attribute CATDEPTNAME = Attribute.getInstance(CGDS.class, "catdeptname");
	public static final Attribute CATHRSOURCE = Attribute.getInstance(CGDS.class, "cathrsource");
	public static final Attribute CATRASSERVICES = Attribute.getInstance(CGDS.class, "catrasservices");
	public static final Attribute CATFACNAME = Attribute.getInstance(CGDS.class, "catfacname");
	public static final Attribute CATDEPTSETID = Attribute.getInstance(CGDS.class, "catdeptsetid");
	public static final Attribute CATMODIFYTIME = Attribute.getInstance(CGDS.class, "catmodifytime");
	public static final Attribute CATAGENCYTYPE = Attribute.getInstance(CGDS.class, "catagencytype");
	public static final Attribute CATCGDSSTATUS = Attribute.getInstance(CGDS.class, "catcgdsstatus");
	public static final Attribute CATCLUESNOTVISIBLE = Attribute.getInstance(CGDS.class, "catcluesnotvisible");
	public static final Attribute CATADMIN = Attribute.getInstance(CGDS.class, "catadmin");
	public static final Attribute CATALIASTYPE = Attribute.getInstance(CGDS.class, "cataliastype");
	public static final Attribute CATALTBADGENUMBER = Attribute.getInstance(CGDS.class, "cataltbadgenumber");
	public static final Attribute CATPROFITCTRCODE = Attribute.getInstance(CGDS.class, "catprofitctrcode");
	public static final Attribute CATGOVUIDHASH = Attribute.getInstance(CGDS.class, "catgovuidhash");
	public static final Attribute CATEMAILFILE = Attribute.getInstance(CGDS.class, "catemailfile");
	public static final Attribute CATEMAILDOMAIN = Attribute.getInstance(CGDS.class, "catemaildomain");
	public static final Attribute CATOWNERCUPID = Attribute.getInstance(CGDS.class, "catownercupid");
	public static final Attribute CATTELEPHONENUMBER = Attribute.getInstance(CGDS.class, "cattelephonenumber");
	public static final Attribute CATLANID = Attribute.getInstance(CGDS.class, "catlanid");
	public static final Attribute CATSECTNAME = Attribute.getInstance(CGDS.class, "catsectname");
	/**
	 * A fixed serialVersionUID lets instances serialized earlier still deserialize as long as this
	 * value is unchanged. Altering it makes Java serialization reject those older serialized
	 * forms.
	 */
	static final long serialVersionUID = 8845562880417764518L;

	/**
	 * The constructor is protected, so code outside this package can create a schema object only
	 * through a subclass.
	 */
	protected CGDS()
	{
	}

	/**
	 * Returns the attributes used by default for this schema: the parent schema's defaults
	 * followed by login ID, department number, division number, mail drop facility code and work
	 * location, in that order.
	 */
	public Vector getDefaultAttributes()
	{
		// The parent list comes first, so its entries keep their positions and the five added here
		// follow them. For example, if the parent supplies three attributes, the result holds
		// eight, with LOGIN_ID at index 3 and WORK_LOCATION at index 7.
		Vector v = super.getDefaultAttributes();
		v.addElement(LOGIN_ID);
		v.addElement(DEPARTMENT_NUMBER);
		v.addElement(DIVISION_NUMBER);
		v.addElement(MAIL_DROP_FACILITY_CODE);
		v.addElement(WORK_LOCATION);
		return v;
	}

	/**
	 * Acts as the factory for records of this schema. Each call returns a new CGDSPerson, typed as
	 * Persistent, so callers need not know the concrete class.
	 */
	public Persistent getInstance()
	{
		CGDSPerson p = new CGDSPerson();
		// Setting the schema before returning means the caller never receives a person without
		// one. Every person made by this method refers to this same schema object.
		p.setSchema(this);
		return p;
	}
}
