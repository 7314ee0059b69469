/*
 * Checks that XMLReader turns XML into objects through mappers keyed by element path. The same
 * two-book LIBRARY is built three ways: with mappers added in code, with mappers that MapperReader
 * reads from a mapper document, and with MapReader from only the root class. assertLibrary is the
 * common check for all three. Further tests cover DTD validation through
 * DTDSystemIdEntityResolver, the XMLException thrown for an invalid document, and
 * GregorianCalendarMapper reading a time at noon.
 */
package cat.cis.tuf.common.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStreamReader;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.xml.sax.SAXParseException;

public class XMLReaderTest {

	/**
	 * isbn is an attribute while title and pages are child elements, so both the attribute mappers
	 * and the primitive mappers are exercised.
	 */
	private static final String LIBRARY = "<library><book isbn='0-1'><title>Dune</title><pages>412</pages></book>"
			+ "<book isbn='0-2'><title>Emma</title><pages>320</pages></book></library>";

	/**
	 * The root type given to MapReader; because it is a list, assertLibrary can check it directly.
	 */
	public static class Library extends ArrayList {
	}

	/**
	 * The mappers call the setters named in them; the fields stay package-visible so the
	 * assertions can read them.
	 */
	public static class Book {
		String isbn, title;
		int pages;
		Date published;
		double price;
		public void setIsbn(String s) { isbn = s; }
		public void setTitle(String s) { title = s; }
		public void setPages(int i) { pages = i; }
		public void setPublished(Date d) { published = d; }
		public void setPrice(double d) { price = d; }
	}

	private static void assertLibrary(List books) {
		assertEquals(2, books.size());
		Book dune = (Book) books.get(0);
		assertEquals("0-1", dune.isbn);
		assertEquals("Dune", dune.title);
		assertEquals(412, dune.pages);
		assertEquals("Emma", ((Book) books.get(1)).title);
	}

	@Test
	public void objectAttributeAndPrimitiveMappersWithAWildcardPath() throws Exception {
		XMLReader reader = new XMLReader(new StringReader(LIBRARY));
		reader.addMapper(new ReflectiveObjectMapper("/library", "java.util.ArrayList"));
		// Each /library/book makes a Book, fills it from its attributes (isbn gives "0-1"), and
		// passes it to the parent ArrayList's add.
		reader.addMapper(new ReflectiveAttributeMapper("/library/book", Book.class.getName(), "add"));
		// The leading * matches a title element at any depth.
		reader.addMapper(new ReflectivePrimitiveMapper("*/title", "java.lang.String", "setTitle"));
		// The type "int" makes the text "412" reach setPages(int) as a number.
		reader.addMapper(new ReflectivePrimitiveMapper("/library/book/pages", "int", "setPages"));
		assertLibrary((List) reader.parse());
	}

	@Test
	public void mapperReaderBuildsTheMappersOfAMapperFile() throws Exception {
		// The common prefix of each mapper element; its param children follow the same order as
		// the constructor arguments in the test above.
		String p = "<mapper ref='cat.cis.tuf.common.xml.Reflective";
		String mappers = "<mappers>"
				+ p + "ObjectMapper'><param>/library</param><param>java.util.ArrayList</param></mapper>"
				+ p + "AttributeMapper'><param>/library/book</param><param>" + Book.class.getName() + "</param><param>add</param></mapper>"
				+ p + "PrimitiveMapper'><param>*/title</param><param>java.lang.String</param><param>setTitle</param></mapper>"
				+ p + "PrimitiveMapper'><param>*/pages</param><param>int</param><param>setPages</param></mapper></mappers>";
		XMLReader reader = new XMLReader(new StringReader(LIBRARY));
		reader.setMappers(new MapperReader(new StringReader(mappers)).parseMappers());
		assertLibrary((List) reader.parse());
	}

	@Test
	public void mapReaderMapsThroughTheClassMapFileWithDateAndDoubleFields() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat();
		// The date is formatted with the default pattern, and the expectation is
		// format.parse(text) rather than the Date itself, so any precision the pattern drops does
		// not affect the check.
		String text = format.format(new Date(400000000000L));
		// replace changes every </pages>, so both books get a published date and a price.
		String data = LIBRARY.replace("</pages>", "</pages><published>" + text + "</published><price>9.5</price>");
		Library library = (Library) new MapReader(new StringReader(data)).parse(Library.class);
		assertLibrary(library);
		assertEquals(format.parse(text), ((Book) library.get(1)).published);
		assertEquals(9.5, ((Book) library.get(1)).price, 0);
	}

	@Test
	public void validatingParseFindsTheDTDThroughDTDSystemIdEntityResolver() throws Exception {
		XMLReader reader = validatingReader(new InputStreamReader(
				getClass().getResourceAsStream("/persistence_mappings.xml"), "UTF-8"));
		reader.addMapper(new ReflectiveObjectMapper("/persistence-mapping", "java.util.ArrayList"));
		reader.addMapper(new ReflectivePrimitiveMapper("*/pool", "java.lang.String", "add"));
		// Each pool element anywhere in the file is added in document order, and duplicates are
		// kept: "cws" appears twice.
		assertEquals(Arrays.asList(new String[] {"cws", "cgds", "cws"}), reader.parse());
	}

	@Test
	public void aDocumentBreakingItsDTDFailsTheParse() {
		// The DTD is named by its system id, and an object mapping that holds only a provider
		// breaks it.
		String invalid = "<!DOCTYPE persistence-mapping SYSTEM 'persistence_mappings.dtd'><persistence-mapping>"
				+ "<persistent-object-mapping name='x'><provider>p</provider></persistent-object-mapping></persistence-mapping>";
		try {
			validatingReader(new StringReader(invalid)).parse();
			fail("parsed an invalid document");
		} catch (XMLException e) {
			// The parse failure arrives as an XMLException that wraps the parser's
			// SAXParseException.
			assertTrue(e.getException() instanceof SAXParseException);
		}
	}

	@Test
	public void aTimeOnlyValueAtNoonStaysAtNoon() throws Exception {
		org.xml.sax.helpers.AttributesImpl attributes = new org.xml.sax.helpers.AttributesImpl();
		// hh is the 1–12 hour pattern with no AM/PM field, so this checks that 12:30:00 comes out
		// as 12:30 in 24-hour time rather than 00:30.
		attributes.addAttribute("", "format", "format", "CDATA", "hh:mm:ss");
		ValueWrapper values = new ValueWrapper();
		values.addValue(new Value("time", "12:30:00"));
		GregorianCalendarMapper mapper = new GregorianCalendarMapper("time", "java.util.GregorianCalendar");
		java.util.Calendar time = (java.util.Calendar) mapper.createObject(
				new ObjectProxy("time", "time", new AttributeWrapper(attributes), mapper, 0), values);
		assertEquals(12, time.get(java.util.Calendar.HOUR_OF_DAY));
		assertEquals(30, time.get(java.util.Calendar.MINUTE));
	}

	/**
	 * Validation and the resolver are set together; the resolver supplies the DTD named by the
	 * document's system id.
	 */
	private static XMLReader validatingReader(java.io.Reader in) {
		XMLReader reader = new XMLReader(in);
		reader.setValidating(true);
		reader.setEntityResolver(new DTDSystemIdEntityResolver());
		return reader;
	}
}
