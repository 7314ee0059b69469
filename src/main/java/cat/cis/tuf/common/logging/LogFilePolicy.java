package cat.cis.tuf.common.logging;

import cat.cis.tuf.common.util.TUFUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Base for date-based log file policies: subclasses choose the calendar field that starts a new
 * file and how an offset moves the date. Open writers are shared through a static table keyed by
 * full path, so policies naming the same file share one PrintWriter.
 */
public abstract class LogFilePolicy {

  /**
   * The LoggerConfiguration this LogFilePolicy reads its properties from.
   */
  private LoggerConfiguration config = null;

  /**
   * The LogFileExtension used for this LogFilePolicy.
   */
  private String logFileExtension = null;

  /**
   * The fully qualified fileName (including the path).
   */
  private String filename = null;

  /**
   * The last log written to the fileName.
   */
  private GregorianCalendar lastLog = new GregorianCalendar(1900, 0, 1);

  /**
   * The Writers hashtable is used to store PrintWriter objects for
   * different fileNames, there can exist only one PrintWriter for
   * a given fileName.
   */
  private static Hashtable Writers = new Hashtable();

  private static final String LOG_FILE_ROOT = "FileLogHandler.logFileRoot";
  private static final String LOG_FILE_EXT = "FileLogHandler.logFileExtension";
  private static final String RETENTION_PERIOD = "FileLogHandler.logFileRetention";
  private static final String LOG_FILE_POLICY = "FileLogHandler.logFilePolicy";
  private static final String SEPARATOR = System.getProperty("file.separator");

  // by default the maximum size of a single file is 2MB
  private static final long MAX_FILE_SIZE = 2*1024*1024;

  /**
   * Construct a new LogFilePolicy.
   */
  protected LogFilePolicy(LoggerConfiguration lc) {
    // The configuration is needed before any path is built, because the directory, extension and
    // retention all come from it.
    config = lc;
  }

  /**
   * Check the existence and the properties of the log directory. If the log
   * directory doesn't exist, it will be created. If there is a problem with
   * creating this directory or the directory is not writable, an appropriate
   * error message will be written to the standard error stream.
   */
  private void checkLogDirectory(String directory) {
    File file = new File(directory);
    // A path that exists as a plain file fails mkdirs below and is only reported, not replaced.
    // Writability is checked only for a directory created here.
    if (!(file.exists() && file.isDirectory())) {
      if (!file.mkdirs()) {
        System.err.println(new StringBuffer("Could not create the logging ").append("directory: ").append(directory).append(" in class LogFilePolicy.checkLogDirectory").toString());
      } else {
        if (file.canWrite()) {
          new SuccessEvent("tuf", 0, "LogFilePolicy", "checkLogDirectory", new StringBuffer().append("Created log directory: ").append(directory).toString());
        } else {
          System.err.println(new StringBuffer("Logging directory created but is not writeable: ").append(directory).append(" in class LogFilePolicy.checkLogDirectory").toString());
        }
      }
    }
  }

  /**
   * Returns true if the log file for the given offset exists in the
   * current log directory.
   */
  public boolean fileExists(int offset) {
    // The offset is applied by the subclass, so 1 means one day, month or other period back,
    // depending on the policy.
    return new File(getFullyQualifiedFilename(offset)).exists();
  }

  /**
   * This method verifies the size of the file.
   */
  public boolean fileParseable(int offset) {
    File file = new File(getFullyQualifiedFilename(offset));
    // The limit is 2 * 1024 * 1024 = 2,097,152 bytes. A missing file has length 0, so it also
    // counts as parseable.
    if( file.length() < MAX_FILE_SIZE ) return true;
    return false;
  }

  /**
   * Returns the calendar field that determines when a new log is generated.
   * If the subclass returns the MONTH field it will get a new log generated
   * every month.
   */
  protected abstract int getCalendarIncrement();

  /**
   * Returns the filename (a datestamp based on the logging policy minus
   * the root of the filename) given a date offset from today.
   *
   * @param offset - number of days/weeks/months from today. This bases
   * the Filename calculation on how the Calendar.MONTH field
   * is set (via the GetCalendarIncrement method).
   */
  public String getFilename(int offset) {
    // The date is taken from the current time on each call, so the same offset gives a different
    // name once the period rolls over.
    Calendar cal = Calendar.getInstance(Locale.getDefault());
    incrementCalendar(cal, offset);
    return getFilename(cal);
  }

  /**
   * Returns the filename given the correct calendar.
   */
  private String getFilename(Calendar cal) {
    // A new formatter on every call avoids sharing a SimpleDateFormat between callers.
    DateFormat formatter = createDateFormatter();
    // set the timezone to be the JVM's default timezone
    formatter.setTimeZone(TimeZone.getDefault());
    return formatter.format(cal.getTime());
  }

  /**
   * The subclass has to override this method if it needs a customized date format.
   */
  protected DateFormat createDateFormatter(){
    // With this default, one file per day is named like yyyyMMdd followed by the extension. A
    // subclass with a coarser period still gets the day digits unless it overrides this.
    return new SimpleDateFormat("yyyyMMdd", Locale.US);
  }

