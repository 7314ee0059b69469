/*
 * Checks the save life cycle of PersistentObject through Item, which counts its insert and update
 * calls and can simulate a failing back end. save() inserts a new object, updates an old one and
 * skips both when no tracked property changed. A failed save keeps the changes pending.
 */
package cat.cis.tuf.common.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class PersistentObjectTest {

	/**
	 * insert() and update() are the hooks that save() calls, and setting down makes update()
	 * throw.
	 */
	static class Item extends PersistentObject {
		int inserts, updates;
		boolean down;
		protected void insert() { inserts++; }
		protected void update() throws PersistenceException {
			if (down) throw new PersistenceException("back-end down");
			updates++;
		}
	}

	@Test
	public void saveInsertsANewObjectThenUpdatesItOnlyWhenChanged() throws Exception {
		Item item = new Item();
		assertTrue(item.isNew());
		assertFalse(item.isChanged());
		// Nothing has changed yet, so save does not insert.
		item.save();
		assertEquals(0, item.inserts);

		item.setProperty("cn", "a");
		assertTrue(item.isChanged());
		item.save();
		assertEquals(1, item.inserts);
		assertFalse(item.isNew());
		assertFalse(item.isChanged());
		assertEquals(0, item.getChangedPropertyCount());

		// Passing false sets sn without marking it changed, so the save after it calls neither
		// hook.
		item.setProperty("sn", "b", false);
		item.save();
		assertEquals(0, item.updates);
		item.setProperty("cn", "c");
		item.save();
		assertEquals(1, item.inserts);
		assertEquals(1, item.updates);
		assertEquals("c", item.getProperty("cn"));
	}

	@Test
	public void aFailedSaveLeavesTheObjectDirtyWithItsChanges() {
		Item item = new Item();
		// beOld makes the next save go to update().
		item.beOld();
		item.down = true;
		item.setProperty("cn", "a");
		// Setting cn back to null still leaves exactly one changed property, so repeated changes
		// to one property count once.
		item.setProperty("cn", null);
		try {
			item.save();
			fail("saved to a back-end that is down");
		} catch (PersistenceException expected) {
		}
		assertTrue(item.isChanged());
		assertEquals(1, item.getChangedPropertyCount());
		assertNull(item.getProperty("cn"));
	}

	@Test
	public void aDeserializedObjectIsStillNewAndUnchanged() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(new Item());
		out.close();
		// The copy read back from the stream is still new and has no changes.
		Item item = (Item) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertTrue(item.isNew());
		assertFalse(item.isChanged());
	}
}
