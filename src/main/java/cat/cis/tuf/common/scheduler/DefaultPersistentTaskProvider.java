/*
 * Persistent-task provider whose iterator is always empty, so loading tasks from it restores none.
 */
package cat.cis.tuf.common.scheduler;

import java.util.ArrayList;
import java.util.Iterator;

public class DefaultPersistentTaskProvider extends PersistentTaskProvider {

	@Override
	public Iterator getPersistentTasks() throws SchedulerException {
		// Each call builds a new empty list, so callers never share iterator state.
		ArrayList l = new ArrayList();
		return l.iterator();
	}

}
