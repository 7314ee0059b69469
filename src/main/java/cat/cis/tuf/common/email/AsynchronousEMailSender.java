/*
 * Sends an email document on a new thread named TUF-EMailSender, so send returns at once and never
 * passes delivery errors to its caller.
 */
package cat.cis.tuf.common.email;

import cat.cis.tuf.common.logging.FatalEvent;

public class AsynchronousEMailSender extends EMailSender {
    
    public void send(final EMailDocument doc) {
        Thread thd = new Thread(new Runnable() {
            public void run() {
                try {
                    doSend(doc);
                } catch (Exception me) {
                    // No caller is left to catch errors, so they are logged as a FatalEvent
                    // instead.
                    new FatalEvent("tuf", 0, "AynchronousEMailSender", "send",
                            "An unhandled exception occurred sending an async email.", me);
                }
            }
        }, "TUF-EMailSender");
        thd.start();
    }
}
