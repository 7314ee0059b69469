package cat.cis.tuf.common.pdf.font;

import cat.cis.tuf.common.pdf.Array;
import cat.cis.tuf.common.pdf.FontDescriptor;
import cat.cis.tuf.common.pdf.Name;
import cat.cis.tuf.common.pdf.ResourceFile;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Font metrics read from the tables of a TrueType font file (head, hhea, hmtx, the Windows
 * Unicode cmap, post, OS/2 and name), scaled to 1/1000 em. An embedded font carries the whole
 * file as its FontFile2 stream.
 */
class TrueTypeFontDescriptor extends FontDescriptor {
    // the key is the Integer char code, the value is the Integer width
    private Hashtable widths = new Hashtable();

    // the key is the table tag, the value is the Integer offset of the table in the file
    private Hashtable tables = new Hashtable();

    private ResourceFile file;

    private int unitsPerEm;

    public TrueTypeFontDescriptor(String ttfFile, boolean embedded) throws IOException {
        super(false);
        file = new ResourceFile(ttfFile);
        file.seek(4);
        int numTables = file.readUnsignedShort();
        byte[] tag = new byte[4];
        for (int i = 0; i < numTables; i++) {
            // Each table record is tag, checksum, offset and length, after the 12-byte header.
            file.seek(12 + 16 * i);
            file.readFully(tag);
            file.skipBytes(4);
            tables.put(new String(tag, "ISO-8859-1"), new Integer(file.readInt()));
        }

        seek("head", 18);
        unitsPerEm = file.readUnsignedShort();
        file.skipBytes(16);
        Array fontBBox = new Array();
        for (int i = 0; i < 4; i++) {
            fontBBox.add(new Integer(scale(file.readShort())));
        }
        setAttribute(Name.FONTBBOX, fontBBox);
        boolean italic = (file.readUnsignedShort() & 2) != 0;

        seek("hhea", 4);
        ascender = scale(file.readShort());
        descender = scale(file.readShort());
        seek("hhea", 34);
        int numberOfHMetrics = file.readUnsignedShort();

        // The italic angle is a 16.16 fixed number; its integer part is kept.
        seek("post", 4);
        italicAngle = file.readInt() >> 16;
        file.skipBytes(4);
        fixedPitch = file.readInt() != 0;

        capHeight = ascender;
        boolean serif = false;
        if (tables.containsKey("OS/2")) {
            seek("OS/2", 0);
            int version = file.readUnsignedShort();
            file.skipBytes(2);
            // A weight class of 400 (regular) gives a stem of 80, 700 (bold) gives 140.
            stemV = file.readUnsignedShort() / 5;
            seek("OS/2", 30);
            int familyClass = file.readShort() >> 8;
            serif = familyClass >= 1 && familyClass <= 7;
            if (version >= 2) {
                seek("OS/2", 86);
                xHeight = scale(file.readShort());
                capHeight = scale(file.readShort());
            }
        }
        flags = NON_SYMBOLIC;
        if (fixedPitch) flags |= FIXED_PITCH;
        if (serif) flags |= SERIF;
        if (italic || italicAngle != 0) flags |= ITALIC;

        fontName = readPostScriptName();
        readWidths(numberOfHMetrics);
        initFontDescriptor();

        if (embedded) {
            byte[] bytes = file.toByteArray();
            setAttribute(Name.FONTFILE2, new EmbeddedFontStream(null, bytes, new int[] { bytes.length }));
        }
    }

    protected int getKerning(char c1, char c2) {
        return 0;
    }

    protected int getRawWidth(int ch, String encoding) {
        Integer width = (Integer) widths.get(new Integer(ch));
        return (width == null) ? 0 : width.intValue();
    }

    /**
     * The name with id 6, in Mac Roman (platform 1) or UTF-16 (the other platforms).
     */
    private String readPostScriptName() throws IOException {
        int name = seek("name", 2);
        int count = file.readUnsignedShort();
        int strings = name + file.readUnsignedShort();
        for (int i = 0; i < count; i++) {
            file.seek(name + 6 + 12 * i);
            int platform = file.readUnsignedShort();
            file.skipBytes(4);
            if (file.readUnsignedShort() == 6) {
                byte[] bytes = new byte[file.readUnsignedShort()];
                file.seek(strings + file.readUnsignedShort());
                file.readFully(bytes);
                return new String(bytes, (platform == 1) ? "ISO-8859-1" : "UTF-16BE");
            }
        }
        return null;
    }

    private int readUnsignedShort(int offset) throws IOException {
        file.seek(offset);
        return file.readUnsignedShort();
    }

    /**
     * Maps each character of the Windows Unicode cmap (platform 3, encoding 1, format 4) to the
     * advance width of its glyph.
     */
    private void readWidths(int numberOfHMetrics) throws IOException {
        int cmap = seek("cmap", 2);
        int subtable = -1;
        for (int i = file.readUnsignedShort() - 1; i >= 0; i--) {
            file.seek(cmap + 4 + 8 * i);
            if (file.readInt() == 0x00030001) {
                subtable = cmap + file.readInt();
            }
        }
        if (subtable == -1) {
            return;
        }
        int segCount = readUnsignedShort(subtable + 6) / 2;
        int ends = subtable + 14;
        int starts = ends + 2 * segCount + 2;
        int deltas = starts + 2 * segCount;
        int rangeOffsets = deltas + 2 * segCount;
        int hmtx = ((Integer) tables.get("hmtx")).intValue();

        for (int s = 0; s < segCount; s++) {
            int end = readUnsignedShort(ends + 2 * s);
            int start = readUnsignedShort(starts + 2 * s);
            int delta = readUnsignedShort(deltas + 2 * s);
            int rangeOffset = readUnsignedShort(rangeOffsets + 2 * s);
            for (int ch = start; ch <= end && ch != 0xFFFF; ch++) {
                // A range offset points from its own place into the glyph id array.
                int glyph = (rangeOffset == 0) ? ch : readUnsignedShort(rangeOffsets + 2 * s + rangeOffset + 2 * (ch - start));
                if (rangeOffset == 0 || glyph != 0) {
                    glyph = (glyph + delta) & 0xFFFF;
                }
                // Glyphs past the last long metric share its advance width.
                int advance = readUnsignedShort(hmtx + 4 * Math.min(glyph, numberOfHMetrics - 1));
                widths.put(new Integer(ch), new Integer(scale(advance)));
            }
        }
    }

    private int scale(int value) {
        return value * 1000 / unitsPerEm;
    }

    /**
     * Moves to the offset inside the named table and returns where the table starts.
     */
    private int seek(String table, int offset) throws IOException {
        Integer start = (Integer) tables.get(table);
        if (start == null) {
            throw new IOException("No " + table + " table in the font file");
        }
        file.seek(start.intValue() + offset);
        return start.intValue();
    }
}
