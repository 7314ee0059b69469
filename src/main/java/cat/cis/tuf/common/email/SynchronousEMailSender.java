package cat.cis.tuf.common.email;

/**
 * Class: SynchronousEMailSender<br>
 * Description: A synchronous email sender.
 * 
 */
public class SynchronousEMailSender extends EMailSender {
    
    /**
     * Runs on the caller's thread. Failures reach the caller as EMailException.
     */
    public void send(EMailDocument doc) throws EMailException {
        try {
            doSend(doc);
        } catch (Exception me) {
            throw new EMailException(me);
        }
    }
}
