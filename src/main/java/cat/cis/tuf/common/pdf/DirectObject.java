/*
 * Contract for a PDF value that writes its own syntax to an encoded output stream.
 */
package cat.cis.tuf.common.pdf;

import java.io.IOException;
import java.io.Serializable;

public interface DirectObject extends Serializable, Cloneable {


    public long writePdf(EncodedOutputStream pdf) throws IOException;
}
