/*
 * Posts a MimeDocument with one parameter and one file attachment to an embedded JDK HttpServer on
 * a free local port. The server's handler appends the request's Content-type and body to a buffer.
 * A request with any query string gets a 500 answer, which send must report as UploadException. A
 * separate test checks that adding a nonexistent file fails immediately.
 */
package cat.cis.tuf.common.upload;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.Test;

public class MimeDocumentTest {

	@Test
	public void sendPostsParametersAndAttachmentsAsMultipart() throws Exception {
		final StringBuffer received = new StringBuffer();
		// Port 0 lets the system choose a free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/upload", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				received.append(exchange.getRequestHeaders().getFirst("Content-type")).append('\n');
				received.append(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
				int status = exchange.getRequestURI().getQuery() == null ? 200 : 500;
				// The declared length 2 matches the two bytes of ok.
				exchange.sendResponseHeaders(status, 2);
				exchange.getResponseBody().write("ok".getBytes());
				exchange.close();
			}
		});
		server.start();
		try {
			File file = File.createTempFile("upload", ".txt");
			FileWriter w = new FileWriter(file);
			w.write("file contents");
			w.close();
			MimeDocument doc = new MimeDocument();
			doc.addParameter("id", "42");
			doc.addAttachment(file.getAbsolutePath());
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
			doc.send(new URL(base));

			String body = received.toString();
			// Each assertion prints the whole received text when it fails.
			assertTrue(body, body.startsWith("multipart/mixed"));
			assertTrue(body, body.indexOf("form-data; name=\"id\"") > 0 && body.indexOf("42") > 0);
			assertTrue(body, body.indexOf("filename=" + file.getName()) > 0 && body.indexOf("file contents") > 0);

			try {
				doc.send(new URL(base + "?fail"));
				fail();
			} catch (UploadException expected) {
			}
		} finally {
			server.stop(0);
		}
	}

	@Test(expected = UploadException.class)
	public void aMissingAttachmentIsRefusedWhenAdded() throws Exception {
		new MimeDocument().addAttachment("/no/such/file");
	}
}
