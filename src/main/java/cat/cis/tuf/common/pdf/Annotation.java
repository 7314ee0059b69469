/*
 * PDF annotation dictionary typed Annot with a given subtype. It starts with a border of 0 0 0 and
 * can take a destination and a placement rectangle.
 */
package cat.cis.tuf.common.pdf;

public class Annotation extends IndirectObject {


    public Annotation(Document doc, Name type) {
        this(type);
    }

    public Annotation(Name type) {
        super(Name.ANNOT);
        // A border of 0 0 0 has zero width, so no border is drawn until setBorder is called with
        // other values.
        setAttribute(Name.SUBTYPE, type);
        setBorder(0, 0, 0);
    }

    public void setBorder(double r1, double r2, double r3) {
        Array border = new Array();
        border.add(new Double(r1));
        border.add(new Double(r2));
        border.add(new Double(r3));
        setAttribute(Name.BORDER, border);
    }

    public void setDestination(Bookmark dest) {
        setAttribute(Name.DEST, dest);
    }

    public void setDestination(String dest) {
        // A string destination is stored as a name, so "Chapter1" becomes "/Chapter1".
        setAttribute(Name.DEST, new StringBuffer("/").append(dest).toString());
    }

    public void setRectangle(double llx, double lly, double urx, double ury) {
        Array rect = new Array();
        rect.add(new Double(llx));
        rect.add(new Double(lly));
        rect.add(new Double(urx));
        rect.add(new Double(ury));
        setAttribute(Name.RECT, rect);
    }
}
