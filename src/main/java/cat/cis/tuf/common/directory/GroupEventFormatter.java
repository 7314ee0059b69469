/*
 * Renders a group write event as one ampersand-joined line of five name=value pairs.
 */
package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.logging.Event;
import cat.cis.tuf.common.logging.EventFormatter;

public class GroupEventFormatter implements EventFormatter {

    public String format(Event ev) {
        // Only GroupWriteEvent is accepted; any other Event fails this cast with a
        // ClassCastException.
        GroupWriteEvent e = (GroupWriteEvent)ev;
        StringBuffer sb = new StringBuffer();
        sb.append("grpOper=");
        sb.append(e.getGrpOper());
        sb.append("&grpName=");
        sb.append(e.getGrpName());
        sb.append("&memberUID=");
        sb.append(e.getMemberUID());
        sb.append("&ownerUID=");
        sb.append(e.getOwnerUID());
        sb.append("&ownerIP=");
        // Values are appended unchanged and null ones print as null, e.g.
        // grpOper=add&grpName=g1&memberUID=u1&ownerUID=o1&ownerIP=null.
        sb.append(e.getOwnerIP());
        return sb.toString();
    }

};
