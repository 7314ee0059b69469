package cat.cis.tuf.common.xml;

import cat.cis.tuf.common.logging.FatalEvent;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds objects from a document. Each element gets a proxy from the first mapper
 * whose name matches its path, and parse returns the root proxy's object.
 */
public class XMLReader extends DefaultHandler
{

	private int requestId;
	private Collection mappers;
	private Stack nameSpaceStack;
	private String fileName;
	private InputSource inputSource;
	private Stack proxyStack;
	private boolean validating;
	private EntityResolver entityResolver;


	public XMLReader(String fileName,
										int requestId)
	{
		proxyStack = new Stack();
		mappers = new ArrayList();
		nameSpaceStack = new Stack();
		validating = false;
		setInputSource(new InputSource(fileName));
		getNameSpaceStack().push(new RootNameSpace());
		setFileName(fileName);
		setRequestId(requestId);

	} // public XMLReader(String fileName, int requestId)

	public XMLReader(InputSource input_source,
											int requestId)
	{
		proxyStack = new Stack();
		mappers = new ArrayList();
		nameSpaceStack = new Stack();
		validating = false;
		getNameSpaceStack().push(new RootNameSpace());
		setRequestId(requestId);
		setInputSource(input_source);
	} // public XMLReader(InputSource input_source, int requestId)

	/**
	 * This constructor sets neither request id nor file name, so log entries show request id 0 and
	 * file name null.
	 */
	public XMLReader(Reader reader)
	{
		proxyStack = new Stack();
		mappers = new ArrayList();
		nameSpaceStack = new Stack();
		validating = false;
		getNameSpaceStack().push(new RootNameSpace());
		setInputSource(new InputSource(reader));
	} // public XMLReader(Reader reader)

	public void addMapper(ElementMapper mapper)
	{
		getMappers().add(mapper);
	}

	public void characters(char ch [],
												int start,
												int length)
								 throws SAXException
	{
		getCurrentProxy().contents(ch,start,length);

	} // public void characters(char ch[], int start, int length)

	private ObjectProxy createProxy(String fullName,
																 String elemName,
																 AttributeWrapper attrs)
	{
		// we need to find the one whose name matches the full FQ name of this node
		// OR matches the *xxx specifier

	  ElementMapper mapper = getMapper(getNameSpacePath(),
																		 attrs);

		// With no matching mapper, the element still gets a NullProxy instead of being skipped.
		// startElement discards it once a child element begins.
		if(mapper == null)
			return(new NullProxy(fullName,elemName,attrs,new NullMapper(getNameSpacePath()),
										getRequestId()));
		else
			return(new ObjectProxy(fullName,elemName,attrs,mapper,getRequestId()));
	} // private ObjectProxy createProxy(String fullName,String elemName, AttributeWrapper attrs)

	public void endElement(String uri,
												String localName,
												String qName)
								 throws SAXException
	{
		// The top proxy is finished only when its full name matches the path of the element being
		// closed. Otherwise no object is created here.
		if(isMapperMatch(getNameSpacePath(),getCurrentProxy().getFullName()))
		{
			getCurrentProxy().createObject();

			// STACK POPPED ONLY IF OBJECT CREATED, ONLY POPP'D IF AT LEAST TWO ON
			// STACK (SHOULD ALWAYS BE AT LEAST ONE AFTER CREATION)
			if(getProxyStack().size() > 1)
				getProxyStack().pop();
		} // if(isMapperMatch(getNameSpacePath(),getCurrentProxy().getFullName()))
		// Exactly one name space is popped per element, so the path always tracks nesting depth.
		getNameSpaceStack().pop();
	} // public void endElement(String uri, String localName, String qName)


	private NameSpace getCurrentNameSpace()
	{
		return((NameSpace)getNameSpaceStack().peek());
	}

	private Object getCurrentObject()
	{
		if(getProxyStack().isEmpty())
			return(null);
		else
			return(((ObjectProxy)(getProxyStack().peek())).getObject());
	} // private Object getCurrentObject()

	private ObjectProxy getCurrentProxy()
	{
		if(getProxyStack().isEmpty())
			return(null);
		else
			return((ObjectProxy)getProxyStack().peek());
	}

