package cat.cis.tuf.common.pdf;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The XReference class defines the cross reference table for the PDF.
 */
class XReference extends Vector implements DirectObject {

    /**
     * The offset is zero-padded to ten digits, followed by generation 00000 and the in-use flag.
     * Example: 1234 becomes "0000001234 00000 n".
     */
    private static final DecimalFormat REFERENCE = new DecimalFormat("0000000000' 00000 n'");

    private Dictionary trailer;

    /**
     * Add a reference to this cross reference table.
     *
     * @param object Object to add to the reference table.
     */
    public int addReference(IndirectObject object) {

        if (!contains(object)) {
            add(object);
        }
        // Object numbers are the 1-based table position, which leaves 0 for the free entry. Adding
        // an object again returns its existing number.
        return indexOf(object) + 1;
    }

    /**
     * Create an offset line for the offset table.
     *
     * @param offset Offset for the line.
     */
    private String getReference(long offset) {
        return REFERENCE.format(offset);
    }

    /**
     * Get the reference trailer for this PDF.
     *
     * @return The trailer dictionary.
     */
    public Dictionary getTrailer() {
        if (trailer == null) {
            trailer = new Dictionary();
        }

        return trailer;
    }

    /**
     * Write the object contents.
     *
     * @param   out The output stream.
     * @throws  java.io.IOException if an I/O error occurs.
     * @see    #getTrailer
     * @see    cat.cis.tuf.common.pdf.Dictionary
     */
    public long writePdf(EncodedOutputStream out) throws IOException {

        /// Build the reference list of indirect object locations.
        Vector ref = new Vector();
        // Object 0 is the head of the free list, with generation 65535.
        ref.add("0000000000 65535 f");
        Enumeration enu = elements();
        while (enu.hasMoreElements()) {
            // Each object is written here, and its returned offset becomes its entry, so the write
            // order matches the numbering.
            ref.add(getReference(((IndirectObject) enu.nextElement()).writePdf(out)));
        }

        /// Create the trailer for dictionary.
        getTrailer().put(Name.SIZE, new Integer(size() + 1));

        /// Output the table starting at the base offset.
        long location = out.size();
        // location is taken before "xref" is written, so the returned offset points at the table.
        out.println("xref");
        out.print("0 ");
        // One subsection from 0 that covers object 0 and every reference. Example: 3 objects give
        // "0 4".
        out.println(size() + 1);

        int count = ref.size();
        for (int ndx = 0; ndx < count; ndx++) {
            out.println(ref.get(ndx));
        }

        return location;
    }
}
