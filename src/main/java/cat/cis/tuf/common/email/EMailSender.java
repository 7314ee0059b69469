package cat.cis.tuf.common.email;

import javax.mail.Transport;

/**
 * Class: EMailSender<br>
 * Description: This provides a base abstraction for the type of email delivery TUF wants to
 * implement.
 * 
 */
public abstract class EMailSender {
    
    /**
     * A synchronous email sender.
     */
    public static final EMailSender SYNC = new SynchronousEMailSender();
    
    /**
     * An asynchronous email sender.
     */
    public static final EMailSender ASYNC = new AsynchronousEMailSender();
    
    /**
     * Performs the email sending operation.
     * 
     * @param doc
     *            The email document to send.
     */
    protected void doSend(EMailDocument doc) throws EMailException {
        // getMessage builds a new message each time, so resending the same document rebuilds its
        // headers, date and session. Transport.send uses that message's session.
        try {
            Transport.send(doc.getMessage());
        } catch (Exception e) {
            throw new EMailException(e);
        }
    }
    
    /**
     * Sends the email document using the specific type of underlying implementation.
     * 
     * @param doc
     *            The email document to send.
     * @throws EMailException
     *             on any error resulting in a failure to send the email document.
     */
    public abstract void send(EMailDocument doc) throws EMailException;
}
