package cat.cis.tuf.common.directory;

/**
 * Directory provider supporting Group-specific write events.
 */
public interface GroupDirectoryProvider extends DirectoryProvider {

  /**
   * Group calls this with "add" or "remove" after changing its member list. beClean clears the
   * queue.
   */
  void addWriteEvent(String operation, Group group, CWSPerson member); 

  void clearWriteEvents();
}
