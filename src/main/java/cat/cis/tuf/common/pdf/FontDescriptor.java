/*
 * Holds a font's metrics in thousandths of the font size and measures characters and strings with
 * them. Subclasses supply the raw glyph widths and the kerning through getRawWidth and getKerning.
 * initFontDescriptor copies the metric fields into the PDF descriptor dictionary, and the
 * bounding-box getters read the FontBBox attribute. stringWidth converts the text with
 * Document.toString and sums the width of each code as the given encoding draws it.
 */
package cat.cis.tuf.common.pdf;

public abstract class FontDescriptor extends IndirectObject implements Cloneable {

    /**
     * The bit values follow the Flags entry of a PDF font descriptor: FIXED_PITCH is bit 1,
     * NON_SYMBOLIC bit 6 and FORCE_BOLD bit 19. Combine them with | into flags.
     */
    public static final int FIXED_PITCH  = 1;         
    public static final int SERIF        = 1 << 1;    
    public static final int SYMBOLIC     = 1 << 2;
    public static final int SCRIPT       = 1 << 3; 
    public static final int NON_SYMBOLIC = 1 << 5; 
    public static final int ITALIC       = 1 << 6;
    public static final int ALL_CAP      = 1 << 16;
    public static final int SMALL_CAP    = 1 << 17;
    public static final int FORCE_BOLD   = 1 << 18;   

    protected int ascender;
    protected int descender;
    protected int capHeight;
    protected int italicAngle;
    protected int xHeight;
    protected int stemV;
    protected int flags;

    protected boolean fontSpecific;
    
    protected boolean fixedPitch;
        
    protected String fontName;

    public FontDescriptor(boolean fontSpecific) {
        super(Name.FONTDESCRIPTOR);
        this.fontSpecific = fontSpecific;
    }

    public double charWidth(int ch) {
        return getRawWidth(ch, null);
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getAscender() {
        return ascender;
    }

    public int getCapHeight() {
        return capHeight;
    }

    public int getDescender() {
        return descender;
    }
    
    public String getFontName() {
        return fontName;
    }
    
    /**
     * With a negative descender this adds both extents: 718 and -207 give 925.
     */
    public int getHeight() {
        return getAscender() - getDescender();
    }
    
    public int getItalicAngle() {
        return italicAngle;
    }

    protected abstract int getKerning(char c1, char c2);
    protected abstract int getRawWidth(int ch, String encoding);

    public int getXHeight() {
        return xHeight;
    }

    /**
     * FontBBox is read as [xMin yMin xMax yMax]. When it is missing or does not have four entries,
     * every bounding-box getter returns the ascender instead.
     */
    public int getXMax() {
        Array array = (Array) getAttribute(Name.FONTBBOX);
        if(array != null && array.size() == 4) {
            return ((Integer) array.get(2)).intValue();
        }
        return getAscender();
    }

    public int getXMin() {
        Array array = (Array) getAttribute(Name.FONTBBOX);
        if(array != null && array.size() == 4) {
            return ((Integer) array.get(0)).intValue();
        }
        return getAscender();
    }

    public int getYMax() {
        Array array = (Array) getAttribute(Name.FONTBBOX);
        if(array != null && array.size() == 4) {
            return ((Integer) array.get(3)).intValue();
        }
        return getAscender();
    }

    public int getYMin() {
        Array array = (Array) getAttribute(Name.FONTBBOX);
        if(array != null && array.size() == 4) {
            return ((Integer) array.get(1)).intValue();
        }
        return getAscender();
    }

    /**
     * Copies the current values of the metric fields and the font name, so it must run after they
     * are set.
     */
    protected void initFontDescriptor() {
        setAttribute(Name.FLAGS, new Long(flags));
        setAttribute(Name.ASCENT, new Integer(ascender));
        setAttribute(Name.CAPHEIGHT, new Integer(capHeight));
        setAttribute(Name.DESCENT, new Integer(descender));
        setAttribute(Name.FLAGS, new Integer(flags));
        setAttribute(Name.ITALICANGLE, new Integer(italicAngle));
        setAttribute(Name.STEMV, new Integer(stemV));
        setAttribute(Name.XHEIGHT, new Integer(xHeight));
        setAttribute(Name.FONTNAME, "/"+getFontName());
    }

    public boolean isFontSpecific() {
        return fontSpecific;
    }

    public void setStyle(int style) {
        
    }
    
    public double stringWidth(String s) {
        return stringWidth(s, null);
    }
    
    public double stringWidth(String s, int offset, int length) {
        return stringWidth(s, offset, length, null);
    }
    
    /**
     * length is an inclusive end index, not a count: (s, 0, 2) adds the widths of characters 0, 1
     * and 2. A null string has width 0. With an encoding each code is measured by the glyph that
     * the encoding names for it, as the font draws it; without one, by the glyph at that code.
     */
    public double stringWidth(String s, int offset, int length, String encoding) {
        if(s == null) {
            return 0;
        }
        
        double width = 0.0;
        String str = cat.cis.tuf.common.pdf.Document.toString(s, encoding);
        // A new Encoding is built on each call, mapping codes 0 to 255 through the named charset.
        Encoding enc = (encoding == null) ? null : Encoding.getEncoding(encoding);
        for(int i=offset; i<=length; i++) {
            width += charWidth(str.charAt(i), enc);
        }
        return width;
    }

    /**
     * The width of a code as the encoding draws it: by the glyph that the encoding names for it,
     * or by the glyph at that code without an encoding or past its last code.
     */
    protected double charWidth(char ch, Encoding enc) {
        // For code 65 the encoding's character is looked up in GlyphList, and that glyph name is
        // passed to getRawWidth. Codes above 255 are measured by charWidth(ch).
        return (enc == null || ch > enc.getLastChar()) ? charWidth(ch) : getRawWidth(ch, GlyphList.unicodeToName(enc.charAt(ch)));
    }
    
    /**
     * An empty string passes end index -1, so the loop adds nothing and the width is 0.
     */
    public double stringWidth(String s, String encoding) {
        return stringWidth(s, 0, (s == null) ? 0 : s.length()-1, encoding);
    }
    
}
