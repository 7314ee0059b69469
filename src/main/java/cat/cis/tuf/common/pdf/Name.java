/*
 * Defines PDF name objects: each Name holds its text with a leading slash, which is how a name is
 * written in a PDF file. A set of shared constants covers common dictionary keys, object types,
 * stream filters, colour spaces, destination kinds and encodings. Two nested subtypes give typed
 * values for page layout and page mode. Equality and hashing use only the slash-prefixed string,
 * so a constant and a newly built Name with the same text are interchangeable, for example as map
 * keys.
 */
package cat.cis.tuf.common.pdf;

/**
 * The text is fixed in the constructor and no method changes it, so one Name can be shared and
 * used as a hash key.
 */
public class Name {
    /**
     * Constants are built once at class load, and each prefixes its argument with a slash, so A
     * prints as "/A". Spelling and case must match the PDF standard exactly, because names are
     * case-sensitive there.
     */
    public final static Name A = new Name("A");
    public final static Name AA = new Name("AA");
    public final static Name ACTION = new Name("Action");
    public final static Name ANNOT = new Name("Annot");
    public final static Name ANNOTS = new Name("Annots");
    public final static Name ASCENT = new Name("Ascent");
    /**
     * ASCII85Decode, RunLengthDecode and the other ...Decode names are the standard PDF stream
     * filter names. FFilter and FDecodeParms are the matching keys for streams whose data sits in
     * an external file.
     */
    public final static Name ASCII85DECODE = new Name("ASCII85Decode");
    public final static Name ASCIIHEXDECODE = new Name("ASCIIHexDecode");
    public final static Name AUTHOR = new Name("Author");
    public final static Name B = new Name("B");
    public final static Name BASEFONT = new Name("BaseFont");
    public final static Name BBOX = new Name("BBox");
    public final static Name BITSPERCOMPONENT = new Name("BitsPerComponent");
    public final static Name BORDER = new Name("Border");
    public final static Name BS = new Name("BS");
    public final static Name C = new Name("C");
    public final static Name CAPHEIGHT = new Name("CapHeight");
    public final static Name CATALOG = new Name("Catalog");
    public final static Name CCITTFAXDECODE = new Name("CCITTFaxDecode");
    public final static Name COLORS = new Name("Colors");
    public final static Name COLORSPACE = new Name("ColorSpace");
    public final static Name COLUMNS = new Name("Columns");
    public final static Name CONTENT = new Name("Content");
    public final static Name CONTENTS = new Name("Contents");
    public final static Name COUNT = new Name("Count");
    public final static Name CREATIONDATE = new Name("CreationDate");
    public final static Name CREATOR = new Name("Creator");
    public final static Name CROPBOX = new Name("CropBox");
    public final static Name DCTDECODE = new Name("DCTDecode");
    public final static Name DECODEPARMS = new Name("DecodeParms");
    public final static Name DESCENT = new Name("Descent");
    public final static Name DEST = new Name("Dest");
    public final static Name DESTS = new Name("Dests");
    /**
     * DeviceGray, DeviceRGB and DeviceCMYK are the standard device colour spaces. Indexed and
     * Pattern, further down, are other colour-space family names declared here.
     */
    public final static Name DEVICEGRAY = new Name("DeviceGray");
    public final static Name DEVICERGB = new Name("DeviceRGB");
    public final static Name DEVICECMYK = new Name("DeviceCMYK");
    public final static Name DIFFERENCES = new Name("Differences");
    public final static Name DUR = new Name("Dur");
    public final static Name EARLYCHANGE = new Name("EarlyChange");
    public final static Name ENCODING = new Name("Encoding");
    public final static Name EXTGSTATE = new Name("ExtGState");
    public final static Name F = new Name("F");
    public final static Name FDECODEPARMS = new Name("FDecodeParms");
    public final static Name FFILTER = new Name("FFilter");
    public final static Name FILTER = new Name("Filter");
    public final static Name FIRST = new Name("First");
    public final static Name FIRSTCHAR = new Name("FirstChar");
    /**
     * Fit through FitBV, together with XYZ at the end, are the destination kinds that a PDF link
     * or bookmark destination array can name.
     */
    public final static Name FIT = new Name("Fit");
    public final static Name FITH = new Name("FitH");
    public final static Name FITV = new Name("FitV");
    public final static Name FITR = new Name("FitR");
    public final static Name FITB = new Name("FitB");
    public final static Name FITBH = new Name("FitBH");
    public final static Name FITBV = new Name("FitBV");
    public final static Name FLAGS = new Name("Flags");
    public final static Name FLATEDECODE = new Name("FlateDecode");
    public final static Name FONT = new Name("Font");
    public final static Name FONTBBOX = new Name("FontBBox");
    public final static Name FONTDESCRIPTOR = new Name("FontDescriptor");
    public final static Name FONTFILE = new Name("FontFile");
    public final static Name FONTFILE2 = new Name("FontFile2");
    public final static Name FONTFILE3 = new Name("FontFile3");
    public final static Name FONTNAME = new Name("FontName");
    public final static Name FORM = new Name("Form");
    public final static Name FORMTYPE = new Name("FormType");
    public final static Name HEIGHT = new Name("Height");
    public final static Name HID = new Name("Hid");
    public final static Name ID = new Name("ID");
    public final static Name IMAGE = new Name("Image");
    public final static Name IMAGEB = new Name("ImageB");
    public final static Name IMAGEC = new Name("ImageC");
    public final static Name IMAGEI = new Name("ImageI");
    public final static Name INDEXED = new Name("Indexed");
    public final static Name INFO = new Name("Info");
    public final static Name ITALICANGLE = new Name("ItalicAngle");
    public final static Name KEYWORDS = new Name("Keywords");
    public final static Name KIDS = new Name("Kids");
    public final static Name LAST = new Name("Last");
    public final static Name LASTCHAR = new Name("LastChar");
    public final static Name LINK = new Name("Link");
    public final static Name LENGTH = new Name("Length");
    public final static Name LENGTH1 = new Name("Length1");
    public final static Name LENGTH2 = new Name("Length2");
    public final static Name LENGTH3 = new Name("Length3");
    public final static Name LZWDECODE = new Name("LZWDecode");
    public final static Name MATRIX = new Name("Matrix");
    /**
     * MacExpertEncoding, MacRomanEncoding and WinAnsiEncoding are the standard predefined font
     * encodings.
     */
    public final static Name MAC_EXPERT_ENCODING = new Name("MacExpertEncoding");
    public final static Name MAC_ROMAN_ENCODING = new Name("MacRomanEncoding");
    public final static Name MEDIABOX = new Name("MediaBox");
    public final static Name MODDATE = new Name("ModDate");
    public final static Name NAME = new Name("Name");
    public final static Name NAMES = new Name("Names");
    public final static Name NEXT = new Name("Next");
    public final static Name OPENACTION = new Name("OpenAction");
    public final static Name OUTLINES = new Name("Outlines");
    public final static Name PAGE = new Name("Page");
    public final static Name PAGELAYOUT = new Name("PageLayout");
    public final static Name PAGEMODE = new Name("PageMode");
    public final static Name PAGES = new Name("Pages");
    public final static Name PARENT = new Name("Parent");
    public final static Name PATTERN = new Name("Pattern");
    public final static Name PDF = new Name("PDF");
    public final static Name PREDICTOR = new Name("Predictor");
    public final static Name PREV = new Name("Prev");
    public final static Name PROCSET = new Name("ProcSet");
    public final static Name PRODUCER = new Name("Producer");
    public final static Name PROPERTIES = new Name("Properties");
    public final static Name RECT = new Name("Rect");
    public final static Name RESOURCES = new Name("Resources");
    public final static Name ROOT = new Name("Root");
    public final static Name ROTATE = new Name("Rotate");
    public final static Name RUNLENGTHDECODE = new Name("RunLengthDecode");
    public final static Name S = new Name("S");
    public final static Name SIZE = new Name("Size");
    public final static Name STEMV = new Name("StemV");
    public final static Name SUBJECT = new Name("Subject");
    public final static Name SUBTYPE = new Name("Subtype");
    public final static Name T = new Name("T");
    public final static Name TEXT = new Name("Text");
    public final static Name THUMB = new Name("Thumb");
    public final static Name THREADS = new Name("Threads");
    public final static Name TITLE = new Name("Title");
    public final static Name TRAILER = new Name("Trailer");
    public final static Name TRANS = new Name("Trans");
    public final static Name TRUETYPE = new Name("TrueType");
    public final static Name TYPE = new Name("Type");
    public final static Name TYPE1 = new Name("Type1");
    public final static Name TYPE2 = new Name("Type2");
    public final static Name U = new Name("U");
    public final static Name URI = new Name("URI");
    public final static Name VIEWERPREFERENCES = new Name("ViewerPreferences");
    public final static Name W = new Name("W");
    public final static Name WIDTH = new Name("Width");
    public final static Name WIDTHS = new Name("Widths");
    public final static Name WIN_ANSI_ENCODING = new Name("WinAnsiEncoding");
    public final static Name XHEIGHT = new Name("XHeight");
    public final static Name XOBJECT = new Name("XObject");
    public final static Name XYZ = new Name("XYZ");