	private String getFileName()
	{
		return(fileName);
	}

	private InputSource getInputSource()
	{
		return(inputSource);
	}

	/**
	 * For example, system id "file:/conf/app.xml" at line 12, column 5 gives "app.xml:12:5". With
	 * no system id it gives ":12:5".
	 */
	private String getLocationString(SAXParseException ex)
	{
		StringBuffer str = new StringBuffer();

		String systemId = ex.getSystemId();
		if (systemId != null)
		{
			int index = systemId.lastIndexOf('/');
			if (index != -1)
				systemId = systemId.substring(index + 1);
			str.append(systemId);
		}
		str.append(':');
		str.append(ex.getLineNumber());
		str.append(':');
		str.append(ex.getColumnNumber());

		return str.toString();

	} // private String getLocationString(SAXParseException ex)

	/**
	 * Mappers are tried in the order added, so an earlier wildcard mapper hides a later exact one
	 * for the same path.
	 */
	private ElementMapper getMapper(String fullName,
																	 AttributeWrapper attrs)
	{
		ElementMapper mapper = null;
		for(Iterator it = getMappers().iterator();
				it.hasNext();)
		{
			mapper =(ElementMapper)it.next();

			// EXACT OR WILDCARDED MATCH (EITHER/OR)
			if(isMapperMatch(fullName,mapper.getElementName()))
				return(mapper);

		} // for(Iterator it = getMappers().iterator();

		return(null);
	} // private ElementMapper getMapper(String fullName, AttributeWrapper attrs)

	private Collection getMappers()
	{
		return(mappers);
	}

	private String getNameSpacePath()
	{
		return(getCurrentNameSpace().getFullName());
	}

	private Stack getNameSpaceStack()
	{
		return(nameSpaceStack);
	}

	private Stack getProxyStack()
	{
		return(proxyStack);
	}

	private int getRequestId()
	{
		return(requestId);
	}

	/**
	 * Whitespace reported as ignorable is dropped and never reaches the current proxy.
	 */
	public void ignorableWhitespace(char ch [],
																	int start,
																	int length)
	{
	} // public void ignorableWhitespace(char ch[], int start, int length)

	private boolean isMapperExactMatch(String fullName,String mapperName)
	{
		return(mapperName.equals(fullName));
	}

	private boolean isMapperMatch(String fullName,String mapperName)
	{
		if(isMapperExactMatch(fullName,mapperName))
			return(true);
		else if(isMapperWildcardMatch(fullName,mapperName))
			return(true);
		else
			return(false);
	} // private boolean isMapperMatch(String fullName,String mapperName)

	/**
	 * The mapper name must be non-empty, or substring throws. A lone "*" matches every path.
	 * "*name" matches any path whose text ends in "name", whatever precedes it.
	 */
	private boolean isMapperWildcardMatch(String fullName,String mapperName)
	{
		// IF MAPPER NAME HAS * THEN MAP THIS ENTRY
		String substr = mapperName.substring(0,1);
		if(substr.equals("*"))
		{
			// SUBSTITUTE FOR "*"
			String sub = mapperName.substring(1);
			// DOES CURRENT ENTRY END IN THE SUBSTITUTED TEXT?
			if(fullName.endsWith(sub))
				return(true);
		}
		return(false);
	} // private boolean isMapperWildcardMatch(String fullName,String mapperName)

