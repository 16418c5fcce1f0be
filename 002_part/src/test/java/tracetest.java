/*
 * Drives the example machine's windows: codeofline runs it, opens the high-level program, checks
 * its four lines and the eight rows shown for the chosen line, and returns that code window.
 * traceline and slicerows pick the first variable, x, and either add a trace at a line or list its
 * slice.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

/**
 * The high-level window, a line's code with its trace, and slices, with 002_part's versions.
 */
public class tracetest
{
	/**
	 * Closing every window after each test keeps frames looked up by title in the next test from
	 * being leftovers.
	 */
	@After
	public void close()
	{
		machine.closeall();
	}

	static JFrame codeofline(machine x, int line) throws Exception
	{
		x.run();
		machine.click(x.g.highlevelbutton);
		JFrame program = machine.frame("High Level Program");
		assertEquals(Arrays.asList("print id", "if id == 1", "x = 42", "exit"), machine.rows(machine.list(program, 0)));
		machine.clickrow(machine.list(program, 0), line);
		JFrame code = machine.frame("View Line of Code");
		assertEquals(Arrays.asList("00000020 - 24(36)", "00000021 - 09(9)", "00000022 - 00(0)", "00000023 - 2A(42)",
			"00000024 - AC(172)", "00000025 - 09(9)", "00000026 - 00(0)", "00000027 - 24(36)"), machine.rows(machine.list(code, 0)));
		return code;
	}

	/** Selects x, sets a slice point on a line from Trace Variable and returns the message. */
	static String traceline(machine x, int line) throws Exception
	{
		machine.select(x.g.varlist, 0);
		machine.click(x.g.tracevarbutton);
		machine.clickrow(machine.list(machine.frame("High Level Program"), 0), line);
		return machine.dismiss();
	}

	static java.util.List<String> slicerows(machine x) throws Exception
	{
		machine.select(x.g.varlist, 0);
		machine.click(x.g.slicebutton);
		return machine.rows(machine.list(machine.frame("Slice of x"), 0));
	}

	@Test
	public void codeOfALineListsTheProcessorsThatRanIt() throws Exception
	{
		JFrame code = codeofline(machine.example(), 2);
		assertEquals(Arrays.asList("Processor 1"), machine.rows(machine.list(code, 1)));
	}

	@Test
	public void sliceIsTakenAtTheStartOfTheLine() throws Exception
	{
		machine x = machine.example();
		machine.select(x.g.varlist, 0);
		machine.click(x.g.slicebutton);
		assertEquals("Variable x has no trace", machine.dismiss());
		assertEquals("Trace added to variable x", traceline(x, 2));
		x.run();
		assertEquals(Arrays.asList("Instruction 3 - x = 0 (PID = 1, Cycle = 6)"), slicerows(x));
	}
}
