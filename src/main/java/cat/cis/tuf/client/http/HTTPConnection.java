package cat.cis.tuf.client.http;

import java.applet.Applet;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * This class provides a mechanism by which a client application
 * can communicate with a <code>Servlet</code>, sending request parameters
 * or a serialized object and reading back a serialized response.
 * 
 * <p>
 * Quick Summary of usage in your application;
 * <ul>
 * <li>1. Obtain a connection to your server with one of the
 * <code>getConnection(...)</code> methods.
 * 	<br>
 * 	<code>HTTPConnection connection = 
 *  HTTPConnection.getConnection("http", "127.0.0.1", 80);</code>
 * </li>
 * <li>2. Send the request with <code>doGet(String file, Map params)</code>,
 * <code>doPost(String file, Map params)</code>
 * or <code>doPost(String file, Serializable data)</code>.</li>
 * <li>3. The server returns a serialized object, which is wrapped in an
 * <code>HTTPResponse</code>.</li>
 * <li>4. Use the <code>getResponse</code> method of the
 * <code>HTTPResponse</code> to retrieve the returned object and cast it
 * to the type sent by the <code>Servlet</code>.</li>
 * </ul>
 */
public class HTTPConnection {

	/**
	 * Describes the protocol, host and port of the server that
	 * connections are opened to.
	 */
	protected static class Server {
		private String host;
		private String protocol;
		private int port;

		/**
		 * @param protocol
		 * @param host
		 * @param port
		 */
		public Server(String protocol, String host, int port) {
			this.protocol = protocol;
			this.host = host;
			this.port = port;
		}

		/**
		 * @return boolean
		 * @param obj java.lang.Object
		 */
		public boolean equals(Object obj) {
			if ((obj != null) && (obj instanceof Server)) {
				Server s = (Server) obj;
				if (host.equals(s.host)
					&& (protocol == null ? s.protocol == null : protocol.equals(s.protocol))
					&& port == s.port) {
					return true;
				} else {
					return false;
				}
			} else {
				return super.equals(obj);
			}
		}

		/**
		 * @return java.net.URLConnection
		 * @param file java.lang.String
		 * @throws java.io.IOException The exception description.
		 * @throws java.net.MalformedURLException The exception description.
		 */
		public URLConnection getConnection(String file)
			throws IOException, MalformedURLException {
			URL url = new URL(protocol, host, port, file);
			return url.openConnection();
		}

		/**
		 * Returns the hash code of the host name.
		 * 
		 * @return int java.lang.String.hashCode()
		 */
		public int hashCode() {
			return host.hashCode();
		}
	}
	private Hashtable cookies;
	private Server server;
	private boolean doInput;

	/**
	 * Constructor for HTTPConnection. Instances are obtained through
	 * the <code>getConnection</code> methods.
	 * 
	 * @param webServer Server
	 */
	private HTTPConnection(Server webServer) {

		// Initialize a Server reference to this HTTPConnection.
		server = webServer;

		// By default, we do want this HTTPConnection class to be able
		// to receive a response from the server, so we initialize the
		// doInput flag to true.
		setDoInput(true);
	}

	/**
	 * @return java.net.URLConnection
	 * @param file java.lang.String
	 * @param content java.lang.String
	 * @throws java.io.IOException The exception description.
	 */
	private URLConnection createConnection(String file, String content)
		throws IOException {

		/*
		 * Open a connection to the given file on the server
		 * (protocol://host:port/file). It is not connected yet.
		 */
		URLConnection conn = server.getConnection(file);

		/*
		 * We do not want any caching to occur for our response object.
		 */
		conn.setUseCaches(false);

		/*
		 * Set the content type of the request body.
		 */
		conn.setRequestProperty("Content-Type", content);

		/*
		 * Add any cookies to our connection
		 */
		setCookies(conn);

		/*
		 * Whether a response will be read from the server.
		 */
		conn.setDoInput(getDoInput());

		// Return the prepared server connection to the caller.
		return conn;
	}
	/**
	 * Performs a GET request, sending the parameters in the query string.
	 * 
	 * @return cat.cis.tuf.client.http.HTTPResponse
	 * @param file java.lang.String containing the path on the server
	 * @param params java.util.Map with key-value pairs of the params
	 * @throws java.io.IOException The exception description.
	 * @throws java.lang.ClassNotFoundException The exception description.
	 */
	public HTTPResponse doGet(String file, Map params)
		throws IOException, ClassNotFoundException {
		/*
		 * Take our key-value pairs and convert them into an URL encoded
		 * query string.
		 */
		StringBuffer url = getParameters(params);

		/*
		 * Prefix the query string with the file and a '?'.
		 */
		url.insert(0, '?');
		url.insert(0, file);

		// Create the HTTPResponse.
		HTTPResponse response =
			doPost(url.toString(), (Map) null);

		/*
		 * With Map set to null no request body is written.
		 */
		return response;
	}

