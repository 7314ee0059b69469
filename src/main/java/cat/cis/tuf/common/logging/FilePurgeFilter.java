package cat.cis.tuf.common.logging;

import java.io.File;
import java.io.FilenameFilter;
import java.text.DateFormat;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Filters a set of files by applying a <i>retain period</i> which describes
 * logically how many units we are keeping log files on hand for.
 * Implementations of this filter can then identify those files "less than"
 * the given upper bound and return them to the caller.
 *
 */
public class FilePurgeFilter implements FilenameFilter {

	/**
	 * The date representing the cutoff for this filter, or the absolute upper
	 * bound for which files matching the retain period we wish to identify.
	 */
	private String cutoff = null;
	/**
	 * The extension of the files we are currently purging.
	 */
	private String extension = null;
	/**
	 * Identifies the number of units to retain.  This will vary according to
	 * the implementation.  The default is set to seven (7).
	 *
	 * @see #DEFAULT_RETAIN_PERIOD
	 */
	private int retain = DEFAULT_RETAIN_PERIOD;
	/**
	 * The default set to seven (7).
	 *
	 * @see #retain
	 */
	private final static int DEFAULT_RETAIN_PERIOD = 7;

	/**
	 * Initializes the filter by setting up the upper bound as necessary. Once set this filter works against the fully qualified filename.
	 *
	 * @param policy The policy instance through which we can access the more complex functionality upon which this filter is dependent.
	 * @param retainPeriod The number of units to retain.
	 * @see LogFilePolicy#incrementCalendar
	 */
	public FilePurgeFilter(LogFilePolicy policy, int retainPeriod) {
		// The retain count is the offset passed to the policy's incrementCalendar(); the policy
		// decides the unit.
		this.retain = retainPeriod;
		this.extension = policy.getLogFileExtension();
		initialize(policy);
	}

	/**
	 * Returns <code>true</code> if the supplied file should be deleted and
	 * <code>false</code> otherwise.
	 *
	 * @param dir Not used.
	 * @param name The name of the file to test.
	 * @return <code>true</code> if the supplied file should be deleted and
	 * 	<code>false</code> otherwise.
	 */
	public boolean accept(File dir, String name) {

		// This is a plain string comparison. It follows time order only when names begin with the
		// zero-padded date in the formatter's pattern. A name made of the cutoff plus the
		// extension sorts after the cutoff, so the file for the cutoff unit itself is kept.
		if (name.endsWith(extension) && (name.compareTo(cutoff) <= 0))
			return (true);

		return (false);
	}

	/**
	 * For the hourly policy, incrementCalendar() subtracts, so a retain of 7 puts the cutoff 7
	 * hours before now.
	 */
	private void initialize(LogFilePolicy policy) {
		// Start with today's date regardless of the implementation.
		GregorianCalendar cal = LogFileCalendar.getToday();

		// Decrement to lookup the date to the cutoff point.
		policy.incrementCalendar(cal, retain);

		DateFormat formatter = policy.createDateFormatter();

		// Use the system's default time zone.
		formatter.setTimeZone(TimeZone.getDefault());

		// Format the cutoff date as a string.
		cutoff = formatter.format(cal.getTime());
	}
}
