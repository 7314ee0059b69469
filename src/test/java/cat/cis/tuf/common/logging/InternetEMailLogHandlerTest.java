/*
 * Checks that a fatal event for an application configured with InternetEMailLogHandler is mailed
 * to a distribution list that mixes a login ID looked up in the shared TestSite directory and a
 * plain address. The test adds a person to the in-memory LDAP server, starts GreenMail on a free
 * port and passes host and port as system properties. The finally block clears the properties,
 * stops the server and deletes the entry, so later tests see neither.
 */
package cat.cis.tuf.common.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cat.cis.tuf.common.directory.TestSite;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import jakarta.mail.BodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.util.Arrays;

import org.junit.Test;

public class InternetEMailLogHandlerTest {

	@Test
	public void fatalEventIsMailedToADirectoryPersonAndAPlainAddress() throws Exception {
		// Starts the shared directory and its pools on first use and restores logging and the temp
		// root.
		InMemoryDirectoryServer ldap = TestSite.ldap();
		String dn = "uid=p8mailer,ou=People," + TestSite.BASE;
		// The catLoginID is the name used in the distribution list below; the mail attribute is
		// the address it must resolve to.
		ldap.add("dn: " + dn, "objectClass: inetOrgPerson", "uid: p8mailer", "catLoginID: p8mailer",
			"cn: Mae Mailer", "sn: Mailer", "mail: mae@example.com");
		GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
		try {
			LogFiles.register("p8mail", new String[][] {
				{"FATAL", "cat.cis.tuf.common.logging.InternetEMailLogHandler"},
				{"EMailLogHandler.from", "tuf@example.com"},
				{"EMailLogHandler.distributionList", "p8mailer,ops@example.com"}});
			// Constructing the event logs it, and the handler runs on the dispatcher's thread,
			// hence the wait below.
			new FatalEvent("p8mail", 0, "Payroll", "run", "the <b>payroll</b> run failed");

			// Waits up to 100 times 50 ms, about five seconds, for the mail to reach both
			// recipients.
			for (int i = 0; i < 100 && smtp.getReceivedMessages().length < 2; i++) {
				Thread.sleep(50);
			}
			MimeMessage mail = smtp.getReceivedMessages()[0];
			assertEquals("tuf@example.com", mail.getFrom()[0].toString());
			// One message names both recipients: the directory person's mail attribute and the
			// plain address, in list order.
			assertEquals("[mae@example.com, ops@example.com]", Arrays.asList(mail.getAllRecipients()).toString());
			// The subject is the severity, the application and the event's third argument.
			assertEquals("FATAL p8mail Payroll", mail.getSubject());
			MimeMultipart outer = (MimeMultipart) mail.getContent();
			// The outer multipart's first part is itself multipart, and its first part holds the
			// HTML body.
			BodyPart html = ((MimeMultipart) outer.getBodyPart(0).getContent()).getBodyPart(0);
			assertTrue(html.isMimeType("text/html"));
			// The method name comes first, and the markup in the message is kept as written.
			assertTrue(((String) html.getContent()).startsWith("run the <b>payroll</b> run failed"));
		} finally {
			System.clearProperty("mail.smtp.host");
			System.clearProperty("mail.smtp.port");
			smtp.stop();
			ldap.delete(dn);
		}
	}
}
