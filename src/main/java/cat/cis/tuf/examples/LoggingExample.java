/*
 * Runs the services against a throwaway application root. The two system properties are set before
 * the registry initializes, and the three events go to the event dispatcher. The example then
 * polls the first WARNING handler of the tuf configuration until the three example lines turn up
 * or about five seconds pass.
 */
package cat.cis.tuf.examples;

import cat.cis.tuf.common.logging.EventDispatcher;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.FileLogHandler;
import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.LoggingService;
import cat.cis.tuf.common.logging.Severity;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.registry.Registry;
import cat.cis.tuf.common.service.ServiceLocatorService;
import cat.cis.tuf.common.util.CommonUtilService;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Starts the core services as an application does, logs a few events, prints the lines of
 * today's log file that hold them, then shuts the services down.
 */
public class LoggingExample {

    public static void main(String[] args) throws Exception {
        // createTempFile reserves a unique name; deleting that file and making a directory in its
        // place gives a fresh, empty directory to use as the root.
        File root = File.createTempFile("tuf-example", "");
        root.delete();
        root.mkdirs();
        // Set before initialize, so they are in place when the services start.
        System.setProperty("tuf.environment", "dev");
        System.setProperty("tuf.appFiles.rootDirectory", root.getAbsolutePath());

        Registry registry = Registry.getDefault();
        registry.addService(new LoggingService());
        registry.addService(new CommonUtilService());
        registry.addService(new ServiceLocatorService());
        registry.initialize(null);

        new InformationalEvent("example", 1, "LoggingExample", "main", "Hello from the example.");
        new WarningEvent("example", 2, "LoggingExample", "main", "Something to look at.");
        new FatalEvent("example", 3, "LoggingExample", "main", "A failure, with the caller's stack.", (String) null);

        // Casts the first WARNING handler to FileLogHandler; a configuration whose first warning
        // handler is of another class throws ClassCastException here.
        FileLogHandler handler = (FileLogHandler) EventDispatcher.getCurrent().getConfiguration("tuf")
            .getLogHandlers(Severity.WARNING).firstElement();
        // Events are written by the dispatcher's own thread; wait until the last one is in the file.
        Vector lines = new Vector();
        // Polls at most 50 times, 100 ms apart (about 5 seconds), and stops once three matching
        // lines are found; each pass rebuilds the list so that no line is counted twice.
        for (int i = 0; i < 50 && lines.size() < 3; i++) {
            Thread.sleep(100);
            lines = new Vector();
            Enumeration severities = Severity.elements();
            while (severities.hasMoreElements()) {
                Enumeration e = handler.read((Severity) severities.nextElement(), 0).elements();
                while (e.hasMoreElements()) {
                    String line = (String) e.nextElement();
                    // Keeps lines holding the word example between spaces anywhere after their
                    // first character.
                    if (line.indexOf(" example ") > 0) {
                        lines.add(line);
                    }
                }
            }
        }
        // Shows the first entry under logs/tuf in the root; listFiles returns null if that
        // directory does not exist yet.
        System.out.println("Log file " + new File(root, "logs/tuf").listFiles()[0] + ":");
        for (int i = 0; i < lines.size(); i++) {
            System.out.println("  " + lines.elementAt(i));
        }
        registry.destroy();
    }
}
