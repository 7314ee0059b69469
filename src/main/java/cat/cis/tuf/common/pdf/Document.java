/*
 * Root of a PDF document. It is the top of the page tree and owns the catalog, the cross-reference
 * table, the document info and the named destinations, each created on first use and registered in
 * the cross-reference table or its trailer. The constructor creates the catalog at once, so the
 * trailer has a Root from the start. Printed text goes to the last page, while getNextPage moves a
 * separate current-page cursor. writeTo writes the header, lets the cross-reference table write
 * its part, writes the trailer and the returned startxref offset, then copies the result to the
 * caller's stream.
 */
package cat.cis.tuf.common.pdf;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.pdf.convert.Converter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;

public class Document extends Pages {

    /**
     * Serves both as the fallback source encoding and as the charset that every converted string
     * is decoded with.
     */
    private static final String DEFAULT_ENCODING = "iso-8859-1";

    private String encoding;
    private Catalog catalog;
    private XReference references;
    private DocumentInfo documentInfo;
    private Dictionary bookmarks;
    private Page currentPage;

    public Document() {
        super((Pages)null);
        getCatalog();
    }

    public Document(String encoding) {
        this();
        setEncoding(encoding);
    }

    /**
     * The font as the document's text is written with it: a copy in the document's encoding,
     * when one is set and the font has no font-specific encoding of its own (Symbol, ZapfDingbats).
     */
    public Font getBaseFont(Font font) {
        // With an encoding such as "cp1252" and a font in another encoding, the result is a clone
        // with its encoding set to cp1252, not the font passed in.
        if (encoding == null || encoding.equals(font.getEncoding()) || font.getFontDescriptor().isFontSpecific()) {
            return font;
        }
        Font base = (Font) font.clone();
        base.setEncoding(encoding);
        return base;
    }

    protected Image getBaseImage(Image image) {
        return image;
    }

    protected Dictionary getBookmarks() {
        if( bookmarks == null ) {
            bookmarks = new Dictionary();
            // Registered under Dests only on first request, so documents without named
            // destinations have no such entry.
            getCatalog().setAttribute(Name.DESTS, bookmarks);
        }
        return bookmarks;
    }

    protected Catalog getCatalog() {
        if( catalog == null ) {
            catalog = new Catalog(this);
            // Adding the catalog to the cross-reference table gets it written as an object, and
            // the trailer's Root then refers to it.
            getXReferences().addElement(catalog);
            getXReferences().getTrailer().put(Name.ROOT, catalog);
        }
        return catalog;
    }

    public static Converter getConverter(String resource) {
        return getConverter(resource, DEFAULT_ENCODING);
    }

    public static Converter getConverter(String resource, String encoding) {
        try {
            // The extension, including its dot and lowercased, picks the converter; e.g.
            // "Report.TXT" gives ".txt". A name with no dot makes substring throw, which is logged
            // below and returns null.
            String ext = resource.substring(resource.lastIndexOf('.')).toLowerCase();
            Converter conv = Converter.getInstance(ext);
            if( conv == null ) {
                return null;
            }
            conv.setResourceFile(new ResourceFile(resource));
            conv.setEncoding(encoding);
            return conv;
        }
        catch (Exception ex) {
            // Logged as fatal with request id 0, after which the method returns null.
            new FatalEvent("tuf", 0, Document.class.getName(), "getConverter", "Error getting converter.", ex);
        }
        return null;
    }

    public Page getCurrentPage() {
        if( currentPage == null ) {
            // The first call creates the first page through getNextPage.
            currentPage = getNextPage();
        }
        return currentPage;
    }

    public DocumentInfo getDocumentInfo() {
        if( documentInfo == null ) {
            documentInfo = new DocumentInfo();
            getXReferences().addElement(documentInfo);
            getXReferences().getTrailer().put(Name.INFO, documentInfo);
        }
        return documentInfo;
    }

    public String getEncoding() {
        return encoding;
    }

    public Page getLastPage() {
        return super.getLastPage();
    }

