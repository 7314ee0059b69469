/*
 * Exercises Sorter, which orders arrays, Vectors and Lists of Item by the value a named
 * no-argument method returns, compared with the given comparator. The last constructor argument
 * picks ascending (true) or descending (false) order. Item offers its name, size, date and itself
 * as keys, and it is also a Comparator by size. The fixture items b, a and C get different orders
 * under each key, so each expected string shows which key was used.
 */
package cat.cis.tuf.common.util.sorting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class SorterTest {

	/**
	 * Implements the package's Comparator, so ObjectComparator can order items by size when the
	 * key is the item itself.
	 */
	public static class Item implements Comparator {
		private final String name;
		private final int size;
		private final Date when;

		Item(String name, int size, long when) {
			this.name = name;
			this.size = size;
			this.when = new Date(when);
		}

		public String getName() {
			return name;
		}

		public Integer getSize() {
			return new Integer(size);
		}

		public Date getWhen() {
			return when;
		}

		public Item getSelf() {
			return this;
		}

		/** Orders items by size. */
		public int compare(Object first, Object second) {
			// Negative, zero or positive as first is smaller, equal or larger: a (2) comes before
			// b (10), which comes before C (30).
			return ((Item) first).size - ((Item) second).size;
		}

		public String toString() {
			return name;
		}
	}

	private final Item b = new Item("b", 10, 3000);
	private final Item a = new Item("a", 2, 2000);
	/**
	 * The upper-case name tests StringComparator(true): a plain character-code order would give
	 * [C, a, b], but the name sort expects [a, b, C]. The dates run C (1000) < a (2000) < b
	 * (3000).
	 */
	private final Item c = new Item("C", 30, 1000);

	@Test
	public void sortsArraysVectorsAndListsByTheKeyMethod() throws Exception {
		Object[] byName = new Sorter(Item.class, "getName", new StringComparator(true), true).sort(new Object[] {b, a, c});
		assertEquals("[a, b, C]", Arrays.asList(byName).toString());

		Vector v = new Vector(Arrays.asList(new Object[] {a, c, b}));
		// The sizes are a 2, C 30 and b 10, so descending order gives [C, b, a].
		assertEquals("[C, b, a]", new Sorter(Item.class, "getSize", new NumberComparator(), false).sort(v).toString());

		List list = Arrays.asList(new Object[] {a, b, c});
		assertEquals("[C, a, b]", new Sorter(Item.class, "getWhen", new DateComparator(), true).sort(list).toString());
		// The passed List still reads [a, b, C], so sort(List) returned its result without
		// reordering the list it was given.
		assertEquals("[a, b, C]", list.toString());
	}

	@Test
	public void aKeyThatCannotBeComparedFailsTheSort() throws Exception {
		try {
			// getName returns null for the middle item, and the sort must throw a RuntimeException
			// whose message contains "sort keys" after its first character.
			new Sorter(Item.class, "getName").sort(new Object[] {b, new Item(null, 1, 0), a});
			fail("sorted around a missing name");
		} catch (RuntimeException expected) {
			assertTrue(expected.getMessage().indexOf("sort keys") > 0);
		}
	}

	@Test
	public void objectComparatorLetsTheObjectsCompareThemselves() throws Exception {
		Object[] sorted = new Sorter(Item.class, "getSelf", new ObjectComparator(), true).sort(new Object[] {c, b, a});
		assertEquals("[a, b, C]", Arrays.asList(sorted).toString());
	}
}
