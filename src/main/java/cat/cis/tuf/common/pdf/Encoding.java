package cat.cis.tuf.common.pdf;

import java.io.UnsupportedEncodingException;

public class Encoding extends IndirectObject implements Cloneable {

    private static final byte[] BYTES;
    static {
        // 256 entries cover byte values 0 to 255, so lastChar is 255 and every code is mapped.
        BYTES = new byte[256];
        for(int i=0; i<BYTES.length; i++) {
            BYTES[i] = (byte) i;
        }
    }
    
    private String chars;
    private int firstChar;
    private int lastChar;

    private Encoding(String encoding) {
        super(Name.ENCODING);
        firstChar = -1;
        lastChar = BYTES.length-1;

        chars = null;
                    
        try {
            // Decoding each byte in the requested charset makes charAt(i) the character that code
            // i stands for.
            chars = new String(BYTES, encoding);
        } catch (UnsupportedEncodingException uee) {
            // Fall back to the platform default encoding
            chars = new String(BYTES);
        }

        // Build the differences array of the encoding
        Array differences = new Array();
        String name = null;

        // Map each character to a PDF Glyph Name
        for(int i=0; i<BYTES.length; i++) {
            // Codes before the first one with a glyph name are left out; after that, unnamed codes
            // become .notdef so every name keeps its position.
            name = GlyphList.unicodeToName(charAt(i));
            if(name == null) {
                name = ".notdef";
            } else if(firstChar == -1) {
                firstChar = i;
            }
            if(firstChar != -1) {
                differences.add("/" + name);
            }
        }
        // The array starts with its first code, so if firstChar is 32 the first name belongs to
        // code 32. If no code has a name, the array is just [-1].
        differences.add(0, new Integer(firstChar));
        setAttribute(Name.DIFFERENCES, differences);
    }

    public char charAt(int index) {
        return chars.charAt(index);
    }

    public static Encoding getEncoding(String encoding) {
        return new Encoding((encoding == null) ? "iso-8859-1" : encoding);
    }

    public int getFirstChar() {
        return firstChar;
    }

    public int getLastChar() {
        return lastChar;
    }
    
}
