/*
 * Reads an Adobe Font Metrics file from a resource and answers width and kerning queries from the
 * tables it builds. The constructor finds StartFontMetrics and hands the reader to
 * parseFontMetrics, which passes the char-metrics and kern-pair sections to their own parsers and
 * keeps other header lines for the metrics, font name, encoding and bounding box. getRawWidth and
 * getKerning then only read charMap, widths and kerning.
 */
package cat.cis.tuf.common.pdf.font;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.pdf.Array;
import cat.cis.tuf.common.pdf.FontDescriptor;
import cat.cis.tuf.common.pdf.Name;
import cat.cis.tuf.common.pdf.ResourceFile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;

class Type1FontDescriptor extends FontDescriptor {
    // the key is an Integer, the value is the char name
    private Hashtable charMap;

    // the key is the char name, the value is an Integer
    private Hashtable widths;

    // the key is the left char name, the value is an Object[] of (String,Integer) pairs
    // for the right char name and the kerning
    private Hashtable kerning;

    public Type1FontDescriptor(String afmFile) {
        super(true);
        BufferedReader reader = null;
        try {
            ResourceFile resourcefile = new ResourceFile(afmFile);
            reader = new BufferedReader(new InputStreamReader(resourcefile,"ISO-8859-1"));
            charMap = new Hashtable();
            widths = new Hashtable();
            kerning = new Hashtable();

            String s = reader.readLine();
            while (s != null) {
                // parseFontMetrics reads up to EndFontMetrics, so this loop resumes after that
                // section and skips lines outside it.
                if (s.startsWith("StartFontMetrics"))
                    parseFontMetrics(reader);

                s = reader.readLine();
            }
        } catch (Exception e) {
            new FatalEvent("tuf", 0, getClass().getName(),
                "Type1FontDescriptor", "Can't parse font file [" + afmFile + "]", e);
        } finally {
            try {
                if (reader != null)
                    reader.close();
            } catch (IOException e2) {
                new FatalEvent("tuf", 0, getClass().getName(),
                    "Type1FontDescriptor", "Fatal IO Error", e2);
            }
        }
    }

    /**
     * Appends (ch2, kern) to ch1's flat array, which grows by two slots per call: KPX A V -70 then
     * KPX A W -50 leave A mapped to [V, -70, W, -50]. A non-integer kern is logged and dropped.
     */
    private void addKern(String ch1, String ch2, String kern) {
        try {
            Integer kernValue = new Integer(kern);
            Object[] pairs = (Object[])kerning.get(ch1);
            if (pairs == null) {
                pairs = new Object[2];
            } else {
                Object[] newPairs = new Object[pairs.length+2];
                System.arraycopy(pairs, 0, newPairs, 0, pairs.length);
                pairs = newPairs;
            }

            pairs[pairs.length-2] = ch2;
            pairs[pairs.length-1] = kernValue;

            kerning.put(ch1, pairs);
        } catch (Exception e) {
            new WarningEvent("tuf", 0, getClass().getName(),
                "addKern", "Could not add kern (" + ch1 + ", " + ch2 + ") -> " + kern);
        }
    }

    /**
     * Glyphs with code -1 (unencoded in AFM) or 0 get a width but no charMap entry, so only a
     * lookup by name finds them. A missing or non-numeric field is logged and the line skipped.
     */
    private void addMetric(String ch, String width, String name) {
        try {
            Integer chValue = new Integer(ch);
            Integer widthValue = new Integer(width);

            if (chValue.intValue() > 0)
                charMap.put(chValue, name);

            widths.put(name, widthValue);
        } catch (Exception e) {
            new WarningEvent("tuf", 0, getClass().getName(),
                "addMetric", "Could not add metric (" + ch + ", " + name + ") -> " + width);
        }
    }

    /**
     * Parses the text between the first occurrence of key and the next ';': key Ascender in
     * "Ascender 718;" gives " 718", so 718. A missing key, a missing ';' or an unparsable value
     * gives 0.
     */
    private int getIntValue(String s, String key) {
        int index = s.indexOf(key);
        int lastIndex = 0;

        if (index != -1) {
            lastIndex = s.indexOf(';', index);

            if (lastIndex != -1) {
                String value = s.substring(index + key.length(), lastIndex);

                try {
                    return new Integer(value.trim()).intValue();
                } catch (Exception e) {
                    new WarningEvent("tuf", 0, getClass().getName(),
                        "getIntValue", "Could not get int value (" + s + ", " + key + ")");
                }
            }
        }

        return 0;
    }