  /**
   * This method first calls the checkLogDirectory method which creates the log
   * directory if necessary then it calls calls the getFilename method to get
   * the current filename minus the root part of the name and finally it tags
   * the root to the filename and returns this complete fileName.
   */
  public String getFullyQualifiedFilename(int offset) {
    // check to see if the current date base filename path exists
    // if it doesn't, create it
    return new StringBuffer(String.valueOf(getLogDirectory())).append(getFilename(offset)).append(getLogFileExtension()).toString();
  }

  /**
   * This method first calls the checkLogDirectory method which creates the log
   * directory if necessary then it calls calls the getFilename method to get
   * the current filename minus the root part of the name and finally it tags
   * the root to the filename and returns this complete fileName.
   */
  public String getFullyQualifiedFilename(Calendar today) {
    // check to see if the current date base filename path exists
    // if it doesn't, create it
    return new StringBuffer(String.valueOf(getLogDirectory())).append(getFilename(today)).append(getLogFileExtension()).toString();
  }

  /**
   * Get the LogFilePolicy with the policy specified in the
   * LoggerConfiguration.  If there is no logFilePolicy specified in
   * the LoggerConfiguration, a DailyLogFilePolicy will be returned.
   * <p>
   * The logfile policy can be configured through the property file
   * for the logging classes.
   *
   * @param lc
   * @return A LogFilePolicy object as specified by the LoggerConfiguration.
   */
  public static LogFilePolicy getInstance(LoggerConfiguration lc) {
    // The property must name a class with a public constructor taking a LoggerConfiguration.
    String className = lc.getProperty(LOG_FILE_POLICY);
    // The daily policy is the result when the property is absent or when loading the named class
    // fails for any reason.
    LogFilePolicy policy = new DailyLogFilePolicy(lc);
    try {
      if (className != null) {
        Class policyClass = Class.forName(className);
        Constructor constructor = policyClass.getConstructor(new Class[] {
          LoggerConfiguration.class
        });
        policy = (LogFilePolicy) constructor.newInstance(new Object[] {
          (lc)
        });
      }
    } catch (Throwable t) {
      // Any Throwable, including a missing class or a constructor failure, is reported here, and
      // the daily default is still returned.
      new FatalEvent("tuf", 0, "LogFilePolicy", "getInstance", new StringBuffer().append("Can't instantiate a LogFilePolicy for ").append(lc).append(", ").append("Exception = ").append(t).toString(), t);
    }
    return policy;
  }

  /**
   * Returns the root directory where the logs are stored.
   *
   * @return String
   */
  protected String getLogDirectory() {
    // For example, a temp root "/tmp" and logFileRoot "tuf" with "/" as separator give
    // "/tmp/logs/tuf/". A null temp root makes the path start with the separator.
    StringBuffer sb = new StringBuffer();
    String root = TUFUtils.getInstance().getTempDirRoot();
    if (root != null) {
      sb.append(root);
    }
    sb.append(SEPARATOR);
    sb.append("logs");
    sb.append(SEPARATOR);
    root = config.getProperty(LOG_FILE_ROOT);
    if (root != null) {
      sb.append(root);
    }
    // the directory always ends with a separator
    sb.append(SEPARATOR);
    String dir = sb.toString();
    // before returning, make sure the directory exists and is writable
    checkLogDirectory(dir);
    return dir;
  }

  /**
   * Returns the filename extension as configured in the LoggerConfiguration.
   *
   * @return String
   */
  protected String getLogFileExtension() {
    // The extension is read once and cached, so later changes to the property are not seen. It
    // falls back to ".log".
    if (logFileExtension == null) {
      String extension = config.getProperty(LOG_FILE_EXT);
      logFileExtension = (extension == null) ? ".log" : extension;
    }
    return logFileExtension;
  }

  /**
   * Each fileName (the name of the file including the path, i.e, /mywork/foo.log) can
   * have only one PrintWriter opened to it at a time, thus the PrintWriter
   * is cached in the Writers Hashtable. This method returns the PrintWriter
   * for the current fileName.
   * <p>
   * The need for a new logfile for a new day, month, or year (etc) is checked
   * by comparing the last day, month, or year (etc) written to the log and the
   * current one. If they are not the same a new logfile is required and the
   * old logfile is closed. When a new logfile is opened, expired logfiles are
   * purged. Returns null if the logfile can't be opened.
   */
  protected PrintWriter getLogStream() {
    PrintWriter writer = null;
    try {
      // When no writer is cached for the current name, including the first call when filename is
      // null, checkError throws NullPointerException. That is caught below and treated as no
      // writer.
      writer = (PrintWriter) Writers.get(filename);
      // A writer that has hit an I/O error is closed and replaced rather than reused.
      if (writer.checkError()) {
        writer.close();
        writer = null;
      }
    } catch (NullPointerException npe) {
      writer = null;
    }
    GregorianCalendar today = LogFileCalendar.getToday();
    // On the first call the writer is already null, so a file is opened whatever the comparison
    // returns.
    if (isNewLogFileNeeded(today) && writer != null) {
      writer.close();
      Writers.remove(filename);
      writer = null;
    }
    if (writer == null) {
      try {
        filename = getFullyQualifiedFilename(today);
        // The file is opened in append mode with autoflush, so reopening the same day's file keeps
        // the earlier entries.
        writer = new PrintWriter(new FileWriter(filename, true), true);
        // lastLog is updated only after the file opened, so a failed open leaves the previous
        // period in place for the next check.
        setLastLog(today);
        Writers.put(filename, writer);
        // Old files are purged only when a new file is opened, not on every write.
        purgeExpiredLogs();
      } catch (IOException e) {
        System.err.println(new StringBuffer("LogFilePolicy::getLogStream : ").append("Can't open the log file: ").append(filename).append(" , Exception: ").append(e).toString());
        writer = null;
      }
    }
    return writer;
  }