    /**
     * Values for the catalog PageLayout entry, typed as PageLayout. They still equal plain Names
     * with the same text, because equality only looks at the string.
     */
    public final static PageLayout SINGLE_PAGE = new PageLayout("SinglePage");
    public final static PageLayout ONE_COLUMN = new PageLayout("OneColumn");
    public final static PageLayout TWO_COLUMN_LEFT = new PageLayout("TwoColumnLeft");
    public final static PageLayout TWO_COLUMN_RIGHT = new PageLayout("TwoColumnRight");

    /**
     * Values for the catalog PageMode entry. They choose what a viewer shows beside the pages when
     * a file opens: nothing, outlines, thumbnails, or full screen.
     */
    public final static PageMode USE_NONE = new PageMode("UseNone");
    public final static PageMode USE_OUTLINES = new PageMode("UseOutlines");
    public final static PageMode USE_THUMBS = new PageMode("UseThumbs");
    public final static PageMode FULL_SCREEN = new PageMode("FullScreen");

    /**
     * Adds no state or behaviour, only a distinct type. A parameter declared as PageLayout
     * therefore rejects a plain Name at compile time, while output and equality stay those of
     * Name.
     */
    static class PageLayout extends Name {
        public PageLayout(String name) {
            super(name);
        }
    }

