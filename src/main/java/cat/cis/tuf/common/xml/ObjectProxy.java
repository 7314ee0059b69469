/*
 * Holds the parse state of one XML element: its attributes, its mapper, accumulated text, the
 * object built for it and its child proxies. Text arrives in chunks through contents; createObject
 * turns non-empty text into a String object and then hands the proxy to its mapping strategy. The
 * strategy starts as a shared LeafMappingStrategy and becomes a new BranchMappingStrategy as soon
 * as any child proxy is added, even a null one, which is then dropped.
 */
package cat.cis.tuf.common.xml;

import java.util.ArrayList;

public class ObjectProxy {

	private StringBuffer contents = new StringBuffer();
	private AttributeWrapper attributeWrapper;
	private ElementMapper mapper;
	private Object object;
	private String elementName;
	private String qualifiedName;
	/**
	 * Created lazily by getProxies; hasProxies and clearProxies rely on null meaning no children.
	 */
	private ArrayList proxies;
	/**
	 * The static it reads is declared later, but static fields are set when the class is
	 * initialized, before any instance exists, so this is not null at construction.
	 */
	private ObjectMappingStrategy mappingStrategy = DEFAULT_MAPPING_STRATEGY;
	private static final ObjectMappingStrategy DEFAULT_MAPPING_STRATEGY = new LeafMappingStrategy();
	private int requestId;

	protected ObjectProxy(String newQualifiedName, String newElementName, AttributeWrapper newAttributeWrapper, ElementMapper newMapper, int newRequestId) {

		super();

		setAttributeWrapper(newAttributeWrapper);
		
		setMapper(newMapper);
		
		setElementName(newElementName);

		setRequestId(newRequestId);
		
		setQualifiedName(newQualifiedName);
	}
	
	protected void addProxy(ObjectProxy newObjectProxy) {

		setMappingStrategy(new BranchMappingStrategy());

		if (newObjectProxy.isNullProxy()) {

			return;
		}

		getProxies().add(newObjectProxy);
	}
	
	protected void clearProxies() {
		
		setProxies(null);
	}

	protected void createObject() throws XMLException {

		// An element with no text keeps whatever object was set before, possibly null.
		if (contents.length() != 0) {
		
			setObject(contents.toString());
		}
		
		getMappingStrategy().map(this);
	}
	
	public AttributeWrapper getAttributeWrapper() {
		
		return attributeWrapper;
	}

	protected String getElementName() {

		return this.elementName;
	}
	
	/**
	 * Comes from the mapper's element name, not from qualifiedName.
	 */
	protected String getFullName() {
		
		return getMapper().getElementName();
	}
	
	protected ElementMapper getMapper() {

		return this.mapper;
	}
	
	private ObjectMappingStrategy getMappingStrategy() {

		return this.mappingStrategy;
	}
	
	protected Object getObject() {

		return this.object;
	}

	protected ArrayList getProxies() {

		if (proxies == null) {

			proxies = new ArrayList();
		}

		return proxies;
	}
	
	public int getRequestId() {
		
		return this.requestId;
	}

	private boolean hasProxies() {

		if (proxies == null) {

			return false;
		}

		return true;
	}
	
	protected boolean isNullProxy() {

		return false;
	}
	
	private void setAttributeWrapper(AttributeWrapper newAttributeWrapper) {
		
		this.attributeWrapper = newAttributeWrapper;
	}
	
	private void setElementName(String newElementName) {

		this.elementName = newElementName;
	}

	private void setMapper(ElementMapper newMapper) {

		this.mapper = newMapper;
	}

	private void setMappingStrategy(ObjectMappingStrategy newMappingStrategy) {

		this.mappingStrategy = newMappingStrategy;
	}

	protected void setObject(Object newObject) {

		this.object = newObject;
	}
	
	private void setProxies(ArrayList newProxies) {

		this.proxies = newProxies;
	}
	
	private void setRequestId(int newRequestId) {
		
		this.requestId = newRequestId;
	}
	
	public String toString() {

		// Example: element "item" gives "item:" followed by the runtime class name.
		StringBuffer buf = new StringBuffer(String.valueOf(this.getElementName()));

		buf.append(":");

		buf.append(this.getClass().getName());

		return buf.toString();
	}

	/**
	 * Returns the qualifiedName.
	 * @return String
	 */
	public String getQualifiedName() {
		return qualifiedName;
	}

	/**
	 * Sets the qualifiedName.
	 * @param qualifiedName The qualifiedName to set
	 */
	private void setQualifiedName(String qualifiedName) {
		this.qualifiedName = qualifiedName;
	}

	/**
	 * SAX may deliver one element's text in several chunks, so each is appended rather than
	 * replacing the last.
	 */
	protected void contents(char[] ch, int start, int length) {
		
		contents.append(ch, start, length);
	}
	
}
