/*
 * Builds one shared reader that turns a persistence configuration XML document into a
 * PersistenceMapping tree. The mapper list is built once, in the constructor, and pairs each
 * element path with a class and a method. The root element and each persistent-object-mapping
 * element become Composite objects named from their name attribute. Text elements are passed to
 * setters or adders, and type-converter map entries become TypeConverterWrapper objects. Each
 * getConfig call gives that same list to a new validating XMLReader.
 */
package cat.cis.tuf.common.persistence;

import cat.cis.tuf.common.xml.DTDSystemIdEntityResolver;
import cat.cis.tuf.common.xml.ReflectivePrimitiveMapper;
import cat.cis.tuf.common.xml.XMLException;
import cat.cis.tuf.common.xml.XMLReader;

import java.io.Reader;
import java.util.ArrayList;

/**
 * Reads the persistence configuration into a PersistenceMapping object.
 */
public class PersistenceMappingReader {
	/** The object mappers used to build the configuration. */
	private ArrayList mappers = null;
	/** The singleton instance; */
	private static final PersistenceMappingReader CURRENT = new PersistenceMappingReader();
/**
 * Initializes a new instance.
 */
private PersistenceMappingReader() {initialize();}
/**
 * Obtains the singleton instance.
 */
public static PersistenceMappingReader getCurrent() {return CURRENT;}
/**
 * Obtains the configured PersistenceMapping object.
 */
public PersistenceMapping getConfig(Reader a_reader, int a_rid) throws XMLException {
	XMLReader xml = new XMLReader(a_reader);
	xml.setMappers(getMappers());
	// Validation is switched on, and DTDSystemIdEntityResolver is set to resolve the DTD entity.
	xml.setValidating(true);
	xml.setEntityResolver(new DTDSystemIdEntityResolver());
	// The cast relies on the mapper for /persistence-mapping producing the root
	// PersistenceMapping.
	return (PersistenceMapping) xml.parse();
}
/**
 * Obtains the object mappers.
 */
private ArrayList getMappers() {return mappers;}
/**
 * Initializes the new instance.
 */
private void initialize() {
	// Each child path extends its parent's path, and the named method is called on the enclosing
	// object. For example, a pool element's text goes to setPool on its PersistenceObjectMapping.
	mappers = new ArrayList();
	mappers.add(new CompositeMapper(
		"/persistence-mapping", 
		"cat.cis.tuf.common.persistence.PersistenceMapping", "add"));
	mappers.add(new CompositeMapper(
		"/persistence-mapping/persistent-object-mapping", 
		"cat.cis.tuf.common.persistence.PersistenceObjectMapping", "add"));
	mappers.add(new ReflectivePrimitiveMapper(
		"/persistence-mapping/persistent-object-mapping/pool", 
		"java.lang.String", "setPool"));
	mappers.add(new ReflectivePrimitiveMapper(
		"/persistence-mapping/persistent-object-mapping/delegate", 
		"java.lang.String", "setDelegate"));
	mappers.add(new ReflectivePrimitiveMapper(
		"/persistence-mapping/persistent-object-mapping/provider", 
		"java.lang.String", "setProvider"));
	mappers.add(new ReflectivePrimitiveMapper(
		"/persistence-mapping/persistent-object-mapping/object-class/object-class-mapping", 
		"java.lang.String", "addObjectClassAttribute"));
	mappers.add(new ReflectivePrimitiveMapper(
		"/persistence-mapping/persistent-object-mapping/organizational-unit", 
		"java.lang.String", "setOrganizationalUnit"));
	mappers.add(new ReflectivePrimitiveMapper(
		"/persistence-mapping/persistent-object-mapping/required-fields/field", 
		"java.lang.String", "addRequiredField"));
	// addTypeConverter stores the converter in a Hashtable under its name, so a repeated name
	// replaces the earlier converter.
	mappers.add(new TypeConverterMapper(
		"/persistence-mapping/persistent-object-mapping/type-converters/map", 
		"cat.cis.tuf.common.persistence.TypeConverterWrapper", "addTypeConverter"));
}
}
