package cat.cis.tuf.common.pdf;

import java.io.ByteArrayInputStream;

/**
 * The SeekableInputStream class provides an input stream that provides a seek method. 
 */
class SeekableInputStream extends ByteArrayInputStream {

    public SeekableInputStream(byte[] bytes) {
        super(bytes);
    }

    public void seek(int location) {
        // Sets an absolute position. At or past the end, reads report end of stream.
        pos = location;
    }

}
