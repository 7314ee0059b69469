package cat.cis.tuf.common.pdf.convert;

import cat.cis.tuf.common.pdf.Document;

/**
 * The Text class is the character body Tag.
 */
public class Text extends Tag {

    /**
     * Each tab in the input is expanded to these four spaces, e.g. "a\tb" becomes "a    b".
     */
    private final static String TAB = "    ";

    private String contents; // Tag's text.

    /**
     * Create a new Text instance using the following parameters.
     *    
     * @param ch the characters from the XML document.
     * @param offset the start position in the character array.
     * @param len the number of characters to use from the 
     *          character array.
     */
    public Text(char[] ch, int offset, int len) {
        StringBuffer buf = new StringBuffer();
        char c;
        for (int i = 0; i < len; i++) {
            c = ch[offset + i];
            if (c == '\t') {
                buf.append(TAB);
            }
            else {
                buf.append(c);
            }
        }
        contents = buf.toString();
    }

    /**
     * Return the Text contents.
     * 
     * @return String the Text contents.
     */    
    public String getContents() {
        return contents;
    }

    /**
     * Process the Text Tag.
     * 
     * @param doc the Document to print the contents to.
     */    
    protected void processChildren(Document doc) {
        // Text has no children; it prints its contents instead, still inside the colour save and
        // restore done by process.
        doc.getCurrentPage().print(contents);
    }
}
