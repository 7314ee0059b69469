/*
 * Tests that Document.getConverter finds a converter for a file name in the temporary properties
 * folder, and that the converter's output is a valid PDF. Each test writes its input with file(),
 * builds the PDF through DocumentTest.write and inspects the result with PDFBox: extracted text,
 * fonts, the raw page content, image resources and link annotations. The third test sends FATAL
 * events of the "tuf" logging configuration to FatalEvents. It must therefore initialize the
 * dispatcher before converting, and destroy it afterwards so the queued events are flushed before
 * it counts them.
 */
package cat.cis.tuf.common.pdf.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cat.cis.tuf.common.logging.Event;
import cat.cis.tuf.common.logging.EventDispatcher;
import cat.cis.tuf.common.logging.LogHandler;
import cat.cis.tuf.common.logging.Severity;
import cat.cis.tuf.common.pdf.Document;
import cat.cis.tuf.common.pdf.DocumentTest;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConverterTest {

    /** Keeps the fatal events that the dispatcher writes. */
    public static class FatalEvents extends LogHandler {
        /**
         * The handler is registered by class name rather than as an instance, so the test can
         * reach its events only through this static field. Vector is synchronized, and the test
         * polls it while the dispatcher adds events.
         */
        static final Vector EVENTS = new Vector();

        public void write(Event ev) {
            EVENTS.addElement(ev);
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File properties;

    @Before
    public void setUp() throws Exception {
        // useTempRoot returns the properties directory of the temporary root, and getConverter
        // resolves the file names used below against that directory.
        properties = DocumentTest.useTempRoot(folder);
    }

    /**
     * Writes the text as ISO-8859-1, so é is a single byte, which matches the ISO-8859-1
     * declaration of the XML test.
     */
    private void file(String name, String contents) throws Exception {
        Writer out = new OutputStreamWriter(new FileOutputStream(new File(properties, name)), "ISO-8859-1");
        out.write(contents);
        out.close();
    }

    @Test
    public void textFileToPdf() throws Exception {
        // The empty line in the middle checks that text after a blank line still reaches the PDF.
        file("notes.txt", "First line of the notes\n\nLast line\n");

        // DocumentTest.write returns an open PDDocument that the caller owns, so every test closes
        // it in a finally block.
        PDDocument pdf = DocumentTest.write(Document.getConverter("notes.txt"));
        try {
            String text = DocumentTest.text(pdf);
            assertTrue(text, text.contains("First line of the notes") && text.contains("Last line"));
        } finally {
            pdf.close();
        }
    }

    @Test
    public void xmlMarkupToPdf() throws Exception {
        // A blank 40 by 30 image for the img tag, written next to letter.xml because the markup
        // refers to it by a relative name.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(properties, "logo.png"));
        StringBuffer words = new StringBuffer();
        // Forty repetitions make the paragraph long enough to wrap, so the centred line is checked
        // after a wrapped paragraph.
        for (int i = 0; i < 40; i++) {
            words.append("many words ");
        }
        // Each feature here, whether anchor, entity, bold, colour, list, centring, image or
        // internal link, is checked by an assertion below. windows-1252 has a euro sign, which
        // lets the &#8364; reference appear as € in the extracted text.
        file("letter.xml", "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n"
                + "<pdf margin=\"36 36 36 36\" encoding=\"windows-1252\">\n"
                + "<p><a name=\"top\">Dear caf\u00e9 owner, 5 &#8364;</a></p>\n"
                + "<p>" + words + "then <b>bold words</b> and <font color=\"red\">red words</font>.</p>\n"
                + "<ul type=\"disc\"><li>first item</li><li>second item</li></ul>\n"
                + "<center>centered</center>\n"
                + "<p><img src=\"logo.png\"/></p>\n"
                + "<p><a href=\"top\">Back to the top</a></p>\n"
                + "</pdf>\n");

        PDDocument pdf = DocumentTest.write(Document.getConverter("letter.xml"));
        try {
            String text = DocumentTest.text(pdf);
            assertTrue(text, text.contains("Dear caf\u00e9 owner, 5 \u20ac"));
            assertTrue(text, text.contains("then bold words") && text.contains("and red words."));
            // The two items must be consecutive lines with nothing extracted between them.
            assertTrue(text, text.contains("first item\nsecond item\n"));
            PDPage page = pdf.getPage(0);
            // Bold markup must switch to the standard Helvetica-Bold font on the first page.
            assertTrue(DocumentTest.fontNames(page).contains("Helvetica-Bold"));
            // The content stream is read as ISO-8859-1 so that each byte maps to one char for the
            // pattern matching below.
            String content = new String(page.getContents().readAllBytes(), "ISO-8859-1");
            // The PDF operator rg with 1 0 0 sets the fill colour to pure red, the colour asked
            // for by the font tag.
            assertTrue(content, content.contains("1.0 0.0 0.0 rg"));
            // The centred line after the wrapped paragraph starts near the middle of the page.
            Matcher centered = Pattern.compile("([0-9.]+) [0-9.]+ Td\\s+<63656e7465726564>").matcher(content);
            // Group 1 is the x operand of the Td before the centred text. A value above 250 points
            // shows the line was moved toward the middle rather than left at the 36-point margin.
            assertTrue(content, centered.find() && Double.parseDouble(centered.group(1)) > 250);
            // At least one XObject resource shows that the image was embedded.
            assertTrue(page.getResources().getXObjectNames().iterator().hasNext());
            // The first annotation is the "Back to the top" link. It must target the named
            // destination "top" created by the anchor, and the catalog must resolve that name to a
            // page.
            PDAnnotationLink link = (PDAnnotationLink) page.getAnnotations().get(0);
            assertEquals("top", ((PDNamedDestination) link.getDestination()).getNamedDestination());
            assertTrue(pdf.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) link.getDestination()) != null);
        } finally {
            pdf.close();
        }
    }

    @Test
    public void malformedXmlIsLoggedAsFatalAndAConvertedFileIsNotParsedAgain() throws Exception {
        // The dispatcher is restarted so that the handler added next belongs to a running
        // configuration, and the finally block stops it again.
        EventDispatcher.getCurrent().initialize();
        // FatalEvents is registered for FATAL severity, so routine logging does not inflate the
        // count checked at the end.
        EventDispatcher.getCurrent().getConfiguration("tuf").addHandlerFor(FatalEvents.class.getName(), Severity.FATAL);
        // EVENTS is static, so events left by an earlier run in the same JVM are dropped first.
        FatalEvents.EVENTS.clear();
        file("good.xml", "<pdf><p>Converted once</p></pdf>");
        file("bad.xml", "<pdf><p>Unclosed</pdf>");
        try {
            Converter good = Document.getConverter("good.xml");
            // convert() runs first, and the write after it must reuse that result instead of
            // parsing good.xml again. The final count of exactly one event checks this.
            good.convert();
            PDDocument pdf = DocumentTest.write(good);
            try {
                assertTrue(DocumentTest.text(pdf).contains("Converted once"));
            } finally {
                pdf.close();
            }
            try {
                // Malformed input must make writeTo throw IOException rather than produce a PDF.
                Document.getConverter("bad.xml").writeTo(new ByteArrayOutputStream());
                fail("malformed XML was written as a PDF");
            } catch (IOException expected) {
                // The caller is told that the file did not convert.
            }
            // Polls up to 100 times at 50 ms, about five seconds in all, because the dispatcher
            // writes the event asynchronously.
            for (int i = 0; i < 100 && FatalEvents.EVENTS.isEmpty(); i++) {
                Thread.sleep(50);
            }
        } finally {
            // Stopping the dispatcher writes the events still queued.
            EventDispatcher.getCurrent().destroy();
        }
        // The bad file's fatal event is the only one: the good file was not parsed a second time.
        assertEquals(1, FatalEvents.EVENTS.size());
        Event event = (Event) FatalEvents.EVENTS.firstElement();
        // The event must come from XMLConverter, and its details must carry the SAX parser's
        // exception.
        assertEquals(XMLConverter.class.getName(), event.getClassName());
        assertTrue(event.getMessage(), event.getMessage().contains("Error converting file."));
        assertTrue(event.getDetails(), event.getDetails().contains("SAXParseException"));
    }
}