    /**
     * Advances the cursor: the first call adds a page, and later calls move to the current page's
     * next page.
     */
    public Page getNextPage() {
        if( currentPage == null ) {
            currentPage = addPage();
        }
        else {
            currentPage = currentPage.getNextPage();
        }
        return currentPage;
    }

    public void setCurrentPage(Page page) {
        currentPage = page;
    }

    public Outline getOutline() {
        return getCatalog().getOutline();
    }

    protected XReference getXReferences() {
        if( references == null ) {
            references = new XReference();
        }
        return references;
    }

    /**
     * Printing always targets the last page, whatever the current-page cursor holds.
     */
    public void print(Object obj) {
        getLastPage().print(obj);
    }

    public void println() {
        getLastPage().println();
    }

    public void println(Object obj) {
        getLastPage().println(obj);
    }

    public void setEncoding(String byteEncoding) {
        encoding = byteEncoding;
    }

    public void setPageLayout(Name.PageLayout layout) {
        getCatalog().setAttribute(Name.PAGELAYOUT, layout);
    }

    public void setPageMode(Name.PageMode mode) {
        getCatalog().setAttribute(Name.PAGEMODE, mode);
    }

    public static String toDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Zone offset in minutes. E.g. UTC-5 gives -300, hours -5 and minutes 0, written as
        // D:yyyyMMddHHmmss-05'00'; the doubled quotes in the pattern print single apostrophes.
        // ZONE_OFFSET leaves out daylight saving.
        int offset = c.get(Calendar.ZONE_OFFSET)/60000;
        Integer hours = new Integer(offset/60);
        Integer mins = new Integer(offset%60);
        String sign = hours.intValue() < 0 ? "" : "+";
        MessageFormat mf = new MessageFormat("D:{0,date,yyyyMMddHHmmss}{1}{2,number,00}''{3,number,00}''");
        String dateFormat = mf.format(new Object[] { date, sign, hours, mins });
        // Hex-encoded like the other info strings, so the result begins <443A.
        return toHexString(dateFormat, null);
    }

    public String toHexString(String s) {
        return toHexString(s, null);
    }

    public static String toHexString(String s, String encoding) {
        String str = toString(s, encoding);
        StringBuffer buf = new StringBuffer();
        int len = str.length();
        buf.append('<');
        // Every char is at most 0xFF, because toString decodes with ISO-8859-1; OR-ing with 0x100
        // yields three hex digits, and substring(1) then keeps a leading zero.
        for (int i = 0;  i < len;  i++) {
            // Each char becomes two hex digits, e.g. "Hi" gives <4869> and a tab gives 09.
            buf.append(Integer.toHexString(0x100 | str.charAt(i)).substring(1));
        }
        buf.append('>');
        return buf.toString();
    }

    public String toString(String s) {
        return toString(s, null);
    }

    public static String toString(String s, String encoding) {
        String str = s;
        try {
            // Encodes s in the given charset, or ISO-8859-1, and decodes the bytes as ISO-8859-1,
            // so each resulting char stands for one byte; e.g. "é" in UTF-8 becomes the two chars
            // 0xC3 0xA9. An unknown charset leaves s as it is.
            str = new String(s.getBytes(encoding!=null ? encoding : DEFAULT_ENCODING), DEFAULT_ENCODING);
        }
        catch (UnsupportedEncodingException uee) {
            str = s;
        }
        return str;
    }

    public void writeTo(OutputStream os) throws IOException {
        long startXRef;
        EncodedOutputStream pdf = new EncodedOutputStream(this);
        pdf.println("%PDF-1.2");
        startXRef = getXReferences().writePdf(pdf);
        pdf.println("trailer");
        // Put again just before writing, so the trailer's Root names the catalog at write time.
        getXReferences().getTrailer().put(Name.ROOT, getCatalog());
        getXReferences().getTrailer().writePdf(pdf);
        pdf.println();
        pdf.println("startxref");
        pdf.println(startXRef);
        pdf.println("%%EOF");
        // The PDF stream is closed before its content is copied to os, and os is then closed as
        // well.
        pdf.close();
        pdf.writeTo(os);
        os.close();
    }
}
