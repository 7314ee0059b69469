/*
 * Represents a PDF font resource whose metrics come from a FontDescriptor, and lays text out in
 * that font. getFont parses a key such as "helvetica-bold" into a base name and a style, keeps one
 * prototype per key in the shared FONTS table, and hands out a clone set to the requested size.
 * setFontDescriptor installs the metrics and recalculates the encoding attributes through
 * setEncoding. Every metric method then reads the descriptor's values, which are in thousandths of
 * the size, and scales them by the current size. getWrappedText breaks text into lines no wider
 * than a given width.
 */
package cat.cis.tuf.common.pdf;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
   Fonts used in PDF documents.
 */
public abstract class Font extends IndirectObject implements Cloneable {

    /**
     * Prototype fonts shared by every caller. They are keyed by the decoded name, such as
     * "times-italic", or by the file name alone for TrueType files; getFont and createFont both
     * add to it.
     */
    private static final Hashtable FONTS = new Hashtable();

    /**
     * Style bits combine with |. BOLD and ITALIC become part of the font key through decode, while
     * UNDERLINE is kept only in the underline flag.
     */
    public static final int PLAIN      = 0;
    public static final int BOLD       = 1;
    public static final int ITALIC     = 2;
    public static final int UNDERLINE  = 4;

    public static final String COURIER = "courier";
    public static final String HELVETICA = "helvetica"; 
    public static final String SYMBOL = "symbol";
    public static final String TIMES_ROMAN = "times"; 
    public static final String ZAPF_DINGBATS = "zapfdingbats";

    private FontDescriptor fontDescriptor;
    private String name;
    private String fontKey;
    private double size;
    private int style;
    private boolean underline;
    private String encoding;

    /**
     * When true, setEncoding also writes the Widths array into the font dictionary.
     */
    protected boolean embedded;
    
    public Font(String key, int style) {
        super(Name.FONT);
        fontKey = key;
        setStyle(style);
    }

    /**
     * Clones this font and registers the clone under the new key, so later getFont calls with that
     * key return copies of it.
     */
    public Font createFont(String key) {
        Font font = (Font) clone();
        font.fontKey = key;
        FONTS.put(key, font);
        return font;
    }
    
    /**
     * If the superclass refuses to clone, the font itself is returned, so callers then share and
     * may resize this instance.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch(CloneNotSupportedException cne) {
        }
        return this;
    }
    
    /**
     * In an encoding the character is measured by its code there, as stringWidth measures it.
     */
    public double charWidth(char ch) {
        // With an Encoding attribute, the character is first converted to its code in the font's
        // encoding, and the descriptor measures the glyph that code names. Without one, the char
        // itself is the code.
        Encoding enc = (Encoding) getAttribute(Name.ENCODING);
        char code = (enc == null) ? ch : Document.toString(String.valueOf(ch), encoding).charAt(0);
        return scale(fontDescriptor.charWidth(code, enc));
    }

    public static Font getDefaultFont() {
        return getFont(HELVETICA, 10);
    }
    
    /**
     * Builds the cache key from a base name and a style: ("helvetica", BOLD|ITALIC) gives
     * "helvetica-bolditalic" and PLAIN gives "helvetica". UNDERLINE alone gives "helvetica-",
     * which getFont reads back as PLAIN.
     */
    protected static String decode(String name, int style) {
        StringBuffer buffer = new StringBuffer(name);
        if (style != PLAIN) {
            buffer.append('-'); 
        }
        if ((style & BOLD) != 0) {
            buffer.append("bold"); 
        }
        if ((style & ITALIC) != 0) {
            buffer.append("italic"); 
        }
        return buffer.toString();
    }

    /**
     * Drops any style suffix from this font's key and looks the base name up again, so
     * "times-bold" derived with ITALIC and size 12 becomes "times-italic" at 12.
     */
    public Font deriveFont(int style, double size) {
        String key = toString();
        int index = key.indexOf('-');
        if (index >= 0) {
            key = key.substring(0, index);
        }
        return getFont(key, style, size);
    }

    public boolean equals(Object obj) {
        if(obj == this) {
            return true;
        } else if(obj instanceof Font) {
            // String.valueOf makes a null key or encoding compare as the text "null", so two fonts
            // with null encodings match. Size, style and underline are not compared, so clones of
            // one key at different sizes are equal.
            Font other = (Font) obj;
            // Fonts with the same key and encoding are the same font
            if(String.valueOf(fontKey).equals(String.valueOf(other.fontKey)) &&
               String.valueOf(getEncoding()).equals(String.valueOf(other.getEncoding()))) {
                return true;
            } else {
                return false;
            }
        }
        return super.equals(obj);
    }
    
