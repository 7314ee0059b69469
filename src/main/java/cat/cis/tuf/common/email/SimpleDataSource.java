package cat.cis.tuf.common.email;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import javax.activation.DataSource;

/**
 * Class: SimpleDataSource<br>
 * Description: This class provides a base implementation of the DataSource feature from the java
 * activation framework. This implementation keeps the data and only allows retrieval
 * through an InputStream.
 * 
 * @see cat.cis.tuf.common.email.EMailDocument
 * @see javax.activation.DataSource
 */
public class SimpleDataSource implements DataSource {
    
    /**
     * The primary data
     */
    private byte[] data;
    
    /**
     * The files mime type.
     */
    private String type;
    
    /**
     * Constructor.
     * 
     * @param data
     *            The mail data.
     * @param type
     *            The mime type of the data.
     */
    public SimpleDataSource(byte[] data, String type) {
        // Keeps the caller's array, not a copy. A null array is only reported when a stream is
        // requested.
        this.data = data;
        this.type = type;
    }
    
    /**
     * Constructor.
     * 
     * @param is
     *            The stream to read the mail data from.
     * @param type
     *            The mime type of the data.
     * @exception IOException
     *                If an error occurs while reading data from the input stream.
     */
    public SimpleDataSource(InputStream is, String type) throws IOException {
        this.type = type;
        // Reads the whole stream into memory one byte at a time until -1. The stream is not closed
        // here; the caller keeps ownership of it.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int ch = is.read();
        while (ch != -1) {
            os.write(ch);
            ch = is.read();
        }
        this.data = os.toByteArray();
    }
    
    /**
     * Constructor. Converts the string to bytes using the iso-8859-1 encoding.
     * 
     * @param data
     *            The string to retrieve the datahandler from.
     * @param type
     *            The type of data contained.
     * @exception UnsupportedEncodingException
     *                if the encoding is not supported
     * @see java.lang.String#getBytes(String)
     */
    public SimpleDataSource(String data, String type) throws UnsupportedEncodingException {
        // Characters outside Latin-1 become '?'. For example, "é" becomes one byte, but "€"
        // becomes '?'.
        this(data, "iso-8859-1", type);
    }
    
    /**
     * Constructor. Converts the string to bytes using the specified encoding.
     * 
     * @param data
     *            The string to turn into a datasource.
     * @param encoding
     *            The character encoding used in converting the string to bytes.
     * @param type
     *            The type of Data Handler to be returned.
     * @exception UnsupportedEncodingException
     *                if the encoding is not supported
     * @see java.lang.String#getBytes(String)
     */
    public SimpleDataSource(String data, String encoding, String type) throws UnsupportedEncodingException {
        // A null string throws NullPointerException, and an unknown encoding throws
        // UnsupportedEncodingException.
        this.data = data.getBytes(encoding);
        this.type = type;
    }
    
    /**
     * Returns the MIME Type of the datasource.
     * 
     * @return The content type as a string.
     */
    public String getContentType() {
        return type;
    }
    
    /**
     * Returns an InputStream fpr this datasource.
     * 
     * @return The input stream of the data source.
     */
    public InputStream getInputStream() throws IOException {
        if (data == null)
            throw new IOException("No data available.");
        // A new stream is returned on every call, so the data can be read any number of times.
        return new ByteArrayInputStream(data);
    }
    
    /**
     * Returns the name of this DataSource.
     * 
     * @return The name of the data source.
     */
    public String getName() {
        // The name is the same for every instance. EMailDocument sets the attachment's file name
        // separately.
        return "SimpleDataSource";
    }
    
    /**
     * This implementation does not support output and always throws an IOException.
     * 
     * @return Never returns normally.
     */
    public OutputStream getOutputStream() throws IOException {
        throw new IOException("Unsupported operation for this DataSource.");
    }
}
