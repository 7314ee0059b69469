/*
 * Renders a cell value as this same label, whose text is either the value's string form or a
 * template filled in with the value. The one instance is returned for every value that is not
 * already an Element, so each result must be used before the next getElement call changes its
 * text.
 */
package cat.cis.tuf.common.pdf.element;

import cat.cis.tuf.common.pdf.Font;
import cat.cis.tuf.common.pdf.convert.OL;

public class DefaultCellRenderer extends Label implements CellRenderer {

    private String headerText;

    public DefaultCellRenderer() {
        this(null);
    }

    public DefaultCellRenderer(String headerText) {
        this.headerText = headerText;
    }

    public DefaultCellRenderer(String headerText, Font font) {
        this(headerText);
        setFont(font);
    }

    public Element getElement(Object value) {
        if (value instanceof Element) {
            return (Element) value;
        }
        setText(parse(value));
        return this;
    }

    private String parse(Object value) {
        if (value == null) {
            return null;
        }
        if (headerText == null) {
            return value.toString();
        }

        // Template codes: %s inserts the value, %t inserts the literal %PAGECOUNT% token and %i
        // inserts OL.toInt(value); % before any other character keeps that character, so %% gives
        // %, and a lone trailing % is dropped. For example, "Page %s of %t" with value 3 gives
        // "Page 3 of %PAGECOUNT%".
        StringBuffer buf = new StringBuffer();
        int len = headerText.length();

        char ch = 0;
        boolean mark = false;

        for (int i = 0; i < len; i++) {
            ch = headerText.charAt(i);

            if (ch == '%' && !mark) {
                mark = true;
                continue;
            }

            if (mark) {
                mark = false;

                switch (ch) {
                    case 's':
                        buf.append(value);
                        break;
                    case 't':
                        buf.append("%PAGECOUNT%");
                        break;
                    case 'i':
                        buf.append(OL.toInt(value));
                        break;
                    default:
                        buf.append(ch);
                        break;
                }
                continue;
            }

            buf.append(ch);
        }
        return buf.toString();
    }
}
