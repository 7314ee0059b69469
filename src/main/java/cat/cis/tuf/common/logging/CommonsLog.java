package cat.cis.tuf.common.logging;

import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A commons-logging Log that writes as TUF events. After register(category, application) the
 * loggers of that category, and of the categories under it, log as events of the application;
 * other categories log as events of "tuf".
 */
public class CommonsLog implements Log {

	private static final Hashtable APPLICATIONS = new Hashtable();

	private String name = null;

	public CommonsLog(String name) {
		this.name = name;
	}

	/**
	 * Makes commons-logging create CommonsLog loggers and routes the category to the application.
	 */
	public static void register(String category, String application) {
		APPLICATIONS.put(category, application);
		LogFactory.getFactory().setAttribute(Log.class.getName(), CommonsLog.class.getName());
	}

	/**
	 * The application of the longest registered category that this logger's name starts with.
	 */
	private String getApplication() {
		String application = "tuf";
		int length = -1;
		for (Enumeration e = APPLICATIONS.keys(); e.hasMoreElements();) {
			String category = (String) e.nextElement();
			if (name.startsWith(category) && category.length() > length) {
				application = (String) APPLICATIONS.get(category);
				length = category.length();
			}
		}
		return application;
	}

	private boolean isEnabled(Severity severity) {
		LoggerConfiguration cfg = EventDispatcher.getCurrent().getConfiguration(getApplication());
		if (cfg == null) {
			cfg = EventDispatcher.getCurrent().getConfiguration("tuf");
		}
		return cfg != null && cfg.includes(severity);
	}

	public boolean isTraceEnabled() {
		return isEnabled(Severity.DEBUG);
	}

	public boolean isDebugEnabled() {
		return isEnabled(Severity.DEBUG);
	}

	public boolean isInfoEnabled() {
		return isEnabled(Severity.INFORMATIONAL);
	}

	public boolean isWarnEnabled() {
		return isEnabled(Severity.WARNING);
	}

	public boolean isErrorEnabled() {
		return isEnabled(Severity.FATAL);
	}

	public boolean isFatalEnabled() {
		return isEnabled(Severity.FATAL);
	}

	public void trace(Object message) {
		debug(message, null);
	}

	public void trace(Object message, Throwable t) {
		debug(message, t);
	}

	public void debug(Object message) {
		debug(message, null);
	}

	public void debug(Object message, Throwable t) {
		new DebugEvent(getApplication(), 0, name, "log", String.valueOf(message), t);
	}

	public void info(Object message) {
		info(message, null);
	}

	public void info(Object message, Throwable t) {
		new InformationalEvent(getApplication(), 0, name, "log", t == null ? String.valueOf(message) : message + " " + t);
	}

	public void warn(Object message) {
		warn(message, null);
	}

	public void warn(Object message, Throwable t) {
		new WarningEvent(getApplication(), 0, name, "log", String.valueOf(message), t);
	}

	public void error(Object message) {
		error(message, null);
	}

	public void error(Object message, Throwable t) {
		new FatalEvent(getApplication(), 0, name, "log", String.valueOf(message), t);
	}

	public void fatal(Object message) {
		fatal(message, null);
	}

	public void fatal(Object message, Throwable t) {
		error(message, t);
	}
}
