package cat.cis.tuf.common.pdf;

import cat.cis.tuf.common.logging.WarningEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;

/**
 * The Stream class defines a byte stored object.
 */
public abstract class Stream extends IndirectObject {

    /**
     * Created on first use by getContents().
     */
    private EncodedOutputStream contents;
    private byte[] stream;

    /**
     * Construct a deferred stream with a name.
     *
     * @param doc Unused.
     * @param name Name of the stream object.
     */
    public Stream(Document doc, Name name) {
        this(name);
    }

    /**
     * Construct a deferred stream with a name.
     *
     * @param name Name of the stream object.
     */
    public Stream(Name name) {
        super(name);
    }

    /**
     * Compress the contents.
     *
     * @return Compressed contents.
     * @see #flateCompress
     * @see #noCompress
     */
    public abstract byte[] compress();

    /**
     * Apply Flate/Zip compression. Will set Filter attribute if
     * successful.
     *
     * @return byte array for zip compressed data.
     */
    protected byte[] flateCompress() {

        /**
         * If the operation fails the attribute will not be set and the contents
         * will not be compressed.
         */
        byte[] compressed = noCompress();
        // compressed starts as the plain bytes, so if anything fails those bytes are returned
        // without a Filter.
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DeflaterOutputStream out = new DeflaterOutputStream(buffer);
            out.write(compressed);
            out.close();
            compressed = buffer.toByteArray();
            // Filter is set only after deflating succeeds, so it is present only when the data
            // really is compressed.
            setAttribute(Name.FILTER, Name.FLATEDECODE);
        } catch (Exception ex) {
            new WarningEvent("tuf", 0, getClass().getName(),
                    "flateCompress", "Could not compress contents", ex);
        }

        return compressed;
    }

    /**
     * Get the stream contents.
     */
    protected EncodedOutputStream getContents() {

        if (contents == null) {
            contents = new EncodedOutputStream(new ByteArrayOutputStream());
        }
        return contents;
    }

    /**
     * Do no compression. Simply return the contents.
     *
     * @return Uncompressed contents.
     * @see #flateCompress
     * @see #compress
     */
    protected byte[] noCompress() {

        // The bytes are returned as they were written, whatever the platform charset.
        return getContents().toByteArray();
    }

    /**
     * Create the standard PDF header for this object.
     *
     * @param   out The output stream.
     * @throws  java.io.IOException if an I/O error occurs.
     */
    protected void processHeader(EncodedOutputStream out) throws IOException {

        /// Ignore the filter attribute by using the dictionary instead of
        /// the parent.
        stream = compress();
        // Length must be the size after compression, and writeContents writes the bytes stored by
        // this call, so processHeader has to run first.
        getDictionary().put(Name.LENGTH, new Integer(stream.length));
    }

    /**
     * Output dictionary contents.
     *
     * @param   out The output stream.
     * @throws  java.io.IOException if an I/O error occurs.
     */
    protected void writeContents(EncodedOutputStream out) throws IOException {

        out.println();
        out.println("stream");
        // Writes the bytes produced by the last processHeader call.
        out.write(stream);
        out.println();
        out.print("endstream");
    }

}
