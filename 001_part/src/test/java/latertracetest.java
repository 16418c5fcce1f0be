import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

/**
 * Traces and slices with 001_part's later versions: trace rows carry the cycle, and a slice point
 * is taken after its line has run and is removed by a second click.
 */
public class latertracetest
{
	@After
	public void close()
	{
		machine.closeall();
	}

	@Test
	public void codeOfALineListsProcessorsWithTheirCycles() throws Exception
	{
		// In the later classes each row of a line's code window names the processor and the cycle
		// in which it ran that line.
		JFrame code = tracetest.codeofline(machine.example(), 2);
		assertEquals(Arrays.asList("Processor 1 at cycle 6"), machine.rows(machine.list(code, 1)));
	}

	@Test
	public void slicePointIsTakenAfterTheLineAndToggled() throws Exception
	{
		machine x = machine.example();
		assertEquals("Trace added to variable x", tracetest.traceline(x, 2));
		x.run();
		assertEquals(Arrays.asList("Instruction 3 - x = 0 (PID = 2, Cycle = 6)", "Instruction 3 - x = 42 (PID = 1, Cycle = 8)"),
			tracetest.slicerows(x));
		// Tracing the same line a second time removes the slice point, so after the reset the next
		// run records no rows.
		assertEquals("Trace removed from variable x", tracetest.traceline(x, 2));
		machine.click(x.g.resetbutton);
		x.run();
		assertEquals(Arrays.asList(), tracetest.slicerows(x));
	}
}
