package cat.cis.tuf.common.logging;

import cat.cis.tuf.common.util.TUFUtils;
import cat.cis.tuf.common.util.TempDirRootPolicy;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

/**
 * Starts logging under a temporary root and waits for the dispatcher's thread to write.
 */
public final class LogFiles {

	private LogFiles() {
	}

	/**
	 * Points the temp-dir root at a new folder and starts the dispatcher; returns the folder. A
	 * dispatcher already running (another test's site) is stopped first, so the files it holds open
	 * under the old root are closed.
	 */
	public static File start() throws Exception {
		if (EventDispatcher.getCurrent().getConfiguration("tuf") != null) {
			EventDispatcher.getCurrent().destroy();
		}
		final File root = Files.createTempDirectory("tuf-test").toFile();
		TUFUtils.getInstance().setTempDirRootPolicy(new TempDirRootPolicy() {
			public String getTempDirRoot() {
				return root.getAbsolutePath() + File.separator;
			}
		});
		EventDispatcher.getCurrent().initialize();
		return root;
	}

	/** Registers a configuration for the application with the given properties. */
	public static LoggerConfiguration register(String application, String[][] properties) {
		Properties p = new Properties();
		for (int i = 0; i < properties.length; i++) {
			p.setProperty(properties[i][0], properties[i][1]);
		}
		LoggerConfiguration lc = new LoggerConfiguration(application, p);
		EventDispatcher.register(lc);
		return lc;
	}

	/** The file handler configured for the severity. */
	public static FileLogHandler fileHandler(LoggerConfiguration lc, Severity severity) {
		return (FileLogHandler) lc.getLogHandlers(severity).firstElement();
	}

	/** Reads today's lines of the severity until one holds the text, for up to five seconds. */
	public static Vector await(Readable handler, Severity severity, String text) throws InterruptedException {
		Vector lines = new Vector();
		for (int i = 0; i < 100; i++) {
			lines = handler.read(severity, 0);
			for (int j = 0; j < lines.size(); j++) {
				if (((String) lines.elementAt(j)).indexOf(text) >= 0) {
					return lines;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + severity + " line with '" + text + "' in " + lines);
	}
}