  /**
   * Returns the lastLog calendar.
   */
  protected GregorianCalendar getLastLog() {
    return lastLog;
  }

  /**
   * The lastLog Calendar is the calendar for the day, month, year (etc) of
   * the last event logged.
   */
  protected void setLastLog(GregorianCalendar today) {
    lastLog = today;
  }

  /**
   * Compare the GregorianCalendar value of the last log written with the
   * GregorianCalendar value of today to get compare dates.
   */
  protected boolean isNewLogFileNeeded(GregorianCalendar today) {
    // The field from getCalendarIncrement is compared, and a full period or more since the last
    // log also starts a new file. lastLog starts at 1 January 1900.
    if (getLastLog().get(getCalendarIncrement()) != today.get(getCalendarIncrement())) {
      return true;
    }
    GregorianCalendar next = (GregorianCalendar) getLastLog().clone();
    next.add(getCalendarIncrement(), 1);
    if (!today.before(next)) {
      return true;
    }
    return false;
  }

  /**
   * Applies the offset to the given calendar.
   *
   * Subclasses implement this method to apply the offset to the correct Calendar field.
   */
  protected abstract void incrementCalendar(Calendar cal, int offset);

  /**
   * This method makes sure that there are no more then (max retention) files
   * found in the current log directory lying around.
   */
  protected void purgeExpiredLogs() {
    // retrieve all the files from the current log directory
    File file = new File(getLogDirectory());

    // see how many days we kept logfiles from
    int retain = 0;
    try {
      // A missing or non-numeric retention value becomes 0, and 0 disables purging.
      retain = new Integer(config.getProperty(RETENTION_PERIOD)).intValue();
    } catch (Exception e) {
      retain = 0;
    }

    // if the value specified is 0, this means there is no retention and we'll
    // keep ALL the historical log files, otherwise, we'll use the filename fileter to
    // throw out files which have expired according to user's given rentention
    // period.
    if (retain != 0) {
      FilePurgeFilter filter = new FilePurgeFilter(this, retain);
      // Which names are expired is decided by FilePurgeFilter from this policy and the retention
      // count.
      String filesToPurge[] = file.list(filter);
      // If the directory can't be listed, list returns null. The resulting NullPointerException is
      // caught below and reported as a FatalEvent.
      try {
        File theFile = null;
        for (int i = 0; i < filesToPurge.length; i++) {
          theFile = new File(getLogDirectory(), filesToPurge[i]);
          if (theFile.exists() && theFile.isFile()) {
            if (theFile.delete()) {
              new SuccessEvent("tuf", 0, "LogFilePolicy", "purgeExpiredLogs", new StringBuffer().append("Purged file ").append(theFile).toString());
            } else {
              new WarningEvent("tuf", 0, "LogFilePolicy", "purgeExpiredLogs", new StringBuffer().append("Failed to purge file ").append(theFile).toString());
            }
          }
        }
      } catch (Exception e) {
        new FatalEvent("tuf", 0, "LogFilePolicy", "purgeExpiredLogs", new StringBuffer().append("Unhandled exception purging expired logfiles, ").append("exception = ").append(e).toString());
      }
    }
  }

  /**
   * Releases the PrintWriter and removes it from the Writers
   * Hashtable.
   */
  public void release() {
    synchronized (this) {
      // getLogStream may open or rotate the file here when none is cached or the period changed.
      // That writer is then closed as well.
      PrintWriter pw = getLogStream();
      if (pw != null) {
        pw.close();
      }
      // Removing the entry lets the next getLogStream open a fresh writer for the same path.
      Writers.remove(filename);
    }
  }

  /**
   * Returns the Writers Hashtable.
   */
  protected static Hashtable getWriters() {
    return Writers;
  }

  /**
   * Returns the fully qualified fileName of the log file currently being used.
   */
  protected String getFilename() {
    return filename;
  }

  /**
   * Sets the fully qualified fileName (including the path).
   */
  protected void setFilename(String filename) {
    this.filename = filename;
  }

} // LogFilePolicy
