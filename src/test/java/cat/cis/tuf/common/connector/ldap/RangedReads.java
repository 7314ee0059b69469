/*
 * Lets the in-memory server answer ranged reads. processSearchRequest finds the first requested
 * attribute carrying ";range=", stores that name as a request property and widens the search to
 * the plain attribute. processSearchEntry reads the property back and cuts each returned entry's
 * values down to the slice that was asked for. The two hooks share state only through the property
 * keyed by RANGE, so an entry is left as it is when no property was stored.
 */
package cat.cis.tuf.common.connector.ldap;

import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSearchEntry;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSearchRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.SearchRequest;

import java.util.Arrays;

/**
 * Answers Active Directory's ranged reads on the in-memory server: a search asking for
 * "uniquemember;range=0-4999" reads the whole attribute, and each entry returns that slice of its
 * values as "uniquemember;range=0-4999", or as "uniquemember;range=0-*" when the slice is the last.
 */
final class RangedReads extends InMemoryOperationInterceptor {

	private static final String RANGE = ";range=";

	public void processSearchRequest(InMemoryInterceptedSearchRequest request) {
		String[] attributes = request.getRequest().getAttributeList().toArray(new String[0]);
		for (int i = 0; i < attributes.length; i++) {
			// Lowercasing lets ";Range=" match as well, and at > 0 requires an attribute name
			// before the option.
			int at = attributes[i].toLowerCase().indexOf(RANGE);
			if (at > 0) {
				request.setProperty(RANGE, attributes[i]);
				attributes[i] = attributes[i].substring(0, at);
				SearchRequest whole = request.getRequest().duplicate();
				whole.setAttributes(attributes);
				request.setRequest(whole);
				return;
			}
		}
	}

	public void processSearchEntry(InMemoryInterceptedSearchEntry result) {
		String ranged = (String) result.getProperty(RANGE);
		if (ranged == null) {
			return;
		}
		int at = ranged.toLowerCase().indexOf(RANGE);
		String name = ranged.substring(0, at);
		String[] bounds = ranged.substring(at + RANGE.length()).split("-");
		Entry entry = result.getSearchEntry().duplicate();
		String[] values = entry.hasAttribute(name) ? entry.getAttributeValues(name) : new String[0];
		int first = Integer.parseInt(bounds[0]);
		// With 5002 values, bounds "0-4999" give end = min(5000, 5002) = 5000, while "5000-*"
		// gives end = 5002, the rest of the values.
		int end = bounds[1].equals("*") ? values.length : Math.min(Integer.parseInt(bounds[1]) + 1, values.length);
		entry.removeAttribute(name);
		// When first lies at or past the last value, the attribute is simply dropped from the
		// entry.
		if (first < end) {
			// A slice that reaches the last value is labelled "*", so 5000-5001 becomes "5000-*".
			String last = (end == values.length) ? "*" : String.valueOf(end - 1);
			entry.addAttribute(name + RANGE + first + "-" + last, Arrays.copyOfRange(values, first, end));
		}
		result.setSearchEntry(entry);
	}
}
