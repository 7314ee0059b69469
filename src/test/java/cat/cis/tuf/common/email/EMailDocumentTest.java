/*
 * Sends an EMailDocument through a GreenMail SMTP server that is started before each test and
 * stopped after it. A helper builds the same message every time, with one To, one Cc and one Bcc
 * recipient, and points it at a given port through the mail.smtp.host and mail.smtp.port
 * properties. The tests send it synchronously, asynchronously, and to a port with no listener.
 */
package cat.cis.tuf.common.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cat.cis.tuf.common.directory.CGDSPerson;
import cat.cis.tuf.common.directory.Person;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EMailDocumentTest {

	private GreenMail server;

	@Before
	public void start() {
		// Port 0 lets GreenMail bind any free loopback port, so the tests need no fixed port;
		// getSmtp().getPort() reads the one chosen.
		server = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		server.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	private static Person person(String mail) {
		Person person = new CGDSPerson();
		person.setEmailId(mail);
		return person;
	}

	private static EMailDocument document(int port) {
		EMailDocument doc = new EMailDocument("app@example.com", person("to@example.com"), "Report", "See attached.");
		doc.addSendCC(person("cc@example.com"));
		doc.addSendBCC(person("bcc@example.com"));
		Properties props = new Properties();
		props.setProperty("mail.smtp.host", "127.0.0.1");
		props.setProperty("mail.smtp.port", String.valueOf(port));
		doc.configure(props);
		return doc;
	}

	@Test
	public void sendsToEveryRecipientWithTheAttachment() throws Exception {
		EMailDocument doc = document(server.getSmtp().getPort());
		doc.addAttachment("id;42".getBytes("US-ASCII"), "text/plain", "data.txt");
		doc.send();

		MimeMessage[] received = server.getReceivedMessages();
		// GreenMail stores one copy per delivered recipient, so the To, Cc and Bcc addresses give
		// three messages.
		assertEquals(3, received.length);
		MimeMessage message = received[0];
		assertEquals("Report", message.getSubject());
		assertEquals("to@example.com", message.getHeader("To", ","));
		assertEquals("cc@example.com", message.getHeader("Cc", ","));
		// The Bcc recipient gets a copy, but its address is never written into the headers.
		assertNull(message.getHeader("Bcc"));
		MimeMultipart parts = (MimeMultipart) message.getContent();
		// Body part 1 is the attachment added above, carrying its file name and text content.
		assertEquals("data.txt", parts.getBodyPart(1).getFileName());
		assertEquals("id;42", parts.getBodyPart(1).getContent());
	}

	@Test
	public void sendsAsynchronously() throws Exception {
		document(server.getSmtp().getPort()).send(EMailSender.ASYNC);
		// ASYNC returns before delivery, so this polls up to 500 times at 10 ms (about five
		// seconds) until all three copies arrive.
		for (int i = 0; i < 500 && server.getReceivedMessages().length < 3; i++) {
			Thread.sleep(10);
		}
		assertEquals(3, server.getReceivedMessages().length);
	}

	@Test(expected = EMailException.class)
	public void failsWhenNoHostAnswers() throws Exception {
		// Binding port 0 and closing the socket gives a port that was just free and now has no
		// listener, so the connection is refused and send must throw EMailException.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int closedPort = socket.getLocalPort();
		socket.close();
		document(closedPort).send();
	}
}