    /**
     * Same pattern as PageLayout, for page-mode values.
     */
    static class PageMode extends Name {
        public PageMode(String name) {
            super(name);
        }
    }

    /**
     * Slash-prefixed form, for example "/Type". It is never null after construction, because the
     * constructor always produces at least "/".
     */
    private String name;

    /**
     * Prepends the slash and appends the text unchanged, with no escaping: new Name("MediaBox")
     * stores "/MediaBox". A null argument is appended by StringBuffer as the text "null", giving
     * "/null".
     */
    public Name(String name) {
        this.name = new StringBuffer("/").append(name).toString();
    }

    /**
     * Compares string forms, so the argument may be any object whose String.valueOf gives the same
     * slash-prefixed text. For example, new Name("Type") equals Name.TYPE and also the String
     * "/Type", but not "Type". A null argument becomes "null" and never matches, because the
     * stored text always begins with a slash.
     */
    public boolean equals(Object name) {
        return String.valueOf(this.name).equals(String.valueOf(name));
    }

    /**
     * Hashes the same string that equals() compares, so equal Names share a hash. The value is the
     * hash of the slash-prefixed String.
     */
    public int hashCode() {
        return name.hashCode();
    }

    /**
     * Returns the slash-prefixed text on which equals() and hashCode() are built.
     */
    public String toString() {
        return name;
    }
}
