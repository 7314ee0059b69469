package cat.cis.tuf.common.pdf;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.util.DefaultPlatformUtilityImpl;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The ResourceFile class provides loading of a PDF from a disk
 * file or an input stream.
 */
public class ResourceFile extends DataInputStream {

    /**
     * The whole source is held in memory. The array passed in is stored and returned as is, so
     * changes to it show up in the stream.
     */
    private byte[] bytes;

    /**
     * Construct a class resource file stream.
     *
     * @param res Bytes for the resource file.
     */
    public ResourceFile(byte[] res) {
        // ByteArrayInputStream supports reset() with the mark starting at 0, which is what seek()
        // relies on.
        super(new ByteArrayInputStream(res));
        bytes = res;
    }

    /**
     * Construct a class resource file stream.
     *
     * @param file Disk file for the sourc file.
     * @throws   java.io.IOException If the file cannot be read.
     */
    public ResourceFile(File file)
            throws java.io.IOException {
        // The file is read fully and closed before the stream is built.
        this(getBytes(new FileInputStream(file)));
    }

    /**
     * Construct a class resource file stream.
     * 
     * @param   resource    Path to the resource with leading /.
     * @see #getResourceAsStream
     */
    public ResourceFile(String resource) throws java.io.IOException {
        this(getBytes(resource));
    }

    /**
     * Construct a class resource file stream.
     *
     * @param   url Url to the resource.
     * @throws  java.io.IOException
     */
    public ResourceFile(URL url)
            throws java.io.IOException {
        this(getBytes(url.openStream()));
    }

    /**
     * Read all bytes from the provided stream and close it.
     *
     * @param iStream Stream from which to retrieve bytes.
     */
    private static byte[] getBytes(InputStream iStream)
            throws java.io.IOException {
        try {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(iStream);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b = -1;
            // Reads one byte at a time through the buffer until end of stream.
            while ((b = bufferedInputStream.read()) != -1) {
                bytes.write(b);
            }
            return (bytes.toByteArray());
        } finally {
            try {
                // The caller's stream is always closed here, even when reading fails.
                if (null != iStream) {
                    iStream.close();
                }
            } catch (IOException ex) {
                // A close failure is only recorded through the event and not rethrown, so bytes
                // already read are still returned.
                new FatalEvent("tuf", 0, ResourceFile.class.getName(),
                        "getBytes", "Could not close input stream", ex);
            }
        }
    }

    /**
     * Get the bytes for the resource.
     *
     * @param res The path to the resource to retrieve bytes.
     */
    private static byte[] getBytes(String res) throws java.io.IOException {
        return (getBytes(getResourceAsStream(res)));
    }

    /**
     *  Get a resource as an input stream.
     * <p>
     *  @param res Path to the resource to retrieve bytes. This must include a leading
     *  environment dependent path name indicator.
     */
    private static InputStream getResourceAsStream(String res) throws java.io.IOException {
        return DefaultPlatformUtilityImpl.getInstance().getInputStream(res);
    }

    /**
     * Seek the stream to a location.
     *
     * @param   loc Offset to set.
     * @return  The value set.
     * @throws  java.io.IOException if an I/O error occurs.
     */
    public long seek(long loc)
            throws java.io.IOException {
        // Seeking is absolute: it returns to the mark, which is the start unless mark() was
        // called, then skips forward. The return value is the count actually skipped. Example:
        // seek(150) on 100 bytes returns 100.
        reset();
        return (skip(loc));
    }

    /**
     * Get the bytes for this source.
     *
     * @return byte array for this source.
     */
    public byte[] toByteArray() {
        return (bytes);
    }
}
