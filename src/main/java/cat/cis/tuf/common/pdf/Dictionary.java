/*
 * PDF dictionary written as "<<", then one key-value line per entry with the keys in string order,
 * then ">>"; an empty dictionary writes nothing.
 */
package cat.cis.tuf.common.pdf;

import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;

public class Dictionary extends Hashtable implements DirectObject {

    private static final Comparator KEY_SORTER = new Comparator() {

        public int compare(Object o1, Object o2) {
            // Keys are compared by their string forms, so the output order does not depend on
            // hashtable order; e.g. "/A" sorts before "/B".
            return String.valueOf(o1).compareTo(String.valueOf(o2));
        }
    };

    public Dictionary() {
    }


    public long writePdf(EncodedOutputStream pdf) throws IOException {
        if (size() == 0) {
            return -1;
        }
        pdf.println("<< ");
        Object keys[] = keySet().toArray();
        Arrays.sort(keys, KEY_SORTER);
        for (int i = 0; i < keys.length; i++) {
            pdf.print(keys[i]);
            pdf.print(' ');
            pdf.println(get(keys[i]));
        }
        pdf.print(">>");
        return -1;
    }
}