	public Object parse()
								throws XMLException
	{
		// HAVE TO KEEP TO RE-THROW XMLException that has already been created

		try
		{
			InputSource inputSource = getInputSource();

			SAXParserFactory factory = SAXParserFactory.newInstance();

			factory.setValidating(getValidating());
			factory.setNamespaceAware(true);
			// External entity content is never fetched. If the parser lacks one of these features,
			// setFeature throws and the generic catch below reports it.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The external DTD is needed for validation, so it is turned off only when not
			// validating.
			if(!getValidating())
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser parser = factory.newSAXParser();

			// error() throws, so recoverable parse errors also end the parse, just like fatal
			// ones.
			parser.getXMLReader().setContentHandler(this);
			parser.getXMLReader().setErrorHandler(this);

			if(getEntityResolver() != null)
				parser.getXMLReader().setEntityResolver(getEntityResolver());

			parser.getXMLReader().parse(inputSource);
			// endElement never pops the last proxy, so the root element's object is still here. An
			// empty stack gives null.
			return(getCurrentObject());
		} // try
		catch(XMLException xe)
		{
			new FatalEvent("tuf",getRequestId(),"XMLReader","parse","SAX exception encountered parsing file:"+getFileName(), xe);
			throw(xe);
		} // catch(XMLException xe)
		catch(SAXParseException spe)
		{
			new FatalEvent("tuf",getRequestId(),"XMLReader","parse","SAX parse exception encountered error at filename:line:column: "+getLocationString(spe)+" message: "+spe.getMessage()+" full file spec.: "+getFileName(), spe);
			throw(new XMLException("SAX parse Exception encountered parsing XML file: "+getFileName(), spe));
		}
		catch(SAXException se)
		{
			new FatalEvent("tuf",getRequestId(),"XMLReader","parse","SAX exception encountered parsing file:"+getFileName(), se);
			throw(new XMLException("SAX Exception encountered parsing XML file: "+getFileName(), se));
		}
		catch(Exception e)
		{
			new FatalEvent("tuf",getRequestId(),"XMLReader","parse","Exception encountered parsing file:"+getFileName(), e);
			throw(new XMLException("Exception encountered parsing XML file: "+getFileName(), e));
		} // catch(Exception e)
	} // public Object parse()

	private void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	private void setInputSource(InputSource inputSource)
	{
		this.inputSource = inputSource;
	}

	public void setMappers(Collection mappers)
	{
		this.mappers = mappers;
	} // public void setMappers(Collection mappers)

	private void setNameSpaceStack(Stack nameSpaceStack)
	{
		this.nameSpaceStack = nameSpaceStack;
	}

	private void setProxyStack(Stack proxyStack)
	{
		this.proxyStack = proxyStack;
	}

	private void setRequestId(int requestId)
	{
		this.requestId = requestId;
	}

	public void startElement(String nameSpaceURI,
													String localName,
													String qName,
													Attributes attrs)
									 throws SAXException
	{
		NameSpace nameSpace = null;
		AttributeWrapper attrWrapper = null;
		ObjectProxy currProxy = null;
		ObjectProxy newProxy = null;

		// The name space is pushed before createProxy, so mapper matching sees a path that
		// includes this element.
		nameSpace = new NameSpace(localName,(NameSpace)(getNameSpaceStack().peek()));
		getNameSpaceStack().push(nameSpace);

		attrWrapper = new AttributeWrapper(attrs);

		currProxy = getCurrentProxy();

		// if current proxy is a null proxy, pop it
		if((currProxy != null) && currProxy.isNullProxy())
		{
			getProxyStack().pop();
			currProxy = getCurrentProxy();
		} // if((currProxy != null) && currProxy.isNullProxy())

		// After a NullProxy is discarded, the new proxy attaches to the proxy beneath it, or to
		// none at the root.
		newProxy = createProxy(getNameSpacePath(),localName,attrWrapper);

		// the root element has no parent proxy
		if(currProxy != null)
			currProxy.addProxy(newProxy);

		// ALWAYS PUSH PROXY ON TO STACK, END ELEMENT DECIDES WHETHER TO POP IT
		getProxyStack().push(newProxy);

	}  // public void startElement(String nameSpaceURI, String localName, String qName, Attributes attrs)

	public void fatalError(SAXParseException ex)
	       throws SAXParseException
	{
		throw(ex);
	}

	/**
	 * Warnings are ignored and never stop the parse.
	 */
	public void warning(SAXParseException ex)
	       throws SAXParseException
	{
	}

	public void error(SAXParseException ex)
	       throws SAXParseException
	{
		throw(ex);

	}

	/**
	 * Read by the next parse. It also decides whether the external DTD is loaded.
	 */
	public void setValidating(boolean validating)
	{
		this.validating = validating;
	}

	public boolean getValidating()
	{
		return(validating);
	}

	private EntityResolver getEntityResolver()
	{
		return(entityResolver);
	}

	public void setEntityResolver(EntityResolver resolver)
	{
		this.entityResolver = resolver;
	}

} // public class XMLReader extends DefaultHandler
