/*
 * Runs the logging subsystem end to end: events are dispatched on the dispatcher's thread and
 * written by the handlers each LoggerConfiguration lists per severity. LogFiles.start gives the
 * whole class one dispatcher under a fresh temp root, destroyed after the last test. Most tests
 * register their own application with its own logFileRoot, so each test has its own folder under
 * logs/. Writing is asynchronous, so tests wait with LogFiles.await before looking at files.
 */
package cat.cis.tuf.common.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cat.cis.tuf.common.util.CodingErrorEvent;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Properties;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class LoggingTest {

	private static File root;

	@BeforeClass
	public static void start() throws Exception {
		root = LogFiles.start();
	}

	@AfterClass
	public static void stop() {
		EventDispatcher.getCurrent().destroy();
	}

	@Test
	public void eventsAreWrittenToTheDailyFileAndReadBackBySeverity() throws Exception {
		// The "tuf" configuration exists from the dispatcher's own initialization; it is not
		// registered here.
		LoggerConfiguration tuf = EventDispatcher.getCurrent().getConfiguration("tuf");
		new WarningEvent("tuf", 7, "LoggingTest", "daily", "a daily warning");
		new InformationalEvent("tuf", 8, "LoggingTest", "daily", "a daily note");

		// The same handler is read for both severities; read filters by severity, so the note must
		// be absent from the warning lines.
		FileLogHandler handler = LogFiles.fileHandler(tuf, Severity.WARNING);
		Vector warnings = LogFiles.await(handler, Severity.WARNING, "a daily warning");
		LogFiles.await(handler, Severity.INFORMATIONAL, "a daily note");
		for (int i = 0; i < warnings.size(); i++) {
			assertFalse(((String) warnings.elementAt(i)).indexOf("a daily note") >= 0);
		}
		String today = new SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
		// Daily files are named yyyyMMdd.log under logs/ and the logFileRoot, here tuf.
		assertTrue(new File(root, "logs/tuf/" + today + ".log").exists());
	}

	@Test
	public void monthlyLogIsReadBackFromTheFileItWasWrittenTo() throws Exception {
		LoggerConfiguration lc = LogFiles.register("monthly", new String[][] {
			{"WARNING", "cat.cis.tuf.common.logging.FileLogHandler"},
			{"FileLogHandler.logFileRoot", "monthly"},
			{"FileLogHandler.logFilePolicy", "cat.cis.tuf.common.logging.MonthlyLogFilePolicy"}});
		new WarningEvent("monthly", 0, "LoggingTest", "monthly", "a monthly warning");

		LogFiles.await(LogFiles.fileHandler(lc, Severity.WARNING), Severity.WARNING, "a monthly warning");
		// The monthly policy writes a month's events to the file named for its first day: yyyyMM
		// followed by 01.log.
		String first = new SimpleDateFormat("yyyyMM").format(new java.util.Date()) + "01.log";
		// Taking list()[0] relies on this folder holding only the one monthly file.
		assertEquals(first, new File(root, "logs/monthly").list()[0]);
	}

	@Test
	public void expiredFilesArePurgedWhenANewFileIsOpened() throws Exception {
		File dir = new File(root, "logs/purge");
		dir.mkdirs();
		// With a retention of 3 days, the file from 5 days ago is outside the window and the one
		// from yesterday is inside it.
		File old = new File(dir, day(-5) + ".log");
		File recent = new File(dir, day(-1) + ".log");
		old.createNewFile();
		recent.createNewFile();
		LoggerConfiguration lc = LogFiles.register("purge", new String[][] {
			{"WARNING", "cat.cis.tuf.common.logging.FileLogHandler"},
			{"FileLogHandler.logFileRoot", "purge"},
			{"FileLogHandler.logFileRetention", "3"}});
		// Purging happens when the handler opens today's file, which this first warning makes it
		// do.
		new WarningEvent("purge", 0, "LoggingTest", "purge", "opens today's file");

		LogFiles.await(LogFiles.fileHandler(lc, Severity.WARNING), Severity.WARNING, "opens today's file");
		assertFalse(old.exists());
		assertTrue(recent.exists());
	}

	@Test
	public void eachSeverityGoesOnlyToItsHandlers() throws Exception {
		LoggerConfiguration lc = LogFiles.register("routing", new String[][] {
			{"FATAL", "cat.cis.tuf.common.logging.FileLogHandler"},
			{"INFORMATIONAL", "cat.cis.tuf.common.logging.NullLogHandler"},
			{"FileLogHandler.logFileRoot", "routing"}});
		// WARNING lists no handler, so the configuration does not include it and the warning below
		// goes nowhere.
		assertFalse(lc.includes(Severity.WARNING));
		new WarningEvent("routing", 0, "LoggingTest", "route", "dropped");
		new InformationalEvent("routing", 0, "LoggingTest", "route", "discarded");
		// Casting null to String selects the FatalEvent constructor whose last parameter is a
		// String.
		new FatalEvent("routing", 0, "LoggingTest", "route", "kept", (String) null);

		LogFiles.await(LogFiles.fileHandler(lc, Severity.FATAL), Severity.FATAL, "kept");
		File[] files = new File(root, "logs/routing").listFiles();
		// Only the FATAL file handler writes into logs/routing; the INFORMATIONAL event went to
		// NullLogHandler.
		String text = new String(Files.readAllBytes(files[0].toPath()));
		assertTrue(text.indexOf("kept") > 0);
		assertFalse(text.indexOf("dropped") > 0 || text.indexOf("discarded") > 0);
	}

	@Test
	public void codingErrorEventsAreLogged() throws Exception {
		new CodingErrorEvent("tuf", 0, "at Somewhere.wrong(Somewhere.java:1)");

		LoggerConfiguration tuf = EventDispatcher.getCurrent().getConfiguration("tuf");
		// The severity is looked up by name; the "tuf" configuration has a file handler for it.
		Severity codingError = Severity.getSeverity("CODING_ERROR");
		LogFiles.await(LogFiles.fileHandler(tuf, codingError), codingError, "Somewhere.wrong");
	}

	@Test
	public void httpLogHandlerPostsTheFormattedEventToItsUrl() throws Exception {
		final StringBuffer received = new StringBuffer();
		// The JDK HTTP server binds a free loopback port; the handler records the method and body,
		// then wakes the waiting test thread.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/log", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				InputStream in = exchange.getRequestBody();
				synchronized (received) {
					received.append(exchange.getRequestMethod()).append(' ').append(new String(in.readAllBytes(), "UTF-8"));
					received.notifyAll();
				}
				// A length of -1 sends the 200 status with no response body.
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
		});
		server.start();
		try {
			LogFiles.register("http", new String[][] {{"WARNING", "cat.cis.tuf.common.logging.HttpLogHandler"}});
			final URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/log");
			// PostedEvent logs itself in its constructor, and HttpLogHandler posts the formatter's
			// output to getPostURL.
			new PostedEvent(url);
			synchronized (received) {
				// Waits up to 50 times 100 ms on the same monitor the server thread notifies,
				// rechecking whether anything arrived.
				for (int i = 0; i < 50 && received.length() == 0; i++) {
					received.wait(100);
				}
			}
			assertEquals("POST op=add&name=x", received.toString());
		} finally {
			server.stop(0);
		}
	}

	/**
	 * Names a daily log file for today shifted by offset days, in the same yyyyMMdd form the
	 * handler uses.
	 */
	private static String day(int offset) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, offset);
		return new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
	}

	/**
	 * A URLPostableEvent with a fixed URL and a formatter that returns a fixed form body, so the
	 * posted text is known exactly.
	 */
	private static class PostedEvent extends Event implements URLPostableEvent {
		private final URL url;

		PostedEvent(URL url) {
			super("http", 0, "LoggingTest", Severity.WARNING);
			this.url = url;
			// log() runs last, after url is set, so the handler never reads a null URL.
			log();
		}

		public URL getPostURL() {
			return url;
		}

		public EventFormatter getFormatter() {
			return new EventFormatter() {
				public String format(Event ev) {
					return "op=add&name=x";
				}
			};
		}
	}

	@Test
	public void handlersListedAfterACommaAndASpaceAreCreated() {
		Properties p = new Properties();
		// The two class names are separated by a comma and a space; both handlers must be created,
		// so the space must not spoil the second name.
		p.setProperty("WARNING", "cat.cis.tuf.common.logging.NullLogHandler, cat.cis.tuf.common.logging.FileLogHandler");
		Vector handlers = new LoggerConfiguration("spaced", p).getLogHandlers(Severity.WARNING);
		assertEquals(2, handlers.size());
		assertTrue(handlers.elementAt(1) instanceof FileLogHandler);
	}
}
