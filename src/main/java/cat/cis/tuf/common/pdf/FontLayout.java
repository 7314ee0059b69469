/*
 * Wraps text into lines that fit the width of a layout box, measuring each character with a Font,
 * and reports the size the wrapped text needs. The setters for text, size and offset mark the
 * cached result dirty, and getLines and getViewSize recompute it through calculateLines only when
 * needed. The offset indents just the first line of the first paragraph.
 */
package cat.cis.tuf.common.pdf;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
   <p>
   Calculates font metrics
   </p>
 */
public class FontLayout {

    private Font font;
    private String text;
    private Dimension size;
    private Dimension viewSize;
    private double offset;

    private boolean dirty = true;
    
    private String[] lines;
    
    public FontLayout(Font font) {
        this.font = font;        
    }

    private void calculateLines() {
        // Splitting on both '\n' and '\r' treats CRLF as one break and drops blank lines. The view
        // height is the font's bounding-box height per line, with at least one line even for null
        // text.
        if(dirty || lines == null || viewSize == null) {
            viewSize = new Dimension();
            List l = new ArrayList();
            if(text != null) {
                StringTokenizer tokens = new StringTokenizer(text, "\n\r");
                double indent = offset;
                while(tokens.hasMoreTokens()) {
                    wrapText(l, tokens.nextToken(), indent);
                    indent = 0;
                }
            }
            lines = new String[l.size()];
            lines = (String[]) l.toArray(lines);
            viewSize.setHeight(font.getMaxHeight() * Math.max(1, lines.length));
        }
        dirty = false;
    }
    
    private void wrapText(List list, String text, double offset) {
        if(text == null || text.length() == 0) {
            return;
        }
        
        int len = text.length();
        int index = 0;
        int lastWhitespace = 0;
        double lineWidth = offset;
        char ch;
        String str;
        // The extra .01 lets a line exactly as wide as the box fit. With the default size of
        // Short.MAX_VALUE, wrapping is practically off.
        double width = getSize().getWidth()+.01;
        width = (width == 0) ? Short.MAX_VALUE : width;

        // Find the last whitespace character
        while(index < len && (lineWidth) < width) {
            ch = text.charAt(index);
            if(Character.isWhitespace(ch)) {
                lastWhitespace = index;
            }
            lineWidth += font.charWidth(ch);
            index++;
        }
        // A break at index 0 counts as none, so an unbreakable word stays whole and may overflow.
        if(lineWidth < width || lastWhitespace == 0) {
            // The text fits or cannot be broken, take the whole text
            lastWhitespace = len;
        }
        // Only spaces are skipped after the break, so a tab at the break starts the next line.
        int nextWhitespace = lastWhitespace;
        while(nextWhitespace < text.length() && text.charAt(nextWhitespace) == ' ') {
            nextWhitespace++;
        }
        str = text.substring(0, lastWhitespace);
        viewSize.setWidth(Math.max(viewSize.getWidth(), font.stringWidth(str)));
        list.add(str);
        wrapText(list, text.substring(nextWhitespace), 0.0);
    }

    public String[] getLines() {
        calculateLines();
        return lines;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        dirty = true;
    }

    /**
     * Returns a copy, so changing it neither resizes the layout nor marks it dirty; use setSize
     * for that.
     */
    public Dimension getSize() {
        if(size == null) {
            size = new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
        }
        return new Dimension(size.getWidth(), size.getHeight());
    }
    
    public void setSize(Dimension dimension) {
        this.size = dimension;
        dirty = true;
    }

    public void setSize(double width, double height) {
        setSize(new Dimension(width, height));
    }

    public Font getFont() {
        return font;
    }

    public double getOffset() {
        return offset;
    }
    
    public void setOffset(double offset) {
        this.offset = offset;
        dirty = true;
    }

    public Dimension getViewSize() {
        calculateLines();
        return viewSize;
    }
}
