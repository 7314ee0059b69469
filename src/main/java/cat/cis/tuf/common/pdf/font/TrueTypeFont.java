/*
 * Builds a PDF TrueType font dictionary from a TTF file. A TrueTypeFontDescriptor read from that
 * file receives the embedding flag, and it must be set before BaseFont is taken from its font
 * name.
 */
package cat.cis.tuf.common.pdf.font;

import cat.cis.tuf.common.pdf.Font;
import cat.cis.tuf.common.pdf.Name;

import java.io.IOException;

public class TrueTypeFont extends Font {
    public TrueTypeFont(String ttfFile, int style) throws IOException {
        this(ttfFile, style, true);
    }

	public TrueTypeFont(String ttfFile, int style, boolean embedded) throws IOException {
		super(ttfFile, style);
		this.embedded = true;
		setFontDescriptor(new TrueTypeFontDescriptor(ttfFile, embedded));
		setAttribute(Name.SUBTYPE, Name.TRUETYPE);
		setAttribute(Name.BASEFONT, "/" + getFontDescriptor().getFontName());
	}
}
