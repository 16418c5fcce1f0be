/*
 * Checks memorymanager's conflict counting: same-cycle reads and writes of one address by two
 * processors are errors under model 1, only writes under 2, only reads under 3, and neither under
 * 4. Under model 4 the rule set by setcrcwmodel decides both the errors and the stored value. Each
 * case builds a fresh manager because the error count accumulates.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Read and write conflicts under each memory model and each CRCW rule.
 */
public class memorymanagertest
{
	@Test
	public void eachModelChecksReadsAndWrites()
	{
		// errors from two reads, then from two equal writes, of one address in one cycle
		int[][] models = {{1, 1, 1}, {2, 0, 1}, {3, 1, 0}, {4, 0, 0}};
		for (int[] model : models)
		{
			memorymanager m = new memorymanager();
			m.setmodel(model[0]);
			assertEquals(model[0], m.getmodel());
			m.get(5, 1, 0);
			m.get(5, 2, 0);
			// Processor 2 reading again in cycle 1 adds no error, so only accesses within one
			// cycle conflict.
			m.get(5, 2, 1);
			assertEquals("reads, model " + model[0], model[1], m.geterrors());
			m.put(7, 9, 1, 0);
			m.put(7, 9, 2, 0);
			m.put(8, 9, 2, 1);
			assertEquals("writes, model " + model[0], model[1] + model[2], m.geterrors());
			assertEquals(8, m.get(9));
		}
		memorymanager m = new memorymanager();
		m.setmodel(1);
		m.put(7, 9, 1, 3);
		m.put(8, 9, 2, 3);
		assertEquals(7, m.get(9));
		// Under model 1 the refused second write leaves 7 at address 9, and the log names its
		// processor, cycle and address.
		assertEquals("Processor 2 write conflict. Cycle 3 write to address 9", m.geterrorlist().get(0));
	}

	@Test
	public void crcwRulesDecideConcurrentWrites()
	{
		// rule, first value, second value, errors, value stored
		int[][] cases = {
			{0, 0, 0, 0, 0}, {0, 5, 0, 1, 5},
			{1, 5, 5, 0, 5}, {1, 5, 6, 1, 5},
			{2, 5, 6, 0, 5},
			{3, 5, 5, 0, 0},
			{4, 5, 5, 0, 5}, {4, 5, 6, 0, 0},
			{5, 5, 6, 0, 5}, {6, 5, 6, 0, 5},
			{7, 5, 6, 1, 5}};
		for (int[] rule : cases)
		{
			memorymanager m = new memorymanager();
			m.setmodel(4);
			m.setcrcwmodel(rule[0]);
			m.put(rule[1], 20, 1, 0);
			m.put(rule[2], 20, 2, 0);
			assertEquals("errors, rule " + rule[0], rule[3], m.geterrors());
			assertEquals("value, rule " + rule[0], rule[4], m.get(20));
		}
	}

	@Test
	public void resetClearsTheLogAndResetAllTheMemory()
	{
		memorymanager m = new memorymanager();
		m.setmodel(1);
		m.put(7, 9, 1, 0);
		m.put(7, 9, 2, 0);
		// reset empties the error log and forgets the cycle 0 write, so repeating that write is no
		// conflict, yet model 1 stays; resetall also returns the model to 4 and clears memory.
		m.reset();
		assertEquals(0, m.geterrors());
		m.put(7, 9, 2, 0);
		assertEquals(0, m.geterrors());
		assertEquals(1, m.getmodel());
		m.resetall();
		assertEquals(4, m.getmodel());
		assertEquals(0, m.get(9));
	}
}
