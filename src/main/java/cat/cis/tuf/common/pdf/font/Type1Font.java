/*
 * Builds PDF dictionaries for the standard Type 1 fonts, whose metrics come from bundled AFM
 * resources rather than font programs. The constructor resolves the name and style through decode,
 * looks up the AFM file for the result, parses it into a Type1FontDescriptor, and names the font
 * after that descriptor's FontName.
 */
package cat.cis.tuf.common.pdf.font;

import cat.cis.tuf.common.pdf.Font;
import cat.cis.tuf.common.pdf.FontDescriptor;
import cat.cis.tuf.common.pdf.Name;

import java.util.Hashtable;

public class Type1Font extends Font {
    /**
     * Maps lowercase family-style keys to AFM resource names; Symbol and ZapfDingbats share one
     * AFM across all four styles, so a style changes nothing for them.
     */
    public static final Hashtable CORE_FONTS = new Hashtable();

    static {
        CORE_FONTS.put("courier","Courier.afm");
        CORE_FONTS.put("courier-bold","Courier-Bold.afm");
        CORE_FONTS.put("courier-italic","Courier-Oblique.afm");
        CORE_FONTS.put("courier-bolditalic","Courier-BoldOblique.afm");

        CORE_FONTS.put("helvetica","Helvetica.afm");
        CORE_FONTS.put("helvetica-bold","Helvetica-Bold.afm");
        CORE_FONTS.put("helvetica-italic","Helvetica-Oblique.afm");
        CORE_FONTS.put("helvetica-bolditalic","Helvetica-BoldOblique.afm");

        CORE_FONTS.put("symbol","Symbol.afm");
        CORE_FONTS.put("symbol-bold","Symbol.afm");
        CORE_FONTS.put("symbol-italic","Symbol.afm");
        CORE_FONTS.put("symbol-bolditalic","Symbol.afm");

        CORE_FONTS.put("times","Times-Roman.afm");
        CORE_FONTS.put("times-bold","Times-Bold.afm");
        CORE_FONTS.put("times-italic", "Times-Italic.afm");
        CORE_FONTS.put("times-bolditalic", "Times-BoldItalic.afm");

        CORE_FONTS.put("zapfdingbats","ZapfDingbats.afm");
        CORE_FONTS.put("zapfdingbats-bold","ZapfDingbats.afm");
        CORE_FONTS.put("zapfdingbats-italic","ZapfDingbats.afm");
        CORE_FONTS.put("zapfdingbats-bolditalic","ZapfDingbats.afm");
    }

    public Type1Font(String font, int style) {
        super(decode(font, style), style);

        // The key is this font's toString() value once the superclass constructor has run, matched
        // against the CORE_FONTS keys above.
        FontDescriptor desc = new Type1FontDescriptor((String)CORE_FONTS.get(toString()));
        setFontDescriptor(desc);

        setAttribute(Name.SUBTYPE, Name.TYPE1);
        setAttribute(Name.BASEFONT, "/" + desc.getFontName());
    }

    /**
     * The descriptor stays available to callers, but its entry is taken out of the font
     * dictionary, since PDF lets the standard 14 fonts omit it.
     */
    protected void setFontDescriptor(FontDescriptor desc){
        super.setFontDescriptor(desc);
        removeAttribute(Name.FONTDESCRIPTOR);
    }
}