    /**
     * Both chars go through charMap to glyph names, then the left name's pairs are scanned at even
     * indices for the right name; an unencoded char or absent pair gives 0.
     */
    protected int getKerning(char ch1, char ch2) {
        String char1 = (String)charMap.get(new Integer(ch1));
        String char2 = (String)charMap.get(new Integer(ch2));

        if (char1 == null || char2 == null)
            return 0;

        Object[] pairs = (Object[])kerning.get(char1);
        if (pairs == null)
            return 0;

        for (int i = 0; i+1 < pairs.length; i+=2)
            if (pairs[i].equals(char2)) {
                return ((Integer)pairs[i+1]).intValue();
            }

        return 0;
    }

    /**
     * Returns the trimmed text after key up to the next ';', or null. On "C 65 ; WX 667 ; N A ; B
     * 14 0 654 718 ;" keys C, WX and N give 65, 667 and A.
     */
    private String getParameterValue(String s, String key) {
        int index = s.indexOf(key);
        int lastIndex = 0;

        if (index != -1) {
            lastIndex = s.indexOf(';', index);
            if (lastIndex != -1)
                return s.substring(index + key.length(), lastIndex).trim();
        }

        return null;
    }

    /**
     * An explicit name overrides the code; otherwise the code goes through charMap. An unknown
     * code or name gives width 0.
     */
    protected int getRawWidth(int ch, String name) {
        String charName = (name == null) ? (String)charMap.get(new Integer(ch)) : name;
        if (charName == null)
            return 0;
        Integer width = (Integer)widths.get(charName);
        return (width == null) ? 0 : width.intValue();
    }

    private void parseCharMetrics(BufferedReader reader) throws IOException {
        String s = reader.readLine();
        while (reader.ready() && !s.startsWith("EndCharMetrics")) {
            addMetric(getParameterValue(s, "C"), getParameterValue(s, "WX"),
                getParameterValue(s, "N"));

            s = reader.readLine();
        }
    }

    private void parseFontMetrics(BufferedReader reader) throws IOException {
        StringBuffer buf = new StringBuffer();

        String s = reader.readLine();
        while (s != null && !s.startsWith("EndFontMetrics")) {
            if (s.startsWith("StartCharMetrics"))
                parseCharMetrics(reader);
            else if (s.startsWith("StartKernPairs"))
                parseKernPairs(reader);
            else {
                // Joining with ';' ends each header value at a ';', so "Ascender 718" and
                // "Descender -207" become "Ascender 718;Descender -207;" for getIntValue and
                // getParameterValue.
                buf.append(s);
                buf.append(';');
            }

            s = reader.readLine();
        }

        s = buf.toString();

        ascender = getIntValue(s, "Ascender");
        descender = getIntValue(s, "Descender");
        capHeight = getIntValue(s, "CapHeight");
        italicAngle = getIntValue(s, "ItalicAngle");
        xHeight = getIntValue(s, "XHeight");
        fontName = getParameterValue(s, "FontName");
        // Symbol and ZapfDingbats name their own glyphs at their codes; the others use the
        // standard encoding, which a document encoding may replace.
        fontSpecific = "FontSpecific".equals(getParameterValue(s, "EncodingScheme"));

        // "-166 -225 1000 931" becomes a four-element Array. Without a FontBBox line the tokenizer
        // gets null and throws, which the constructor logs.
        StringTokenizer st = new StringTokenizer(getParameterValue(s, "FontBBox"), " ");
        Array fontBBox = new Array();
        while (st.hasMoreTokens())
            fontBBox.add(new Integer(st.nextToken()));
        setAttribute(Name.FONTBBOX, fontBBox);
    }

    private void parseKernPairs(BufferedReader reader) throws IOException {
        StringBuffer buf = new StringBuffer();

        String s = reader.readLine();
        while (s != null && !s.startsWith("EndKernPairs")) {
            buf.append(s);
            buf.append('\n');
            s = reader.readLine();
        }

        // Each KPX token is followed by left name, right name and kern; tokens from other lines
        // are stepped over one at a time.
        StringTokenizer st = new StringTokenizer(buf.toString(), " \n", false);
        String key = null;
        while (st.hasMoreElements()) {
            key = st.nextToken();

            if (key.equals("KPX"))
                addKern(st.nextToken(), st.nextToken(), st.nextToken());
        }
    }
}
