/*
 * Parses text files into maps of field values with RecordParser, a Schema of fields and a record
 * provider. LineRecordProvider yields one record per line. DelimitedRecordProvider collects the
 * text between begin and end markers across lines, and either marker may be null. Fields are
 * positional, delimited (by a start marker, an end marker and an end-occurrence count), or
 * compound, whose own schema yields a nested map. file writes its text to a temporary file that
 * the TemporaryFolder rule removes after each test.
 */
package cat.cis.tuf.common.textparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RecordParserTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private BufferedReader file(String text) throws IOException {
		File f = tmp.newFile();
		Writer w = new FileWriter(f);
		w.write(text);
		w.close();
		return new BufferedReader(new FileReader(f));
	}

	private static Schema schema(Field field) {
		Schema schema = new Schema();
		schema.addField(field);
		return schema;
	}

	@Test
	public void parsesEveryLineOfAFileWithPositionalDelimitedAndCompoundFields() throws Exception {
		// Positions 0 to 3 take the first three characters, for example 001.
		Schema schema = schema(new PositionalField("id", 0, 3, "String"));
		schema.addField(new DelimitedField("name", "name=", ";", 0, "String"));
		CompoundField address = new CompoundField(schema(new DelimitedField("city", "city=", ";", 0, "String")));
		address.setName("address");
		schema.addField(address);

		Iterator records = new RecordParser(schema,
				new LineRecordProvider(file("001name=Ann;city=Oslo;\n002name=Bob;city=Rome;"))).getRecords();
		Map first = (Map) records.next();
		assertEquals("001", first.get("id"));
		assertEquals("Ann", first.get("name"));
		assertEquals("Oslo", ((Map) first.get("address")).get("city"));
		Map last = (Map) records.next();
		assertEquals("Bob", last.get("name"));
		assertEquals("Rome", ((Map) last.get("address")).get("city"));
		assertFalse(records.hasNext());
	}

	@Test
	public void delimitedRecordsSpanLinesAndMayHaveNoBeginOrEndMarker() throws Exception {
		// Only text between <r> and </r> forms a record. junk and tail are ignored, and the first
		// record spans a line break.
		Iterator records = new RecordParser(schema(new DelimitedField("b", "b=", ";", 0, null)),
				new DelimitedRecordProvider(file("junk\n<r>a=1;\nb=2;</r> tail\n<r>a=3;b=4;</r>"), "<r>", "</r>"))
				.getRecords();
		assertEquals("2", ((Map) records.next()).get("b"));
		assertEquals("4", ((Map) records.next()).get("b"));
		assertFalse(records.hasNext());

		// With no end marker, each record starts at #, and a field with null markers takes the
		// whole record. The line skip, between the two # records, appears in neither value.
		records = new RecordParser(schema(new DelimitedField("all", null, null, 0, null)),
				new DelimitedRecordProvider(file("#x\nskip\n#y"), "#", null)).getRecords();
		assertEquals("x", ((Map) records.next()).get("all"));
		assertEquals("y", ((Map) records.next()).get("all"));
		assertFalse(records.hasNext());

		// With no begin marker, records end at each |. The second record spans two lines, and the
		// text more after v=2; does not change v.
		records = new RecordParser(schema(new DelimitedField("v", "v=", ";", 0, null)),
				new DelimitedRecordProvider(file("v=1;|\nv=2;\nmore|"), null, "|")).getRecords();
		assertEquals("1", ((Map) records.next()).get("v"));
		assertEquals("2", ((Map) records.next()).get("v"));
		assertFalse(records.hasNext());
	}

	@Test
	public void delimitedFieldSkipsEndDelimitersByOccurrence() {
		// Occurrence 1 skips one ; after the start marker, so the value runs to the second ; and
		// is a;b.
		assertEquals("a;b", new DelimitedField("v", ":", ";", 1, null).getValue("x:a;b;c"));
		// Asking for an end occurrence that does not exist, or a start marker that is absent,
		// gives the text NO_VALUE rather than null.
		assertEquals("NO_VALUE", new DelimitedField("v", ":", ";", 2, null).getValue("x:a;b"));
		assertEquals("NO_VALUE", new DelimitedField("v", ":", ";", 0, null).getValue("x-a;b"));
	}
}