    public double getAscent() {
        return scale(fontDescriptor.getAscender());
    }
    
    public double getDescent() {
        // Negating the descender turns a value below the baseline, such as -212, into a positive
        // depth: 2.12 at size 10, which getHeight adds to the ascent.
        return scale(-fontDescriptor.getDescender());
    }

    public String getEncoding() {
        return encoding;
    }

    public static Font getFont(String key, double size) {
        return getFont(key, size, true);
    }

    /**
     * A key like "arial.ttf-bold" splits at the first '-' into the file "arial.ttf" and style
     * BOLD. TrueType fonts are cached under the file name alone, so the prototype keeps the style
     * of the first request for that file; Type 1 fonts are cached under the full key. On any
     * failure a fatal event is logged and null is returned.
     */
    public static Font getFont(String key, double size, boolean embedded) {
        String str = key;
        int style = PLAIN;

        int index = key.indexOf('-');
        if (index >= 0) {
            str = key.substring(0, index);
            style = getStyle(key.substring(index + 1));
        }


        Font font = null;
        try {

            boolean trueType = str.toLowerCase().endsWith(".ttf");
            
            String fontKey = (trueType) ? str : key;
            font = (Font) FONTS.get(fontKey);
            if (font == null) {
                if(trueType) {
                    font = new cat.cis.tuf.common.pdf.font.TrueTypeFont(str, style, embedded);
                } else {
                    font = new cat.cis.tuf.common.pdf.font.Type1Font(str, style);
                }
                FONTS.put(fontKey, font);
            }
            // Each caller gets a clone set to the requested size, leaving the cached prototype as
            // it was.
            font = (Font) font.clone();
            font.setSize(size);
                        
        } catch (Exception ex) {
            new cat.cis.tuf.common.logging.FatalEvent(
                          "tuf",
                          0,
                          Font.class.getName(),
                          "getFont",
                          "Invalid font -> " + key,
                          ex);
        }
        return font;
    }

    /**
     * Underline is not part of the key, so it is applied to the returned clone after the lookup.
     */
    public static Font getFont(String name, int style, double size) {
        String key = decode(name, style);
        Font font = getFont(key, size);
        if (font != null) {
            font.setUnderline((style & UNDERLINE) != 0);
        }
        return font;
    }
    
    public FontDescriptor getFontDescriptor() {
        return fontDescriptor;
    }
    
    public double getHeight() {
        return getAscent() + getDescent();
    }

    /**
     * Spans the descriptor's bounding box from yMin to yMax: -212 to 718 at size 10 gives 9.3.
     * FontLayout uses this as its line height.
     */
    public double getMaxHeight() {
        return scale(getFontDescriptor().getYMax() - getFontDescriptor().getYMin());
    }

    public String getFontName() {
        return fontKey;
    }
    
    public String getName() {
        return name;
    }
    
    public double getSize() {
        return size;
    }

    public int getStyle() {
        return style;
    }
    
    /**
     * "bolditalic" is tested before "bold" because it also starts with "bold". Any other suffix
     * gives PLAIN.
     */
    private static int getStyle(String key) {
        int style = PLAIN;
        if (key.startsWith("bolditalic")) {
            style = BOLD | ITALIC;
        } else if (key.startsWith("bold")) {
            style = BOLD;
        } else if (key.startsWith("italic")) {
            style = ITALIC;
        }
        return style;
    }

    /**
     * Splits the text at '\n' and wraps each piece. The offset indents only the first piece, and
     * StringTokenizer drops empty pieces between consecutive newlines. Null text gives an empty
     * array.
     */
    public String[] getWrappedText(String text, double offset, double width) {
        if(text == null) {
            return new String[0];
        }

        Vector v = new Vector();
        StringTokenizer tokens = new StringTokenizer(text, "\n");
        double indent = offset;
        while(tokens.hasMoreTokens()) {
            wrapText(v, tokens.nextToken(), indent, width);
            indent = 0;
        }

        String[] lines = new String[v.size()];
        v.copyInto(lines);
        return lines;
    }

    /**
       The maximum y value of the font bounding box, scaled to the
       font size.
     */
    public double getYMax() {
        return scale(fontDescriptor.getYMax());
    }
    
