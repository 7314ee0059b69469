/*
 * Extends the LDAP directory so that group membership changes are recorded. Callers queue one
 * GroupWriteEvent per change through addWriteEvent, and update logs the queued events only after
 * the inherited update returns. Logging does not empty the queue, so without clearWriteEvents
 * between updates earlier events are logged again.
 */
package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.persistence.Persistent;
import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.common.pool.PoolWrapper;

import java.util.Enumeration;
import java.util.Vector;

public class GroupV1LDAPDirectoryProvider 
    extends LDAPDirectory
    implements GroupDirectoryProvider {
        
     /**
      * Transient, so it is not serialized; getWriteEvents recreates it lazily after
      * clearWriteEvents or after deserialization.
      */
     private transient Vector writeEvents = null;
     
     public void addWriteEvent(String operName, Group g, CWSPerson p) {
         GroupWriteEvent ev = new GroupWriteEvent();
         ev.setGrpOper(operName);
         ev.setGrpName(g.getName());
         ev.setMemberUID(p.getLogonId());
         ev.setOwnerUID(getBindUID(g));
         // The no-argument event constructor does not log, so this event is sent only when update
         // runs.
         ev.setOwnerIP(GroupModificationContext.getCurrent().getIPAddress());
         getWriteEvents().add(ev);
     }
     
     private String getBindUID(Group g) {
         // The context's bind UID wins. Otherwise the first pool whose name equals the group's
         // schema pool supplies its user property, and the result is null when no pool matches.
         String bindUID = GroupModificationContext.getCurrent().getBindUID();
         if (bindUID == null) {
             String poolName = g.getSchema().getPool();
             Enumeration pools = PoolManager.getCurrent().getPools();
             while(pools.hasMoreElements() && bindUID == null) {
                 PoolWrapper p = (PoolWrapper)pools.nextElement();
                 if (p.getName().equals(poolName)) {
                     bindUID = (String)p.getProperties().get("user");
                 }
             }
         }
         return bindUID;
     }
     
     public void clearWriteEvents() {
         writeEvents = null;
     }
     
     private Vector getWriteEvents() {
         if (writeEvents == null) {
             writeEvents = new Vector();
         }
         return writeEvents;
     }
     
     private void logWriteEvents() {
         Enumeration enumeration = getWriteEvents().elements();
         while (enumeration.hasMoreElements()) {
             GroupWriteEvent ev = (GroupWriteEvent) enumeration.nextElement();
             ev.log();
         }        
     }

     public void update(Persistent persistent) throws DirectoryException {
         // If the inherited update throws, the queued events are not logged.
         super.update(persistent);
         logWriteEvents();
     }     
     
}