	/**
	 * Sends the given object serialized in the request body.
	 * 
	 * @param file java.lang.String
	 * @param data java.io.Serializable
	 * @throws java.io.IOException The exception description.
	 * @throws java.lang.ClassNotFoundException The exception description.
	 */
	public HTTPResponse doPost(String file, Serializable data)
		throws IOException, ClassNotFoundException {
		URLConnection conn = createConnection(file, "application/octet-stream");
		ObjectOutputStream outputToServlet = null;

		if (data != null) {
			conn.setDoOutput(true);
			outputToServlet =
				new ObjectOutputStream(conn.getOutputStream());
			try {
				outputToServlet.writeObject(data);
				outputToServlet.flush();
			} finally {
				outputToServlet.close();
			}
		}
		return getResponse(conn);
	}
	/**
	 * Sends the given parameters form encoded in the request body.
	 * 
	 * @return cat.cis.tuf.client.http.HTTPResponse
	 * @param file java.lang.String
	 * @param params java.util.Map
	 * @throws java.io.IOException The exception description.
	 * @throws java.lang.ClassNotFoundException The exception description.
	 */
	public HTTPResponse doPost(String file, Map params)
		throws IOException, ClassNotFoundException {
		URLConnection conn =
			createConnection(file, "application/x-www-form-urlencoded");
		DataOutputStream outputToServlet = null;

		if (params != null) {
			StringBuffer parameters = getParameters(params);
			conn.setDoOutput(true);
			outputToServlet = new DataOutputStream(conn.getOutputStream());
			try {
				outputToServlet.writeBytes(parameters.toString());
				outputToServlet.flush();
			} finally {
				outputToServlet.close();
			}
		}
		return getResponse(conn);
	}

	/**	
	 * Returns a connection to the given host using the default port.
	 * 
	 * @return cat.cis.tuf.client.http.HTTPConnection
	 * @param protocol java.lang.String protocol
	 * @param host java.lang.String domain host
	 */
	public static HTTPConnection getConnection(String protocol, String host) {
		return getConnection(protocol, host, -1);
	}
	/**	
	 * Returns an <code>HTTPConnection</code> object used to send requests
	 * to the <code>Servlet</code>.
	 * 
	 * @return cat.cis.tuf.client.http.HTTPConnection
	 * @param protocol java.lang.String protocol
	 * @param host java.lang.String domain host
	 * @param port int domain port
	 */
	public static HTTPConnection getConnection(String protocol, String host, int port) {
		Server newServer = new Server(protocol, host, port);

		HTTPConnection conn = new HTTPConnection(newServer);
		conn.server = newServer;
		return conn;
	}
	/**
	 * Getter method for the cookies contained within this 
	 * <code>HTTPConnection</code>.
	 * 
	 * @return java.lang.String
	 * @param key java.lang.String
	 */
	public String getCookie(String key) {
		if (cookies != null) {
			return (String) cookies.get(key);
		} else {
			return null;
		}
	}
	/**
	 * @return java.util.Hashtable in which cookies persist
	 */
	private Hashtable getCookies() {
		if (cookies == null) {
			cookies = new Hashtable();
		}
		return cookies;
	}
	/**
	 * Stores the cookies of the <code>Set-Cookie</code> header of the
	 * connection.
	 * 
	 * @param conn java.net.URLConnection
	 */
	private void getCookies(URLConnection conn) {
		String s = conn.getHeaderField("Set-Cookie");

		// These variables will store the tokenized key-value string pairs.
		StringTokenizer st;

		// Base condition - if there is no header, then we just
		// return to the caller without doing anything.
		if (s == null) {
			return;
		}

		st = new StringTokenizer(s, ";");

		/*
		 * For each of the key-value pairs store it in the hashtable
		 * with our class state stored in <code>cookies</code>.
		 */
		while (st.hasMoreTokens()) {
			parseCookieValue(st.nextToken());
		}
	}
	/**
	 * Getter method for the <code>doInput</code> flag used when 
	 * creating a connection.
	 * 
	 * @return boolean indicating whether input should be enabled from 
	 * the server for the <code>URLConnection</code> within the 
	 * <code>HTTPConnection</code> or not.
	 */
	public boolean getDoInput() {
		return doInput;
	}
	/**
	 * Builds an URL encoded parameter string from the map.
	 * 
	 * @return java.lang.StringBuffer
	 * @param params java.util.Map
	 */
	private StringBuffer getParameters(Map params) {
		boolean first = true;
		StringBuffer buf = new StringBuffer();

		// If there's no parameters then we immediately return an
		// empty StringBuffer to the caller.
		if (params == null) {
			return buf;
		}

		for (
			Iterator i = params.keySet().iterator();
				i.hasNext();
				first = false) {
			Object key = i.next();
			if (!first) {
				buf.append("&");
			}
			buf.append(URLEncoder.encode(String.valueOf(key)));
			buf.append("=");
			buf.append(URLEncoder.encode(String.valueOf(params.get(key))));
		}

		return buf;
	}
	/**
	 * @return cat.cis.tuf.client.http.HTTPResponse, or null if no input is read
	 * @param conn java.net.URLConnection
	 * @throws java.io.IOException The exception description.
	 * @throws java.lang.ClassNotFoundException The exception description.
	 */
	private HTTPResponse getResponse(URLConnection conn)
		throws IOException, ClassNotFoundException {

		HTTPResponse res = null;

		/*
		 * Determines whether to create a new <code>HTTPResponse</code>
		 * and read the cookies of the <code>URLConnection</code>.
		 */
		if (getDoInput()) {
			res = new HTTPResponse(conn);
			getCookies(conn);
		}
		return res;
	}

