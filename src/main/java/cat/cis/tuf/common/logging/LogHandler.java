package cat.cis.tuf.common.logging;

/**
 * Base for handlers that write events. LoggerConfiguration builds handlers with the no-argument
 * constructor and then sets the configuration.
 */
public abstract class LogHandler implements Writeable {

	/**
	 * The LoggerConfiguration associated to this handler.
	 *
	 * @see cat.cis.tuf.common.logging.LoggerConfiguration
	 */
	private LoggerConfiguration config = null;

	/**
	 * Constructor of the LogHandler.
	 */
	public LogHandler() {
		super();
	}

	/**
	 * Returns the LoggerConfiguration associated with this handler.
	 *
	 * @return LoggerConfiguration
	 */
	public LoggerConfiguration getConfiguration() {
		// This is null until setConfiguration has been called.
		return config;
	}

	/**
	 * Releases the LogHandler
	 */
	public void release() {
	}

	/**
	 * Sets the LoggerConfiguration for this handler
	 */
	public void setConfiguration(LoggerConfiguration lc) {
		config = lc;
	}

	/**
	 * Writes the specified event.
	 */
	public abstract void write(Event ev);
} // LogHandler
