package cat.cis.tuf.common.logging;

import cat.cis.tuf.common.directory.Person;
import cat.cis.tuf.common.directory.PersonFactory;
import cat.cis.tuf.common.email.EMailDocument;
import cat.cis.tuf.common.email.EMailException;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Mails each event to the people of the distribution list. The configuration gives the sender
 * in EMailLogHandler.from and the comma separated logon ids of the recipients in
 * EMailLogHandler.distributionList; each logon id is resolved to a Person in the directory.
 */
public class EMailLogHandler extends LogHandler {

	/**
	 * The distribution list, resolved on first use.
	 */
	private Vector distList = null;

	/**
	 * The people the events are mailed to. Logon ids that the directory does not resolve are left
	 * out with a warning.
	 */
	protected synchronized Vector getDistributionList() {
		if (distList != null) {
			return distList;
		}
		Vector list = new Vector();
		String names = getConfiguration().getProperty("EMailLogHandler.distributionList");
		StringTokenizer st = new StringTokenizer((names == null) ? "" : names, ",");
		String logonId = null;
		while (st.hasMoreTokens()) {
			logonId = st.nextToken();
			try {
				Person p = PersonFactory.getInstance().getPersonByLogonId(logonId);
				if (p != null) {
					list.addElement(p);
				}
			}
			catch (Throwable t) {
				new WarningEvent(getConfiguration().getKey(), 0, "EMailLogHandler", "getDistributionList", new StringBuffer("Unable to resolve logonId '").append(logonId).append("': ").append(t).toString());
			}
		}
		distList = list;
		return list;
	}

	/**
	 * The mail of the event, without recipients: the event in mail form as plain text.
	 */
	protected EMailDocument getDocument(Event ev) {
		return new EMailDocument(getConfiguration().getProperty("EMailLogHandler.from"), getSubjectLine(ev), ev.toEmail());
	}

	/**
	 * The subject: the severity, the application and the class of the event.
	 */
	protected String getSubjectLine(Event ev) {
		return new StringBuffer().append(ev.getSeverity()).append(" ").append(ev.getApplication()).append(" ").append(ev.getClassName()).toString();
	}

	/**
	 * Mails the event to the distribution list; an empty list sends nothing.
	 */
	public void write(Event ev) {
		Vector list = getDistributionList();
		if (list.isEmpty()) {
			return;
		}
		EMailDocument doc = getDocument(ev);
		Enumeration enumeration = list.elements();
		while (enumeration.hasMoreElements()) {
			doc.addSendTO((Person) enumeration.nextElement());
		}
		try {
			doc.send();
		}
		catch (EMailException e) {
			throw new IllegalStateException("Could not mail the event: " + e);
		}
	}
}
