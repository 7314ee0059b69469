/*
 * Declares directory attribute names as shared Attribute constants, each built once through
 * Attribute.getInstance when the interface is initialized. Callers use these fields instead of
 * spelling the raw attribute IDs. Interface fields are implicitly public, static and final, so
 * every class that refers to them reads the same field values.
 */
package cat.cis.tuf.common.directory;

/**
 * Holds only constants and has no methods, so a class that implements it just gains the constant
 * names unqualified.
 */
public interface Directory {
    
    // Attribute Constants
    Attribute COUNTRY = Attribute.getInstance("c");
    /**
     * Each constant passes its exact attribute ID string to Attribute.getInstance, so changing a
     * string changes which attribute every caller reads or writes.
     */
    Attribute ACCOUNTING_FACILITY_CODE = Attribute.getInstance("catAcctFacCode");   
    Attribute ACF2_ID = Attribute.getInstance("catACF2ID");
    Attribute ADMINISTRATIVE_CODE = Attribute.getInstance("catAdmCode");
    Attribute ADMINISTRATIVE_CODE_DESCRIPTION = Attribute.getInstance("catAdmCodeDesc");
    Attribute AFFILIATION_ORGANIZATION_CODE = Attribute.getInstance("catAfltnOrgCode");    
    Attribute AFFILIATION_FACILITY_CODE = Attribute.getInstance("catAfltnFacCode");    
    Attribute AFFILIATION_CLASS = Attribute.getInstance("catAfltnClass");
    Attribute AFFILIATION_CODE = Attribute.getInstance("catAfltnCode");
    Attribute AFFILIATION_DESCRIPTION = Attribute.getInstance("catAfltnDesc");
    Attribute OFFICE_ALTERNATE_TELEPHONE_NUMBER = Attribute.getInstance("catAlternateTelephoneNumber");
    Attribute ASSIGNED_SHIFT = Attribute.getInstance("catAssignedShift");   
    Attribute BADGE_NUMBER = Attribute.getInstance("catBadgeNumber");
    Attribute BILLING_INFORMATION = Attribute.getInstance("catBillingInfo");
    Attribute BUSINESS_CENTER = Attribute.getInstance("catBusCtr");
    Attribute BUSINESS_CENTER_DESCRIPTION = Attribute.getInstance("catBusCtrDesc");
    Attribute BUSINESS_EMAIL_ADDRESS = Attribute.getInstance("catBusinessMail");
    Attribute CASED_LAST_NAME = Attribute.getInstance("catCasedSN");
    Attribute HELP_DESK_CHALLENGE_TOPIC = Attribute.getInstance("catChallengeTopic");
    Attribute HELP_DESK_CHALLENGE_RESPONSE = Attribute.getInstance("catChallengeResponse");
    Attribute CUPID = Attribute.getInstance("catCUPID");
    Attribute DEPARTMENT_NUMBER = Attribute.getInstance("catDeptNo");
    Attribute DESK_LOCATION = Attribute.getInstance("catDeskLocation");
    Attribute DIVISION_NUMBER = Attribute.getInstance("catDivNo");
    Attribute EMAIL_HOST = Attribute.getInstance("catEmailHost");
    Attribute EMAIL_ID = Attribute.getInstance("catEmailID");
    Attribute EMAIL_INFO = Attribute.getInstance("catEmailInfo");
    Attribute HIDDEN_ATTRIBUTES = Attribute.getInstance("catHideAttributes");
    Attribute HUMAN_RESOURCES_STATUS = Attribute.getInstance("catHRStatus"); 
    Attribute HR_STATUS_REASON = Attribute.getInstance("catHRStatusReason");
    Attribute INDIRECT_MANAGER = Attribute.getInstance("catIndirectManager");
    Attribute INTERNAL_EMAIL_ADDRESS = Attribute.getInstance("catInternalMail");
    Attribute JOB_CODE = Attribute.getInstance("catJobCode");
    Attribute LAST_LOGIN_IP_ADDRESS = Attribute.getInstance("catLastLoginIPAddress");
    Attribute LAST_LOGIN_TIME = Attribute.getInstance("catLastLoginTime");
    Attribute LOGIN_ID = Attribute.getInstance("catLoginID");
    Attribute MAIL_DROP_CODE = Attribute.getInstance("catMailDropCode");
    Attribute MAIL_DROP_DESCRIPTION = Attribute.getInstance("catMailDropDesc");
    Attribute MAIL_DROP_FACILITY_CODE = Attribute.getInstance("catMailDropFacCode"); 
    Attribute MIDDLE_INITIAL = Attribute.getInstance("catMiddleInitial");
    Attribute MANAGERS_PERSON_TAG = Attribute.getInstance("catMgrPersonTag");
    Attribute PAYROLL_CODE = Attribute.getInstance("catPayrollCode");
    Attribute PERSONAL_MAIL = Attribute.getInstance("catPersonalMail");
    Attribute PERSON_TAG = Attribute.getInstance("catPersonTag");
    Attribute PHONE_INFO = Attribute.getInstance("catPhoneInfo");
    Attribute PREFERRED_FIRST_NAME = Attribute.getInstance("catPrefFirstName");
    Attribute REGISTRATION_ID = Attribute.getInstance("catRegID");
    Attribute SECRETARY_PHONE = Attribute.getInstance("catSecretaryPhone");
    Attribute SECTION_NUMBER = Attribute.getInstance("catSectNo");
    Attribute SPONSOR = Attribute.getInstance("catSponsor");
    Attribute SPONSOR_CODE = Attribute.getInstance("catSponsorCode");
    Attribute SUB_BUSINESS_CENTER = Attribute.getInstance("catSubBusCtr");
    Attribute SUB_BUSINESS_CENTER_DESCRIPTION = Attribute.getInstance("catSubBusCtrDesc");
    Attribute UNIX_UID = Attribute.getInstance("catUnixUID");
    Attribute UNIX_GID = Attribute.getInstance("catUnixGID");
    /**
     * These two IDs start with an uppercase C, unlike the other cat-prefixed IDs. LDAP compares
     * attribute names without regard to case, so the directory still sees the same attribute, but
     * String.equals on these IDs is case-sensitive.
     */
    Attribute WORK_LOCATION = Attribute.getInstance("CatWorkLoc");
    Attribute WORK_BUILDING = Attribute.getInstance("CatWorkLocBldg");
    
