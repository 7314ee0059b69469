/*
 * Holds a font program's bytes as a PDF stream and records each entry of lengths as Length1,
 * Length2 and so on. compress returns the contents Flate-compressed.
 */
package cat.cis.tuf.common.pdf.font;

import cat.cis.tuf.common.pdf.Document;
import cat.cis.tuf.common.pdf.Name;
import cat.cis.tuf.common.pdf.Stream;

import java.io.IOException;

public class EmbeddedFontStream extends Stream {
    public EmbeddedFontStream(Document doc, byte[] contents, int[] lengths) throws IOException {
        super(null);
        getContents().write(contents);

        for (int i = 0; i < lengths.length; i++)
            setAttribute(new Name("Length" + (i+1)), new Integer(lengths[i]));
    }

    public byte[] compress() {
        return flateCompress();
    }
}
