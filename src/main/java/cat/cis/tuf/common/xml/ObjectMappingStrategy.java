/*
 * Strategy that createObject calls to map a proxy's built value.
 */
package cat.cis.tuf.common.xml;

public interface ObjectMappingStrategy {

	public void map(ObjectProxy objectProxy) throws XMLException;
}
