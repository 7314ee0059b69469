/*
 * Reads an XML list of element mappers and turns it into a list of ready ElementMapper instances.
 * A static table binds the root /mappers element to a MappersList, each /mappers/mapper element to
 * a Mapper whose attributes are set reflectively and which is passed to addMapper, and each param
 * child to a String passed to addParam. parse installs that table before delegating to the base
 * reader, so parseMappers gets back the filled MappersList.
 */
package cat.cis.tuf.common.xml;

import java.io.Reader;
import java.lang.reflect.Constructor;
import java.util.ArrayList;

import org.xml.sax.InputSource;

public class MapperReader extends XMLReader {
 
	private static final ArrayList MAPPERS = new ArrayList();
	
	static {
		MAPPERS.add(new ReflectiveObjectMapper("/mappers", MappersList.class.getName()));
		MAPPERS.add(new ReflectiveAttributeMapper("/mappers/mapper", Mapper.class.getName(), "addMapper"));
		MAPPERS.add(new ReflectivePrimitiveMapper("/mappers/mapper/param", String.class.getName(), "addParam"));	
	}
	
	public MapperReader(String filename, int newRequestId) {
		super(filename, newRequestId);
	}

	public MapperReader(InputSource source, int newRequestId) {
		super(source, newRequestId);
	}
	
	public MapperReader(Reader reader) {
		super(reader);
	}
	
	public Object parse() throws XMLException {
		
		// Installs the static three-mapper table before the base parse runs, on every call.
		setMappers(MAPPERS);
		
		return super.parse();
	}
	
	public ArrayList parseMappers() throws XMLException {
		return (ArrayList)parse();
	}
	
	public static class MappersList extends ArrayList {
		
		/**
		 * Stores the built ElementMapper, not the Mapper itself; a failure to build it propagates
		 * as XMLException.
		 */
		public void addMapper(Mapper mapper) throws XMLException {
			
			add(mapper.createElementMapper());
		}
	}
	
	public static class Mapper {
		
		private String className;
		
		private ArrayList params = new ArrayList();
		
		public void setRef(String ref) {
			className = ref;
		}
		
		public void addParam(String param) {
			params.add(param);
		}
		
		public ElementMapper createElementMapper() throws XMLException {
			
			try {
				
				// Parameters only arrive through addParam(String), so the target class needs a
				// public constructor taking that many String arguments; e.g. two params look up
				// (String, String).
				Constructor c = Class.forName(className).getConstructor(createParamTypes());
			
				return (ElementMapper)c.newInstance(createParams());
			}
			catch(Exception ex) {
				// Any reflection failure, including an unset ref, is wrapped in XMLException.
				throw new XMLException(ex);
			}
		}
		
		protected Class[] createParamTypes() {
			
			Class[] types = new Class[params.size()];
			
			for (int i = 0; i < types.length; i++) {
				types[i] = params.get(i).getClass();
			}
			
			return types;
		}
		
		protected Object[] createParams() {
			
			return params.toArray();
		}
	}
}
