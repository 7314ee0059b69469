/*
 * PDF array object that writes its elements separated by spaces inside brackets; e.g. elements a
 * and b print as "[ a b ]", and an empty array prints "[ ]".
 */
package cat.cis.tuf.common.pdf;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public class Array extends Vector implements DirectObject {


    public Array() {
    }


    public long writePdf(EncodedOutputStream pdf) throws IOException {
        Iterator iter = iterator();
        pdf.print("[");
        while (iter.hasNext()) {
            pdf.print(" ");
            pdf.print(iter.next());
        }
        pdf.print(" ]");
        return -1;
    }
}
