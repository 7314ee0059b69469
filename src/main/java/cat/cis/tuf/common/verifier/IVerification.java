/*
 * Declares get/set pairs for four string properties of one verification: a version, a class name,
 * check data and a verification type.
 */
package cat.cis.tuf.common.verifier;

/**
 * IVerification
 * 
 */
public interface IVerification {

	public String getTufVersion();
	public void setTufVersion(String version);
	public String getJarTufClass();
	public void setJarTufClass(String name);
	public String getCheckData(); 
	public void setCheckData(String check);
	public String getVerificationType();
	public void setVerificationType(String verificationType);
}
