package cat.cis.tuf.common.pdf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;

/**
   <p>
   This class allows a PDF document to be written to an output stream
   and writes references to IndirectObjects when such objects are
   printed.
   </p>
*/

public class EncodedOutputStream extends PrintWriter {

    /**
       The underlying byte array output stream
    */
    private ByteArrayOutputStream baos;
    
    /**
       The PDF document this object belongs to
    */
    private Document document;

    /**
       The encoding used to write characters (Strings) to the
       byte array output stream
    */
    private String encoding;

    /**
	   <p>
	   An output stream that when written to allows for the PDF
	   document's indirect object references to resolve to their
	   offsets.  This implementation assumes Latin1 encoding.
	   </p>
     */
    public EncodedOutputStream() {
        this((Document) null);
    }

    /**
	   <p>
	   An output stream that when written to allows for the PDF
	   document's indirect object references to resolve to their
	   offsets.  This implementation assumes Latin1 encoding.
	   </p>
       @param doc the PDF document whose indirect objects are referenced.
     */
    public EncodedOutputStream(Document doc) {
        // The document is assigned after the delegated constructor, which must run first and
        // always writes Latin1 (iso-8859-1).
        this(new ByteArrayOutputStream(), "iso-8859-1");
        document = doc;
        encoding = "iso-8859-1";
    }

    /**
     * Without an encoding the PrintWriter wraps the byte stream directly, so characters are
     * written in the platform default encoding.
     */
    protected EncodedOutputStream(ByteArrayOutputStream baos) {
        super(baos);
        this.baos = baos;
    }

    protected EncodedOutputStream(ByteArrayOutputStream baos, String encoding) {
        super(createEncodedWriter(baos, encoding));
        this.baos = baos;
    }
    
    /**
	   <p>
	   An output stream that when written to allows for the PDF
	   document's indirect object references to resolve to their
	   offsets.  Characters are written in the given encoding.
	   </p>

       @param encoding the Java character encoding
     */
    public EncodedOutputStream(String encoding) {
        // The stream writes characters in the given encoding, which getEncoding also reports.
        this(new ByteArrayOutputStream(), encoding);
        this.encoding = encoding;
    }

    /** 
		Creates a writer for the given encoding.  A fatal event is
		logged and null is returned if the writer cannot be created.
	*/
    private static Writer createEncodedWriter(OutputStream os, String encoding) {
        try {
            return new OutputStreamWriter(os, encoding);
        } catch (Exception ex) {
            new cat.cis.tuf.common.logging.FatalEvent(
                          "tuf",
                          0,
                          EncodedOutputStream.class.getName(),
                          "createEncodedWriter",
                          "Internal eror",
                          ex);
            return null;
        }
    }
    
    /**
       The PDF document associated with the output stream
     */
    public Document getDocument() {
        return document;
    }

    /**
       The character encoding used for the contents
     */
    public String getEncoding() {
        return encoding;
    }

    /**
       Prints an object and behaves much like the PrintWriter
       method of the same name.  This also supports indirect
       object references where the PDF format allows these objects
       or references to objects.
     */
    public void print(Object obj) {
        try {
            // Indirect objects print as references only when a document is attached; otherwise
            // they fall through to super.print and print their toString text.
            if (document != null && obj instanceof IndirectObject) {
                // Add a reference to the indirect object usage and print
                // the object number as an indirect reference using <NUM> 0 R
                int objno = document.getXReferences().addReference((IndirectObject) obj);
                // The number comes from the document's cross-reference table, so the object is
                // recorded as used. Number 12 prints as "12 0 R"; the generation is always 0.
                print(objno);
                print(" 0 R");
                return;
            } else if (obj instanceof DirectObject) {
                // Write the object using the PDF writing method.
                ((DirectObject) obj).writePdf(this);
                return;
            }
        } catch (IOException ioe) {
            // After logging, control leaves the try block and reaches super.print below, so the
            // object's toString text is printed as well.
            new cat.cis.tuf.common.logging.FatalEvent(
                          "tuf",
                          0,
                          getClass().getName(),
                          "print",
                          "Could not print object to output stream.",
                          ioe);
        }
        super.print(obj);
    }

    /**
       Prints an object as print(Object) does, then a line separator.
     */
    public void println(Object obj) {
        print(obj);
        println();
    }

    /**
       Prints a String using the output stream's encoding.
     */
    public void print(String s) {
        super.print(s);
    }

    /**
       Prints a newline character as a &lt;CR&gt;&lt;NL&gt; line separator
     */
    public void println() {
        // PDF lines end in CR LF whatever the platform's line separator is, so this does not use
        // PrintWriter's own separator.
        print("\r\n");
    }

    /**
       Convenience method that replaces every occurrence of a token
       in the contents of the stream with a value.
     */
    protected void replace(String token, String value) {
        String str = null;
        try {
            // With a null encoding this String constructor throws NullPointerException, so the
            // catch decodes with the platform default instead.
            str = new String(toByteArray(), getEncoding());
        } catch (Exception ex) {
            str = new String(toByteArray());
        }
        StringBuffer sb = new StringBuffer(str);
        // Matches are found in the unchanged copy from the end backwards, so replacing one never
        // shifts the positions of matches still to come.
        int index = str.lastIndexOf(token);
        while (index != -1) {
            sb.replace(index, index + token.length(), value);
            // Searching from index - 1 continues before the current match; once index is 0 this
            // returns -1 and ends the loop.
            index = str.lastIndexOf(token, index - 1);
        }
        // The old bytes are dropped and the replaced text is printed again through the writer, so
        // it is encoded the same way as the rest.
        baos.reset();
        print(sb.toString());
    }
    
    /**
       The size of the output stream in bytes
     */
    public int size() {
        // Characters still buffered in the writer are flushed first, or they would be missing from
        // the byte count.
        flush();
        return baos.size();
    }

    /**
       The content of the output stream as bytes
     */
    public byte[] toByteArray() {
        flush();
        return baos.toByteArray();
    }

    /**
       The contents of the stream as a single unencoded String.
       This may cause problems for double-byte stream encodings.
     */
    public String toString() {
        flush();
        return baos.toString();
    }

    /**
       Writes the bytes directoy to the output stream.
       this method flushes the buffer before writing the bytes.
     */
    public void write(byte[] bytes) {
        // Flushing first keeps the raw bytes after any text printed earlier, in the order it was
        // written.
        flush();
        try {
            baos.write(bytes);
        } catch (java.io.IOException ioe) {
            new cat.cis.tuf.common.logging.FatalEvent(
                          "tuf",
                          0,
                          getClass().getName(),
                          "write(byte[])",
                          "Fatal error in output stream",
                          ioe);
        }
    }

    /**
       Writes the contents of the stream to the indicated stream
     */
    public void writeTo(OutputStream os) throws IOException {
        flush();
        baos.writeTo(os);
    }
}
