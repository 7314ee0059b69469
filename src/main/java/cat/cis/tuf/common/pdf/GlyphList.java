package cat.cis.tuf.common.pdf;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * PostScript glyph names of the characters that the standard fonts hold: ASCII, Latin-1 and the
 * other characters of the Windows Latin-1 code page, named as in the PDF reference's
 * WinAnsiEncoding table.
 */
public class GlyphList {

    private static final Hashtable NAMES = new Hashtable();

    /**
     * The names of U+0020 to U+007E, in order.
     */
    private static final String ASCII = "space exclam quotedbl numbersign dollar percent ampersand "
        + "quotesingle parenleft parenright asterisk plus comma hyphen period slash zero one two three "
        + "four five six seven eight nine colon semicolon less equal greater question at A B C D E F G "
        + "H I J K L M N O P Q R S T U V W X Y Z bracketleft backslash bracketright asciicircum "
        + "underscore grave a b c d e f g h i j k l m n o p q r s t u v w x y z braceleft bar "
        + "braceright asciitilde";

    /**
     * The names of U+00A0 to U+00FF, in order. The no-break space and soft hyphen print as space
     * and hyphen.
     */
    private static final String LATIN1 = "space exclamdown cent sterling currency yen brokenbar "
        + "section dieresis copyright ordfeminine guillemotleft logicalnot hyphen registered macron "
        + "degree plusminus twosuperior threesuperior acute mu paragraph periodcentered cedilla "
        + "onesuperior ordmasculine guillemotright onequarter onehalf threequarters questiondown "
        + "Agrave Aacute Acircumflex Atilde Adieresis Aring AE Ccedilla Egrave Eacute Ecircumflex "
        + "Edieresis Igrave Iacute Icircumflex Idieresis Eth Ntilde Ograve Oacute Ocircumflex Otilde "
        + "Odieresis multiply Oslash Ugrave Uacute Ucircumflex Udieresis Yacute Thorn germandbls "
        + "agrave aacute acircumflex atilde adieresis aring ae ccedilla egrave eacute ecircumflex "
        + "edieresis igrave iacute icircumflex idieresis eth ntilde ograve oacute ocircumflex otilde "
        + "odieresis divide oslash ugrave uacute ucircumflex udieresis yacute thorn ydieresis";

    /**
     * Code point and name of the other Windows Latin-1 characters.
     */
    private static final String WINDOWS = "20AC Euro 201A quotesinglbase 0192 florin "
        + "201E quotedblbase 2026 ellipsis 2020 dagger 2021 daggerdbl 02C6 circumflex "
        + "2030 perthousand 0160 Scaron 2039 guilsinglleft 0152 OE 017D Zcaron 2018 quoteleft "
        + "2019 quoteright 201C quotedblleft 201D quotedblright 2022 bullet 2013 endash "
        + "2014 emdash 02DC tilde 2122 trademark 0161 scaron 203A guilsinglright 0153 oe "
        + "017E zcaron 0178 Ydieresis";

    static {
        addNames(0x20, ASCII);
        addNames(0xA0, LATIN1);
        StringTokenizer st = new StringTokenizer(WINDOWS);
        while (st.hasMoreTokens()) {
            NAMES.put(new Character((char) Integer.parseInt(st.nextToken(), 16)), st.nextToken());
        }
    }

    private static void addNames(int first, String names) {
        StringTokenizer st = new StringTokenizer(names);
        for (int ch = first; st.hasMoreTokens(); ch++) {
            NAMES.put(new Character((char) ch), st.nextToken());
        }
    }

    /**
     * The glyph name of a character, for example "eacute" for U+00E9, or null when it has none.
     */
    public static String unicodeToName(char ch) {
        return (String) NAMES.get(new Character(ch));
    }
}
