package cat.cis.tuf.security.pub.local.cws;

import cat.cis.tuf.security.pub.local.SecurityTokenParser;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Parses the security token attributes into a map of name value pairs.
 *
 */
public class CWSSecurityTokenParser implements SecurityTokenParser {

    /** Identifies the start of the extra attributes in the token value. */
    private static final String EXTRA_BEGIN_DELIMITER = "{";

    /** To identify the end of the extra attributes in the token value. */
    private static final char EXTRA_END_DELIMITER = '}';

    /** The names or identities of the attributes maintained in the token */
    private static final String ATTRIBUTE_NAMES[] = {
        CWSTokenAttributes.USER_ID,
        CWSTokenAttributes.USER_DN,
        CWSTokenAttributes.USER_CN,
        CWSTokenAttributes.IP_ADDRESS,
        CWSTokenAttributes.EXTRA,
        CWSTokenAttributes.AUTH_OUT,
        CWSTokenAttributes.IDLE_OUT,
        CWSTokenAttributes.IDLE_INC,
        CWSTokenAttributes.HASH_SECRET,
        CWSTokenAttributes.VERSION
    };

    /**
     * Array of flags identifying which attribute values to check for invalid
     * charaacters.
     */
    private static final boolean PRINTABLE_ASCII_ONLY[] = {
        false, false, false, false, false, false, false, false, true, false
    };

    /**
     * Returns a string without the ISO control chars.
     */
    private String stripISOControlChars(String value) {
        StringBuffer codedHashBuffer = new StringBuffer();
        int valueLen = value.length();
        for (int i = 0; i < valueLen; i++) {
            if (!Character.isISOControl(value.charAt(i))) {
                codedHashBuffer.append(value.charAt(i));
            }
        }
        return codedHashBuffer.toString();
    }

    /* (non-Javadoc)
     * @see cat.cis.tuf.security.pub.local.SecurityTokenParser#
     *                        getAttributes(java.lang.String)
     */
    public Map getAttributes(String tokenValue) {

        // NOTES:
        // The attribute values are positional and are separated from each
        // other by the <delimiter>.
        // The last value expected is the signature.
        // Note, the content of the extra attribute value is not validated and
        // could contain the delimiter character causing the data obtained from
        // the security token to not be accurate.

        Hashtable tokenValues = new Hashtable();

        if (tokenValue != null) {

            StringBuffer tokenData = new StringBuffer();

            // split with a negative limit keeps empty fields, so every value stays at its
            // position: "a||c" gives "a", "" and "c".
            Iterator tokenizer = Arrays.asList(
                tokenValue.split("\\" + CWSTokenAttributes.DELIMITER, -1)).iterator();

            String value = null;

            // Names, flags and token fields are matched by index. ATTRIBUTE_NAMES and
            // PRINTABLE_ASCII_ONLY must keep the same length and order, and only the hash secret
            // field is stripped.
            int attrCount = ATTRIBUTE_NAMES.length;

            // The index of the current attribute being evaluated.
            int i = 0;

            while (tokenizer.hasNext()) {

                value = (String)tokenizer.next();

                if (i < attrCount) {

                    // NOTE: The token attribute name and index must match.
                    if (PRINTABLE_ASCII_ONLY[i]) {
                        // The stripped value is also what goes into the token data below, so the
                        // text used for signature checking holds it without control characters.
                        value = stripISOControlChars(value);
                    }

                    tokenValues.put(ATTRIBUTE_NAMES[i], value);

                    // NOTE: Use == for address matching for best performance.
                    if (ATTRIBUTE_NAMES[i] == CWSTokenAttributes.EXTRA) {
                        // The identity test holds only while the array entry is the
                        // CWSTokenAttributes.EXTRA constant itself.
                        parseExtraAttributes(tokenValues, value);
                    }

                } else if (!tokenizer.hasNext()) {
                    // We are processing the last known attribute without an
                    // attribute name.  The value must be the token
                    // signature.
                    tokenValues.put(
                        CWSTokenAttributes.SIGNATURE,
                        stripISOControlChars(value)
                    );
                    // The signature is left out of the token data. Fields past the known names
                    // that are not last are still appended below, but get no name.
                    break;
                }

                // Capture the user data portion of the token.
                if (i > 0) {
                    tokenData.append(CWSTokenAttributes.DELIMITER);
                }
                tokenData.append(value);

                // Increment the attribute count.
                i++;
            }

            // For "a|b|c|d|e|f|g|h|i|j|S" the token data is "a|b|c|d|e|f|g|h|i|j" and the
            // signature is "S". With ten or fewer fields no signature entry is stored.
            tokenValues.put(CWSTokenAttributes.TOKEN_DATA, tokenData.toString());
        }

        return tokenValues;
    }

    /**
     * Parses the extra attributes from the token value, if they exist.
     *
     * @param attributes The security token attributes map.
     * @param extra The extra data from the token.
     */
    private void parseExtraAttributes(Map attributes, String extra) {

        if (extra != null) {

            String extraData = null;

            String extraName = null;

            String extraValue = null;

            int bracketPos = -1;

            StringTokenizer st
                = new StringTokenizer(
                    extra,
                    EXTRA_BEGIN_DELIMITER
                );

            while (st.hasMoreTokens()) {

                // For "{n}v{m}w" the segments are "n}v" and "m}w", giving n=v and m=w. Text before
                // the first "{" forms a segment of its own.
                extraData = st.nextToken();

                bracketPos = extraData.indexOf(EXTRA_END_DELIMITER);

                if (bracketPos <= 0) {
                    // There is not an end delimiter or an attribute name does
                    // not exist.
                    break;
                }

                extraName = extraData.substring(0, bracketPos);

                extraValue = extraData.substring(bracketPos + 1);

                // Extra names share the map with the positional attributes and replace any value
                // already stored under the same name.
                attributes.put(extraName, extraValue);
            }
        }
    }
}