	/**
	 * Splits a <code>key=value</code> pair and stores it in the
	 * <code>cookies</code> <code>Hashtable</code>, skipping cookie
	 * attributes.
	 */
	private void parseCookieValue(String s) {
		String key = null;
		Object value = null;

		int index = s.indexOf('=');

		if (index != -1) {
			key = s.substring(0, index).trim();
			value = s.substring(index + 1);
		} else {
			key = s.trim();
			value = "";
		}

		if (!key.equals("Domain")
			&& !key.equals("Expires")
			&& !key.equals("Max-Age")
			&& !key.equals("Path")
			&& !key.equals("Secure")
			&& !key.equals("Version")) {
			getCookies().put(key, value);
		}
	}

	/**
	 * Removes a single cookie identified with this <code>key</code> from
	 * the table of cookies.
	 * 
	 * @param key java.lang.String
	 */
	public void removeCookie(String key) {
		getCookies().remove(key);
	}

	/**
	 * Takes the single sign-on cookie from the applet parameters.
	 * 
	 * @param applet java.applet.Applet
	 */
	public void setApplet(Applet applet) {
		setCookie("SSOCookie", applet.getParameter("SSOCookie"));
	}

	/**
	 * Sets a cookie; null keys or values are ignored.
	 * 
	 * @param key java.lang.String
	 * @param value java.lang.String
	 */
	public void setCookie(String key, String value) {
		if ((key == null) || (value == null)) {
			return;
		}

		getCookies().put(key, value);
	}
	/**
	 * Puts the cookies into the <code>Cookie</code> header of the request.
	 * 
	 * @param conn java.net.URLConnection
	 */
	private void setCookies(URLConnection conn) {
		StringBuffer buf = new StringBuffer();
		Enumeration enumeration = getCookies().keys();
		String key = null;
		String value = null;

		while (enumeration.hasMoreElements()) {
			key = (String) enumeration.nextElement();
			value = (String) cookies.get(key);
			buf.append(key);

			if (value.length() > 0) {
				buf.append("=");
				buf.append(value);
			}

			// Cookies are separated by semicolons.
			buf.append(";");
		}

		conn.setRequestProperty("Cookie", buf.toString());
	}

	/**
	 * Setter method for the <code>doInput</code> flag.
	 * 
	 * @param b boolean
	 */
	public void setDoInput(boolean b) {
		doInput = b;
	}
}
