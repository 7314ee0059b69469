/*
 * Builds PDF documents with the Document API, writes each to memory and parses it back with PDFBox
 * to check text, fonts, glyph widths, page size, outline and links. Before each test the TUFUtils
 * temp-dir root points at a JUnit temporary folder, so images and font files written into its
 * properties subfolder are found by bare file name. The glyphs helper records every TextPosition
 * PDFBox reads; width checks compare where glyphs were drawn with a font's width in 1000ths of an
 * em times the point size.
 */
package cat.cis.tuf.common.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cat.cis.tuf.common.pdf.element.DefaultCellRenderer;
import cat.cis.tuf.common.pdf.element.DefaultTableModel;
import cat.cis.tuf.common.pdf.element.Label;
import cat.cis.tuf.common.pdf.element.Table;
import cat.cis.tuf.common.util.TUFUtils;
import cat.cis.tuf.common.util.TempDirRootPolicy;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDTrueTypeFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts.FontName;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DocumentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The folder where TUFUtils finds resources: &lt;temp root&gt;/properties. */
    public static File useTempRoot(TemporaryFolder folder) throws IOException {
        // Public and static so other tests can share the same root setup.
        final File root = folder.getRoot();
        TUFUtils.getInstance().setTempDirRootPolicy(new TempDirRootPolicy() {
            public String getTempDirRoot() {
                return root.getAbsolutePath() + File.separator;
            }
        });
        // The properties folder must exist before a test writes resources into it.
        return folder.newFolder("properties");
    }

    /** Writes the document and parses it back with PDFBox. */
    public static PDDocument write(Document doc) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The PDF goes to memory only, never to a file, so no cleanup is needed.
        doc.writeTo(out);
        return Loader.loadPDF(out.toByteArray());
    }

    public static String text(PDDocument pdf) throws IOException {
        return new PDFTextStripper().getText(pdf);
    }

    private File properties;

    @Before
    public void setUp() throws Exception {
        properties = useTempRoot(folder);
    }

    @Test
    public void documentWithPagesFontsTableImageBookmarkAndLink() throws Exception {
        // A 30 by 20 PNG written into the properties folder, so Image.getImage("box.png") finds it
        // by name.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", new File(properties, "box.png"));
        Document doc = new Document();
        doc.getDocumentInfo().setTitle("Monthly report");
        // The assertion below shows %s becomes the page number and %t the page count.
        doc.getPageProperties().setFooter(new DefaultCellRenderer("Page %s of %t"));
        Page first = doc.getCurrentPage();
        // The bookmark sits at y 100 on the first page; the check expects a top of 792 - 100, so y
        // counts down from the top of a 792-point page.
        doc.getOutline().add("Start", first.createBookmark("start", 0, 100, 0));

        doc.getPageProperties().setFont(Font.getFont("times", Font.BOLD, 14));
        doc.println("Monthly report");
        doc.getPageProperties().setFont(Font.getDefaultFont());
        DefaultTableModel model = new DefaultTableModel();
        model.addRow(new Object[] { "Item", "Count" });
        model.addRow(new Object[] { "Bolts", "42" });
        doc.println(new Table(model));
        doc.println(Image.getImage("box.png"));
        // Eighty more lines overflow the first page, so the document has more than one page.
        for (int i = 1; i <= 80; i++) {
            doc.println("Line " + i);
        }
        // The link on the last page's current line names the destination "start", which must
        // resolve to the bookmark's page.
        doc.getLastPage().getCurrentLine().setLink("start");
        doc.println("Back to the start");

        PDDocument pdf = write(doc);
        try {
            assertTrue(pdf.getNumberOfPages() > 1);
            assertEquals("Monthly report", pdf.getDocumentInformation().getTitle());
            String text = text(pdf);
            assertTrue(text, text.startsWith("Monthly report"));
            assertTrue(text, text.contains("Item Count") && text.contains("Bolts 42"));
            assertTrue(text, text.contains("Line 80") && text.contains("Back to the start"));
            assertTrue(text, text.contains("Page 2 of " + pdf.getNumberOfPages()));

            PDPage page = pdf.getPage(0);
            assertTrue(fontNames(page).contains("Times-Bold"));
            assertTrue(fontNames(page).contains("Helvetica"));
            // The image is the only XObject on the first page.
            assertEquals(1, count(page.getResources().getXObjectNames()));

            PDOutlineItem start = pdf.getDocumentCatalog().getDocumentOutline().getFirstChild();
            assertEquals("Start", start.getTitle());
            PDPageXYZDestination dest = (PDPageXYZDestination) start.getDestination();
            assertEquals(0, pdf.getPages().indexOf(dest.getPage()));
            assertEquals(792 - 100, dest.getTop());

            PDPage last = pdf.getPage(pdf.getNumberOfPages() - 1);
            PDAnnotationLink link = (PDAnnotationLink) last.getAnnotations().get(0);
            // The link's named destination is looked up in the catalog and must land on the same
            // page as the bookmark.
            assertEquals(dest.getPage(), ((PDPageXYZDestination) pdf.getDocumentCatalog().findNamedDestinationPage(
                    (org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination) link.getDestination())).getPage());
        } finally {
            pdf.close();
        }
    }

    @Test
    public void trueTypeFontIsEmbeddedWithItsMetrics() throws Exception {
        // LiberationSans ships inside PDFBox; copying it into properties lets Font.getFont find it
        // by file name.
        InputStream ttf = PDFont.class.getResourceAsStream("/org/apache/pdfbox/resources/ttf/LiberationSans-Regular.ttf");
        Files.copy(ttf, new File(properties, "LiberationSans.ttf").toPath());
        // Files.copy does not close the source stream, so it is closed here.
        ttf.close();
        Document doc = new Document("iso-8859-1");
        doc.getPageProperties().setFont(Font.getFont("LiberationSans.ttf", 12));
        doc.println("Embedded TrueType text");

        PDDocument pdf = write(doc);
        try {
            assertTrue(text(pdf), text(pdf).contains("Embedded TrueType text"));
            PDPage page = pdf.getPage(0);
            PDFont font = page.getResources().getFont(page.getResources().getFontNames().iterator().next());
            assertTrue(font instanceof PDTrueTypeFont);
            assertTrue(font.isEmbedded());
            assertEquals("LiberationSans", font.getName());
            // The written width of a glyph is the one in the embedded font program.
            assertEquals(font.getWidthFromFont('W'), font.getWidth('W'), 1);
            assertEquals(font.getWidthFromFont('e'), font.getWidth('e'), 1);
            assertTrue(font.getFontDescriptor().isNonSymbolic());
            // Descent in 1000ths of an em, with a tolerance of 1.
            assertEquals(-212, font.getFontDescriptor().getDescent(), 1);
        } finally {
            pdf.close();
        }
    }

    @Test
    public void textIsWrittenInTheDocumentEncoding() throws Exception {
        Document doc = new Document("iso-8859-1");
        // The tab between the words is not checked; each word is checked on its own.
        doc.println("Caf\u00e9\tcr\u00e8me");

        PDDocument pdf = write(doc);
        try {
            assertTrue(text(pdf), text(pdf).contains("Caf\u00e9"));
            assertTrue(text(pdf), text(pdf).contains("cr\u00e8me"));
        } finally {
            pdf.close();
        }
    }

    @Test
    public void symbolKeepsItsGlyphsAndAccentedTextIsMeasuredByTheGlyphsDrawnInAnEncoding() throws Exception {
        Document doc = new Document("iso-8859-1");
        // With the Symbol font, the letters a, b and g are drawn as alpha, beta and gamma.
        doc.getCurrentPage().getCurrentLine().setFont(Font.getFont("symbol", 12));
        doc.println("abg");
        doc.getCurrentPage().getCurrentLine().setFont(Font.getFont("helvetica", 12));
        doc.print("Gr\u00fc\u00dfe aus K\u00f6ln");
        doc.println("|");

        PDDocument pdf = write(doc);
        try {
            List<TextPosition> glyphs = glyphs(pdf);
            String text = text(pdf);
            assertTrue(text, text.contains("\u03b1\u03b2\u03b3"));
            assertTrue(text, text.contains("Gr\u00fc\u00dfe aus K\u00f6ln|"));
            // The first three glyphs are the Symbol letters, so index 3 is the "G"; the last glyph
            // is the "|" printed after the text.
            TextPosition first = glyphs.get(3), next = glyphs.get(glyphs.size() - 1);
            assertEquals("G", first.getUnicode());
            // The label after the accented text starts where the drawn glyphs' AFM widths end.
            assertEquals(first.getFont().getStringWidth("Gr\u00fc\u00dfe aus K\u00f6ln") * 12 / 1000,
                    next.getXDirAdj() - first.getXDirAdj(), 0.01);
        } finally {
            pdf.close();
        }
    }

    @Test
    public void longAccentedTextWrapsInsideThePage() throws Exception {
        Document doc = new Document("iso-8859-1");
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 30; i++) {
            text.append("\u00dcbergr\u00f6\u00dfen f\u00fcr M\u00fcnchens B\u00e4cker ");
        }
        doc.println(text.toString());
        Page page = doc.getCurrentPage();
        // The right edge of the view area, which every glyph must stay inside.
        double right = page.getViewX() + page.getViewWidth();

        PDDocument pdf = write(doc);
        try {
            List<TextPosition> glyphs = glyphs(pdf);
            // Thirty copies of a 31-character phrase give 930 characters, so more than 700 glyphs
            // means most of the text was drawn.
            assertTrue(glyphs.size() > 700);
            for (TextPosition glyph : glyphs) {
                // A glyph ends at its x plus its width; 0.01 allows for rounding.
                assertTrue(glyph.getUnicode() + " ends at " + (glyph.getXDirAdj() + glyph.getWidthDirAdj()),
                        glyph.getXDirAdj() + glyph.getWidthDirAdj() <= right + 0.01);
            }
        } finally {
            pdf.close();
        }
    }

    @Test
    public void labelsAndTableCellsAreMeasuredInTheFontTheDocumentDrawsThemWith() throws Exception {
        Document doc = new Document("iso-8859-1");
        // print leaves the line open, so the "|" label follows the first label on the same line.
        doc.print(new Label("Caf\u00e9 cr\u00e8me br\u00fbl\u00e9e", Font.getFont("times", Font.BOLD, 14)));
        doc.println(new Label("|", Font.getFont("times", Font.BOLD, 14)));
        DefaultTableModel model = new DefaultTableModel();
        model.addRow(new Object[] { "Gr\u00f6\u00dfe M\u00fcnchen", "|" });
        Table table = new Table(model);
        table.setCellSpacing(0);
        table.setCellPadding(0);
        table.setCellBorder(0);
        doc.println(table);

        PDDocument pdf = write(doc);
        try {
            List<TextPosition> glyphs = glyphs(pdf);
            TextPosition label = glyphs.get(0), cell = glyphs.get(18);
            assertEquals("C", label.getUnicode());
            assertEquals("|", glyphs.get(17).getUnicode());
            // The AFM widths of the standard font; PDFBox reads a re-encoded standard font with a substitute.
            assertEquals(new PDType1Font(FontName.TIMES_BOLD).getStringWidth("Caf\u00e9 cr\u00e8me br\u00fbl\u00e9e") * 14 / 1000,
                    glyphs.get(17).getXDirAdj() - label.getXDirAdj(), 0.01);
            assertEquals("G", cell.getUnicode());
            // Table cells are drawn in 10-point Helvetica; with spacing, padding and border at 0
            // the "|" in the second column starts where the first cell's text width ends.
            assertEquals(new PDType1Font(FontName.HELVETICA).getStringWidth("Gr\u00f6\u00dfe M\u00fcnchen") * 10 / 1000,
                    glyphs.get(glyphs.size() - 1).getXDirAdj() - cell.getXDirAdj(), 0.01);
        } finally {
            pdf.close();
        }
    }

    @Test
    public void aLabelThatDoesNotFitTheRestOfTheLineStartsTheNextOne() throws Exception {
        Document doc = new Document();
        // Each label is wider than half the page, so the two cannot share one line.
        String words = "A label of words that is wider than one half of the width of the page it is printed on";
        doc.print(new Label(words));
        doc.println(new Label(words));

        PDDocument pdf = write(doc);
        try {
            // Exact text: each label alone on its own line.
            assertEquals(words + "\n" + words + "\n", text(pdf));
        } finally {
            pdf.close();
        }
    }

    @Test(timeout = 10000, expected = IllegalArgumentException.class)
    public void aTruncatedJpegIsRejected() throws Exception {
        // The JPEG start-of-image marker plus one byte is too short to hold an image; the timeout
        // fails the test if parsing never ends.
        new JpegImage(new byte[] { (byte) 0xff, (byte) 0xd8, 0 });
    }

    @Test(timeout = 20000)
    public void aColumnWiderThanThePageGetsAPageOfItsOwn() throws Exception {
        Document doc = new Document();
        DefaultTableModel model = new DefaultTableModel();
        model.addRow(new Object[] { "Wide", "Narrow" });
        // A 2000-point column is wider than any page; with automatic column breaks it gets a page
        // to itself, giving two pages.
        model.setColumnWidth(0, 2000);
        Table table = new Table(model);
        table.setAutoColumnBreak(true);
        doc.println(table);

        PDDocument pdf = write(doc);
        try {
            assertEquals(2, pdf.getNumberOfPages());
            String text = text(pdf);
            assertTrue(text, text.contains("Wide") && text.contains("Narrow"));
        } finally {
            pdf.close();
        }
    }

    /** The glyphs PDFBox reads from the document, in reading order. */
    private static List<TextPosition> glyphs(PDDocument pdf) throws IOException {
        final List<TextPosition> glyphs = new ArrayList<TextPosition>();
        // The subclass records each glyph before the default handling; getText's returned string
        // is not used.
        new PDFTextStripper() {
            protected void processTextPosition(TextPosition glyph) {
                glyphs.add(glyph);
                super.processTextPosition(glyph);
            }
        }.getText(pdf);
        return glyphs;
    }

    @Test
    public void styledStandardFontsUseTheirOwnMetricFiles() {
        // Each style picks its own base font name, so italic and bold-italic use their own metric
        // files.
        assertEquals("/Helvetica-Oblique", Font.getFont("helvetica", Font.ITALIC, 10).getAttribute(Name.BASEFONT));
        assertEquals("/Courier-BoldOblique", Font.getFont("courier", Font.BOLD | Font.ITALIC, 10).getAttribute(Name.BASEFONT));
        assertEquals("/Times-Italic", Font.getFont("times", Font.ITALIC, 10).getAttribute(Name.BASEFONT));
        // A width above 0 shows the italic metrics were loaded.
        assertTrue(Font.getFont("times", Font.ITALIC, 10).stringWidth("Times") > 0);
    }

    @Test
    public void aEuropeanFoolscapPageIsWiderThanAnAmericanOne() throws Exception {
        Document doc = new Document();
        doc.getPageProperties().setSize(PageProperties.FLSE);
        doc.println("Foolscap");

        PDDocument pdf = write(doc);
        try {
            // FLSE is 648 by 936 points, 9 by 13 inches at 72 points per inch.
            assertEquals(648f, pdf.getPage(0).getMediaBox().getWidth(), 0f);
            assertEquals(936f, pdf.getPage(0).getMediaBox().getHeight(), 0f);
        } finally {
            pdf.close();
        }
    }

    public static String fontNames(PDPage page) throws IOException {
        // Names are joined with spaces so callers can test with contains.
        StringBuffer names = new StringBuffer();
        for (org.apache.pdfbox.cos.COSName name : page.getResources().getFontNames()) {
            PDFont font = page.getResources().getFont(name);
            names.append(font.getName()).append(' ');
        }
        return names.toString();
    }

    /**
     * Counts the items of an Iterable by walking it, as PDFBox name collections give no size.
     */
    private static int count(Iterable items) {
        int n = 0;
        for (Object item : items) {
            n++;
        }
        return n;
    }
}
