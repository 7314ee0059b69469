package cat.cis.tuf.stubs.tunnel;

import cat.cis.tuf.common.directory.DirectoryProvider;
import cat.cis.tuf.common.directory.LDAPDirectory;
import cat.cis.tuf.common.http.ServerResponse;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the site's directory server behind the HTTP object tunnel (not in the tree): a JDK
 * HttpServer on 127.0.0.1 that reads the serialized Hashtable DirectoryProviderProxy posts
 * ({"method": name, "parms": arguments in call order}), calls that DirectoryProvider method on an
 * LDAPDirectory, and answers with the result in a serialized ServerResponse. A failed call is
 * answered with status 500 and the error as text.
 */
public class DirectoryTunnelServer implements HttpHandler {

	private final HttpServer server;
	private final String path;
	private final DirectoryProvider directory = new LDAPDirectory();

	/** Starts the server on a free port of 127.0.0.1, answering posts to the path. */
	public DirectoryTunnelServer(String path) throws IOException {
		this.path = path;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(path, this);
		server.start();
	}

	/** The URL to hand to DirectoryProviderProxy. */
	public String getURL() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		byte[] body;
		try {
			Hashtable request = (Hashtable) new ObjectInputStream(exchange.getRequestBody()).readObject();
			Object result = call((String) request.get("method"), (Vector) request.get("parms"));
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(new ServerResponse(result));
			out.close();
			body = bytes.toByteArray();
		} catch (Exception e) {
			Throwable cause = (e instanceof InvocationTargetException) ? e.getCause() : e;
			status = 500;
			body = String.valueOf(cause).getBytes("UTF-8");
		}
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Calls the DirectoryProvider method of that name that takes the arguments. */
	private Object call(String method, Vector parms) throws Exception {
		Method[] methods = DirectoryProvider.class.getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(method) && accepts(methods[i].getParameterTypes(), parms)) {
				return methods[i].invoke(directory, parms.toArray());
			}
		}
		throw new NoSuchMethodException(method + parms);
	}

	private static boolean accepts(Class[] types, Vector parms) {
		if (types.length != parms.size()) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			if (parms.elementAt(i) != null && !types[i].isInstance(parms.elementAt(i))) {
				return false;
			}
		}
		return true;
	}
}