    /**
     * Uses only the key and the encoding, as equals does. fontKey must be non-null here.
     */
    public int hashCode() {
        int hc = fontKey.hashCode();
        if (encoding != null) {
            hc *= encoding.hashCode();
        }
        return hc;
    }

    protected void initEncoding() {
    }
    
    public boolean isBold() {
        if ((style & BOLD) != 0) {
            return true;
        }
        return false;
    }

    public boolean isItalic() {
        if ((style & ITALIC) != 0) {
            return true;
        }
        return false;
    }

    public boolean isPlain() {
        if (style == PLAIN) {
            return true;
        }
        return false;
    }
    
    public boolean isUnderline() {
        return underline;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * Metric values are in thousandths of the font size: a width of 556 at size 10 scales to 5.56.
     */
    private double scale(double cw) {
        return .001 * (cw * size);
    }

    /**
     * Rebuilds the encoding-dependent attributes and requires the font descriptor to be set. The
     * width table covers codes firstChar to 255, each measured by the Unicode char that code
     * decodes to. A null encoding is measured as iso-8859-1 but leaves the Encoding attribute
     * null, so charWidth then measures characters directly.
     */
    public void setEncoding(String encoding) {
        this.encoding = encoding;

        Encoding enc = Encoding.getEncoding(encoding);
        
        // Calculate the characters defined by Java and map them to PDF
        int firstChar = enc.getFirstChar();
        int lastChar = enc.getLastChar();
        Array widths = new Array();

        for (int i=firstChar; i<=lastChar; i++) {
            widths.add(new Integer(getFontDescriptor().getRawWidth(enc.charAt(i), null)));
        }
        setAttribute(Name.ENCODING, (encoding == null) ? null : enc);
        if(embedded) {
            setAttribute(Name.WIDTHS, widths);
        }
        setAttribute(Name.FIRSTCHAR, new Integer(firstChar));
        setAttribute(Name.LASTCHAR, new Integer(lastChar));
    }

    /**
     * Setting the descriptor re-runs setEncoding with the current encoding, so the widths and the
     * character range match the installed metrics.
     */
    protected void setFontDescriptor(FontDescriptor fontDescriptor) {
        this.fontDescriptor = fontDescriptor;
        setAttribute(Name.FONTDESCRIPTOR, this.fontDescriptor);

        // Recalculate the font character metrics
        setEncoding(getEncoding());
    }

    public void setSize(double size) {
        this.size = size;
    }
    
    public void setStyle(int style) {
        this.style = style;
    }

    public void setUnderline(boolean b) {
        underline = b;
    }
    
    /**
     * Passes the font's encoding name so that the descriptor measures the glyphs as they are
     * encoded in the PDF.
     */
    public double stringWidth(String s) {
        return scale(fontDescriptor.stringWidth(s, encoding));
    }
    
    /**
     * length is the inclusive end index, as in FontDescriptor.stringWidth.
     */
    public double stringWidth(String s, int offset, int length) {
        return scale(fontDescriptor.stringWidth(s, offset, length, encoding));
    }

    public String toString() {
        return fontKey;
    }

    /**
     * Breaks once the text up to and including the current whitespace, plus the offset, is wider
     * than width. The line ends at the previous whitespace, or at this one if no earlier break was
     * seen, and the rest is wrapped recursively with no offset. For "aa bb cc", where "aa bb " is
     * too wide, "aa" is emitted and "bb cc" is wrapped next.
     */
    private void wrapText(Vector v, String text, double offset, double width) {
        int len = text.length();
        int index = 0;
        int lastWhitespace = 0;

        while(index != -1 && index < len) {
            if(Character.isWhitespace(text.charAt(index))) {
                if(lastWhitespace != index && (offset + stringWidth(text, 0, index)) > width) {
                    // Next token is too big, print the line; an overlong first word goes on its own line
                    int split = (lastWhitespace == 0) ? index : lastWhitespace;
                    v.addElement(text.substring(0, split));
                    wrapText(v, text.substring(split+1), 0.0, width);
                    return;
                }
                lastWhitespace = index;
            }
            index++;
        }
        // After the scan, the whole text is measured without the offset. If it is too wide and a
        // whitespace was seen, it splits at the last one; otherwise the text becomes one line even
        // if it overflows.
        if(lastWhitespace != 0 && stringWidth(text, 0, len-1) > width) {
            // Next token is too big, print the line
            v.addElement(text.substring(0, lastWhitespace));
            wrapText(v, text.substring(lastWhitespace+1), 0.0, width);
        } else {
            v.addElement(text);
        }
    }
}