    /**
     * From here on the IDs are standard LDAP schema names: cn is common name, sn surname,
     * givenName first name, l locality, o organization, ou organizational unit and st state or
     * province.
     */
    Attribute COMMON_NAME = Attribute.getInstance("cn");
    Attribute DISPLAY_NAME = Attribute.getInstance("displayName");
    Attribute OFFICE_FACSIMILE_NUMBER = Attribute.getInstance("facsimileTelephoneNumber");
    Attribute GENERATION_QUALIFIER = Attribute.getInstance("generationQualifier");
    Attribute FIRST_NAME = Attribute.getInstance("givenName");
    Attribute INITIALS = Attribute.getInstance("initials");
    /**
     * In the standard schema jpegPhoto holds binary JPEG data rather than text.
     */
    Attribute JPEG_PHOTO = Attribute.getInstance("jpegPhoto");
    Attribute CITY_OR_LOCALITY = Attribute.getInstance("l");
    /**
     * Written with a capital M, while the standard attribute is mail; LDAP matches attribute names
     * case-insensitively.
     */
    Attribute MAIL = Attribute.getInstance("Mail");
    /**
     * In the standard schema manager and secretary hold distinguished names of other entries, not
     * plain names.
     */
    Attribute MANAGER = Attribute.getInstance("manager");
    Attribute MIDDLE_NAME = Attribute.getInstance("middleName");
    Attribute OFFICE_MOBILE_TELEPHONE_NUMBER = Attribute.getInstance("mobile");
    Attribute ORGANIZATION = Attribute.getInstance("o");
    Attribute ORGANIZATION_UNIT = Attribute.getInstance("ou");
    Attribute OFFICE_PAGER_NUMBER = Attribute.getInstance("pager");
    Attribute PERSONAL_TITLE = Attribute.getInstance("personalTitle");
    Attribute POSTAL_ADDRESS = Attribute.getInstance("postalAddress");
    Attribute POSTAL_CODE = Attribute.getInstance("postalCode");
    Attribute REGISTERED_NAME = Attribute.getInstance("registeredName");
    Attribute SECRETARY = Attribute.getInstance("secretary");
    Attribute LAST_NAME = Attribute.getInstance("sn");
    Attribute STATE = Attribute.getInstance("st");
    Attribute STREET_ADDRESS = Attribute.getInstance("street");
    /**
     * The OFFICE_ prefix appears only in the Java names; telephoneNumber, mobile, pager and
     * facsimileTelephoneNumber are the plain standard IDs.
     */
    Attribute OFFICE_TELEPHONE_NUMBER = Attribute.getInstance("telephoneNumber");
    Attribute JOB_TITLE = Attribute.getInstance("title");
    Attribute USER_ID = Attribute.getInstance("uid");
    /**
     * userPassword is the standard attribute for an entry's password.
     */
    Attribute USER_PASSWORD = Attribute.getInstance("userPassword");
    
    /** aliases */
    Attribute CWS_AFFILIATION_CODE = Attribute.getInstance("catAfltnCode");
    /**
     * These aliases pass the same IDs as AFFILIATION_CODE and AFFILIATION_ORGANIZATION_CODE, so
     * both names refer to one directory attribute; whether the objects are identical is decided by
     * Attribute.getInstance.
     */
    Attribute CWS_AFFILIATION_ORGANIZATION_CODE = Attribute.getInstance("catAfltnOrgCode");
}
