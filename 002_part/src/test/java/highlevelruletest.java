/*
 * Loads a short listing into a fresh highlevel. It checks the addresses given to variables and
 * array elements, the two variable lists, and how code addresses map to statement numbers.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * How highlevel reads statements, variables and arrays, and numbers its instructions.
 */
public class highlevelruletest
{
	private highlevel load()
	{
		highlevel h = new highlevel(new memorymanager());
		// Statements come as text and size pairs: a = 1 fills bytes 0 to 7 and b = 2 fills bytes 8
		// to 11. So x takes 12, and each later variable or element takes four bytes more.
		h.add(new ArrayList(Arrays.asList("a = 1", "8", "b = 2", "4",
			"variable", "x", "4", "variable", "array2", "arr",
			"variable", "arr0", "4", "variable", "arr1", "4", "variable", "y", "4")));
		return h;
	}

	@Test
	public void variablesAndArrayElementsTakeTheNextAddresses()
	{
		highlevel h = load();
		assertEquals(12, h.findvar("x"));
		assertEquals(16, h.findvar("arr0"));
		assertEquals(20, h.findvar("arr1"));
		assertEquals(24, h.findvar("y"));
		// The array's own name gets no address; only its elements do.
		assertEquals(-1, h.findvar("arr"));
		assertEquals(Arrays.asList("x", 12, "y", 24), h.getvariables()[0]);
		assertEquals(Arrays.asList("array", "arr", "arr0", 16, "arr1", 20), h.getvariables()[1]);
	}

	@Test
	public void statementsAreNumberedByTheirAddresses()
	{
		highlevel h = load();
		assertEquals(2, h.getnum());
		assertArrayEquals(new int[] {8, 12}, h.getaddress(1));
		assertEquals(1, h.getinstructionnumber(0));
		assertEquals(1, h.getinstructionnumber(7));
		assertEquals(2, h.getinstructionnumber(10));
		// Address 13 lies past the last statement, so it belongs to none.
		assertEquals(0, h.getinstructionnumber(13));
		assertTrue(h.isatstartofinstruction(8));
		assertFalse(h.isatstartofinstruction(4));
		h.resetall();
		assertEquals(0, h.getnum());
		assertEquals(-1, h.findvar("x"));
	}
}
