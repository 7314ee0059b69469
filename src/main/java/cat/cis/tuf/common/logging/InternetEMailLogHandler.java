/*
 * Builds recipients and messages for log mail sent outside the internal network.
 * getDistributionList turns the comma-separated EMailLogHandler.distributionList property into
 * Person objects and caches them in a static field. getDocument wraps the event's message as HTML,
 * sent from the EMailLogHandler.from address.
 */
package cat.cis.tuf.common.logging;

import cat.cis.tuf.common.directory.CGDSPerson;
import cat.cis.tuf.common.directory.Person;
import cat.cis.tuf.common.directory.PersonFactory;
import cat.cis.tuf.common.email.EMailDocument;
import cat.cis.tuf.common.email.SimpleDataSource;

import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.activation.DataHandler;

/**
 * A variant of the EMailLogHandler class, used when sending messages
 * to Internet addresses (messages intended for a destination outside of the
 * internal network).
 *
 */
public class InternetEMailLogHandler extends EMailLogHandler {

	/**
	 * This list is shared by all instances. It stays null until a build succeeds, so an uncached
	 * result is rebuilt on the next call.
	 */
	private static volatile Vector DistList = null;

	protected Vector getDistributionList() {

		if (DistList == null) {

			StringTokenizer st = new StringTokenizer(getConfiguration().getProperty("EMailLogHandler.distributionList"), ",");

			Vector list = new Vector();

			String logonId = null;
			while (st.hasMoreTokens()) {
				logonId = st.nextToken();
				try {
					// Resolve each entry to a Person; entries that cannot be
					// resolved are treated as internet email addresses.
					list.addElement(
						PersonFactory.getInstance().getPersonByLogonId(logonId));
				}
				catch (Throwable t) {
					new WarningEvent(
						getConfiguration().getKey()
						, 0
						, "EMailLogHandler"
						, "getDistributionList"
						, new StringBuffer("Unable to resolve logonId '").append(logonId).append("', using it as an internet email address.").toString());
					Person p = new CGDSPerson();
					p.setEmailId(logonId);
					list.add(p);
				}
			}

			// If the property is non-empty but yields no tokens (for example, only commas), an
			// empty list is returned and not cached. An empty property caches the empty list.
			if (list.isEmpty() && (getConfiguration().getProperty("EMailLogHandler.distributionList").length() > 0)) {

				return(new Vector());
			}
			DistList = list;
		}

		return (DistList);
	}

	protected EMailDocument getDocument(Event ev) {

		EMailDocument doc = new EMailDocument(
			getConfiguration().getProperty("EMailLogHandler.from")
			, getSubjectLine(ev)
			, "");

		// If SimpleDataSource throws UnsupportedEncodingException, the event's toEmail text is
		// used as the body instead of HTML.
		try {
				DataHandler handler = new DataHandler(
					new SimpleDataSource(
						ev.getMessage()
						, "text/html"));
				doc.setContent(handler);
		}
		catch (java.io.UnsupportedEncodingException uee) {
				doc.setContent(ev.toEmail());
		}

		return (doc);
	}
}
