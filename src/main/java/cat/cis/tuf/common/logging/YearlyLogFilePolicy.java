/*
 * Log file policy that starts a new log file each calendar year. getLogStream reuses the cached
 * writer stored under the current file name. It drops that writer when it reports an error or when
 * the year has turned. Otherwise it opens the year's file for appending, caches the writer under
 * the file name and purges expired logs.
 */
package cat.cis.tuf.common.logging;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class YearlyLogFilePolicy extends LogFilePolicy {
    
    public YearlyLogFilePolicy(LoggerConfiguration lc) {
        super(lc);
    }

    protected int getCalendarIncrement() {
        return Calendar.YEAR;
    }
    
    protected void incrementCalendar(Calendar cal, int offset) {
        // Steps back offset years, then snaps to January 1: offset 0 gives the first day of this
        // year, and offset 2 gives the first day of two years ago.
        cal.add(getCalendarIncrement(), -1 * offset);
        cal.set(Calendar.MONTH, Calendar.JANUARY);
        cal.set(Calendar.DAY_OF_MONTH, 1);
    }
    
    protected PrintWriter getLogStream() {
        PrintWriter pw = null;
        try {
            pw = (PrintWriter)getWriters().get(getFilename());
            if( pw.checkError() ) {
                pw.close();
                pw = null;
            }
        }
        catch(NullPointerException npe) {
            pw = null;
        }
        GregorianCalendar today = LogFileCalendar.getToday();
        if( isNewLogFileNeeded(today) && pw != null ) { 
            pw.close(); 
            getWriters().remove(getFilename());
            pw = null; 
        }
        if( pw == null ) {
            try {
                // Offset 0 names the current year's file, and that name is also the cache key for
                // later calls.
                setFilename(getFullyQualifiedFilename(0));
                // Append mode with autoflush, so a restart in the same year continues the existing
                // file.
                pw = new PrintWriter(new FileWriter(getFilename(), true), true);
                setLastLog(today);
                getWriters().put(getFilename(), pw);
                purgeExpiredLogs();
            } 
            catch (IOException e) {
                System.err.println(new StringBuffer("LogFilePolicy::getLogStream : Can't open the log file: ").append(getFilename()).append(" , Exception: ").append(e).toString());
                pw = null;
            }
        }
        return pw;
    }
}
