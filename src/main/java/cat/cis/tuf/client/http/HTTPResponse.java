package cat.cis.tuf.client.http;

import cat.cis.tuf.common.http.ServerResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLConnection;

/**
 * This class will encapsulate a response from a <code>Servlet</code> 
 * and present the data in a usable way without having too much knowledge
 * of its contents.
 */
public class HTTPResponse {
	private int responseCode = -1;
	private String responseMessage;
	private Serializable response;
	private byte[] data;

	protected HTTPResponse(URLConnection connection) throws IOException, ClassNotFoundException 
	{
		ObjectInputStream inputFromServlet = new ObjectInputStream(connection.getInputStream());
		try {
			this.response = (Serializable) inputFromServlet.readObject();
		} finally {
			inputFromServlet.close();
		}

		// we call the parseResponse method here with the first header field to get
		// the HTTP response code and message
		parseResponse(connection.getHeaderField(0));
	}

	/**
	 * Returns the serialized form of the response data.
	 * 
	 * @return byte[]
	 * @exception java.io.IOException The exception description.
	 */
	public byte[] getData() throws IOException {
		if (data == null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);

			if (response instanceof ServerResponse) {
				oos.writeObject(((ServerResponse) response).getData());
			} else {
				oos.writeObject(response);
			}

			data = baos.toByteArray();
		}

		return data;
	}

	/**
	 * @return java.io.InputStream
	 * @exception java.io.IOException The exception description.
	 */
	public InputStream getInputStream() throws IOException {
		return new ByteArrayInputStream(getData());
	}
	/**
	 * Allows access to the retrieved Response from the Servlet.
	 * @return serializable object Generic container for any object 
	 * that implements the
	 * <code>Serializable</code> interface.
	 */
	public Serializable getResponse() {
		return response;
	}
	/**
	 * Get the HTTP response code
	 * 
	 * @return int value.  -1 if none
	 */
	public int getResponseCode() {
		return responseCode;
	}
	/**
	 * Get the HTTP response message if there is one
	 * 
	 * @return String.  null if none
	 */
	public String getResponseMessage() {
		return responseMessage;
	}

	/**
	 * Parse the section of the header which holds the HTTP response code
	 * and the text which should come after it
	 * 
	 * @param resp the first header field
	 */
	private void parseResponse(String resp) {

		try {
			// get the index of the first space.  int index will 
			// point to that space.
			int index = resp.indexOf(' ');

			// move the index forward until the next character isn't a space
			while (resp.charAt(index) == ' ') {
				index = index + 1;
			}

			// next index is the end of the integer string
			int next_index = resp.indexOf(' ', index + 1);
			if (next_index < 0) {
				next_index = resp.length();
			}

			// get the sub string which is the 3 digit response code
			String i_str = resp.substring(index, next_index);

			// parse the integer
			responseCode = Integer.parseInt(i_str);

			// get the next substring, the response message which should be
			// something like "Page moved"
			responseMessage = resp.substring(next_index).trim();

		} catch (Exception e) {
			// we had problems get anything so set everything to default
			responseCode = -1;
			responseMessage = null;
		}
	}
}
