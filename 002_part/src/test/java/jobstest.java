/*
 * Drives the simulator the way a user does, through machine's helpers, and checks each job the
 * main window offers. These are starting with a processor count, loading projects and code,
 * running, stepping, stopping and resetting. They also cover interrupts, input and output
 * services, barriers, memory models, and editing registers, memory bytes and variables. Each test
 * builds its own machine, and the @After method disposes every window, so no window carries over
 * between tests. Tests that run the clock wait for clockdone, through run or waitdone, before
 * reading lists and the report.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

/**
 * One test a job of the main window, through the classes as client and gui join them.
 */
public class jobstest
{
	// each processor prints its id (held in at) on a line of its own, then exits
	static final int[] PRINTID = {
		machine.r(machine.AT, 0, machine.A0, 33), machine.li(machine.V0, 5), machine.SYSCALL,
		machine.li(machine.V0, 1), machine.SYSCALL};

	/**
	 * Disposes every window, including any that a failed assertion left open.
	 */
	@After
	public void close()
	{
		machine.closeall();
	}

	/**
	 * client.main with "3" builds a three-processor machine and its main window, found by its
	 * title.
	 */
	@Test
	public void startListsTheProcessorsOfTheCount() throws Exception
	{
		client.main(new String[] {"3"});
		JFrame main = machine.frame("Parallel Machine Simulator");
		assertEquals(Arrays.asList("Processor 1", "Processor 2", "Processor 3"), machine.rows(machine.list(main, 0)));
	}

	@Test
	public void processorsWindowSetsTheCount() throws Exception
	{
		machine x = new machine(1);
		machine.click(x.g.processorsbutton);
		machine.enter("Number of Processors", "3");
		assertEquals(Arrays.asList("Processor 1", "Processor 2", "Processor 3"), machine.rows(x.g.proclist));
		x.load(PRINTID);
		x.run();
		// A leading 0 is followed by five cycles for each of the three processors, one per PRINTID
		// instruction.
		assertEquals(Arrays.asList(0, 5, 5, 5), x.g.report.getcyclelist());
	}

	@Test
	public void loadProjectAndLoadCode() throws Exception
	{
		machine x = new machine(1);
		String code = machine.code(PRINTID);
		// Lists the statements print and exit with their sizes, and the variables n, v0 and v1.
		// The array name v gets no row.
		String hl = machine.text("print\n12\nexit\n8\nvariable\nn\n4\nvariable\narray2\nv\nvariable\nv0\n4\nvariable\nv1\n4\n");
		machine.click(x.g.loadprojectbutton);
		// The project names the code file and the high level file, then gives processor count 3,
		// memory model 2 and CRCW rule 4.
		machine.choose(machine.text(code + "\n" + hl + "\n3\n2\n4\n"));
		assertEquals(Arrays.asList("Processor 1", "Processor 2", "Processor 3"), machine.rows(x.g.proclist));
		assertEquals(Arrays.asList("n", "v0", "v1"), machine.rows(x.g.varlist));
		assertEquals(2, x.m.getmodel());
		assertEquals(4, x.m.getcrcwmodel());
		assertEquals("CREW", x.g.modelbox.getSelectedItem());
		// Processor 3's at register holds its id, 3.
		assertEquals(3, x.reg(3, machine.AT));
		// Byte 3 is the low byte of PRINTID's first word, whose funct field is 33.
		assertEquals(33, x.m.get(3));

		machine.click(x.g.loadcodebutton);
		machine.choose(machine.code(machine.li(machine.T0, 0x1234)));
		// li(T0, 0x1234) encodes as 0x24081234 and is written big-endian from address 0, so byte 0
		// is 0x24 and byte 3 is 0x34.
		assertEquals(0x24, x.m.get(0));
		assertEquals(0x34, x.m.get(3));
	}

	@Test
	public void runPrintsAndReportsEachProcessorsCycles() throws Exception
	{
		machine x = machine.example();
		x.run();
		// Each processor prints its line, and the exit adds the empty last row.
		assertEquals(Arrays.asList("1", "2", ""), machine.rows(x.g.outputlist));
		assertEquals(Arrays.asList(0, 9, 7), x.g.report.getcyclelist());
		assertEquals("Cycle: 8", x.g.cyclelabel.getText());
		// Address 39 is the low byte of the four-byte variable x at 36, which ends the run holding
		// 42.
		assertEquals(42, x.m.get(39));

		JFrame clockwindow = machine.frame("Program Execution");
		machine.click(machine.button(clockwindow.getContentPane(), "View Report"));
		JFrame report = machine.frame("Report");
		assertEquals(Arrays.asList("Processor 1 took 9 cycles", "Processor 2 took 7 cycles"), machine.rows(machine.list(report, 0)));
		assertTrue(machine.labels(report.getContentPane()).contains("Memory Errors: 0"));
		assertTrue(machine.labels(report.getContentPane()).contains("Size of program: 9 instructions"));
	}

	@Test
	public void stepRunsOneCycle() throws Exception
	{
		machine x = new machine(2);
		x.load(PRINTID);
		x.runwith(x.g.stepbutton);
		assertEquals("Cycle: 1", x.g.cyclelabel.getText());
		// After one step, processor 2's first instruction has put its id into a0; v0 is loaded
		// only on the second step.
		assertEquals(2, x.reg(2, machine.A0));
		assertEquals(0, x.reg(2, machine.V0));
		x.runwith(x.g.stepbutton);
		assertEquals(5, x.reg(2, machine.V0));
	}

	@Test
	public void stopEndsARunThatWouldNotEnd() throws Exception
	{
		machine x = new machine(1);
		// A single loaded word keeps the processor running until Stop; the test waits for cycle 5
		// before pressing it.
		x.load(machine.i(2, 0, 0, 0));
		machine.click(x.g.runbutton);
		while (x.c.getCycle() < 5) Thread.sleep(10);
		machine.click(x.g.stopbutton);
		x.waitdone();
		assertFalse(x.c.getrunning());
		// The stopped run records 0 cycles for its processor.
		assertEquals(Arrays.asList(0, 0), x.g.report.getcyclelist());
	}

	@Test
	public void resetThenRunAgainGivesTheSameRun() throws Exception
	{
		machine x = new machine(2);
		x.load(PRINTID);
		x.run();
		machine.click(x.g.resetbutton);
		// Reset empties the output and sets the cycle label back to 0, but keeps the loaded code.
		assertEquals(Arrays.asList(), machine.rows(x.g.outputlist));
		assertEquals("Cycle: 0", x.g.cyclelabel.getText());
		x.run();
		assertEquals(Arrays.asList("1", "2", ""), machine.rows(x.g.outputlist));
		assertEquals(Arrays.asList(0, 5, 5), x.g.report.getcyclelist());
	}

	@Test
	public void breakGoesToTheInterruptsAndComesBack() throws Exception
	{
		machine x = new machine(1);
		x.load(13, machine.NOP, machine.li(machine.A0, 7), machine.li(machine.V0, 5), machine.SYSCALL,
			machine.li(machine.V0, 1), machine.SYSCALL);
		machine.click(x.g.loadinteruptsbutton);
		assertEquals(0x03, x.m.get(1047552));
		assertEquals(0x08, x.m.get(1047555));
		x.run();
		// Only 7 and the exit's empty row appear, so control passed from the first word on to the
		// print of a0.
		assertEquals(Arrays.asList("7", ""), machine.rows(x.g.outputlist));
	}

	@Test
	public void outputServicesShowInTheMainWindowAndTheOutputWindow() throws Exception
	{
		machine x = new machine(1);
		x.load(machine.li(machine.A0, 7), machine.li(machine.V0, 2), machine.SYSCALL,
			machine.li(machine.A0, 65), machine.li(machine.V0, 4), machine.SYSCALL,
			machine.li(machine.V0, 3), machine.SYSCALL,
			machine.li(machine.A0, 9), machine.li(machine.V0, 5), machine.SYSCALL,
			machine.li(machine.V0, 1), machine.SYSCALL);
		x.run();
		// 7 and character 65, 'A', share one row. 9 comes on the next row, and the exit adds the
		// empty last one.
		assertEquals(Arrays.asList("7A", "9", ""), machine.rows(x.g.outputlist));
		machine.click(x.g.outputbutton);
		assertEquals(Arrays.asList("7A", "9", ""), machine.rows(machine.list(machine.frame("Output Window"), 0)));
	}

	@Test
	public void inputServicesReadTheInputWindow() throws Exception
	{
		machine x = new machine(1);
		int printv0 = machine.r(machine.V0, 0, machine.A0, 33);
		x.load(machine.li(machine.V0, 7), machine.SYSCALL,
			machine.li(machine.V0, 9), machine.SYSCALL, printv0, machine.li(machine.V0, 5), machine.SYSCALL,
			machine.li(machine.V0, 8), machine.SYSCALL,
			machine.li(machine.V0, 10), machine.SYSCALL, printv0, machine.li(machine.V0, 5), machine.SYSCALL,
			machine.li(machine.V0, 9), machine.SYSCALL, printv0, machine.li(machine.V0, 5), machine.SYSCALL,
			machine.li(machine.V0, 1), machine.SYSCALL);
		machine.click(x.g.runbutton);
		x.answer("5");
		x.answer("34");
		x.waitdone();
		// The rows 5, 2 and 3 come from the two answers, followed by the exit's empty row.
		assertEquals(Arrays.asList("5", "2", "3", ""), machine.rows(x.g.outputlist));
	}

	@Test
	public void serviceSixGivesTheProcessorCount() throws Exception
	{
		// with 7 processors, v0 holds 7 after the service, which must not open the input window
		machine x = new machine(7);
		x.load(machine.li(machine.V0, 6), machine.SYSCALL, machine.r(machine.V0, 0, machine.A0, 33),
			machine.li(machine.V0, 5), machine.SYSCALL, machine.li(machine.V0, 1), machine.SYSCALL);
		x.run();
		// Each of the seven processors prints 7.
		assertEquals(Arrays.asList("7", "7", "7", "7", "7", "7", "7", ""), machine.rows(x.g.outputlist));
	}

	@Test
	public void haltingDropsOnlyTheHaltedProcessor() throws Exception
	{
		machine x = new machine(3);
		// processor 2 exits at once, the others print their ids first
		x.load(machine.li(machine.T0, 2), machine.i(5, machine.AT, machine.T0, 2),
			machine.li(machine.V0, 1), machine.SYSCALL,
			machine.r(machine.AT, 0, machine.A0, 33), machine.li(machine.V0, 5), machine.SYSCALL,
			machine.li(machine.V0, 1), machine.SYSCALL);
		x.run();
		// Processor 2 exits without printing, so its id is missing between 1 and 3.
		assertEquals(Arrays.asList("1", "3", ""), machine.rows(x.g.outputlist));
		// Processor 2 stops after 4 cycles, while 1 and 3 take 7 each.
		assertEquals(Arrays.asList(0, 7, 4, 7), x.g.report.getcyclelist());
	}

	/** Processor 1 runs two more instructions than processor 2 before the barrier. */
	private machine barrier(int service) throws Exception
	{
		machine x = new machine(2);
		x.load(machine.li(machine.T0, 1), machine.i(5, machine.AT, machine.T0, 2), machine.NOP, machine.NOP,
			machine.li(machine.V0, service), machine.SYSCALL,
			machine.r(machine.AT, 0, machine.A0, 33), machine.li(machine.V0, 2), machine.SYSCALL,
			machine.li(machine.V0, 1), machine.SYSCALL);
		x.run();
		return x;
	}

	@Test
	public void syncServicesHoldProcessorsAtTheBarrier() throws Exception
	{
		// Both leave the barrier in the same cycle, so processor 1 prints first.
		machine counted = barrier(11);
		// Service 2 prints without a line break, so the two ids join into the single row 12.
		assertEquals(Arrays.asList("12"), machine.rows(counted.g.outputlist));
		assertEquals(Arrays.asList(0, 11, 11), counted.g.report.getcyclelist());
		// Service 12 does not count the cycles spent waiting.
		machine uncounted = barrier(12);
		assertEquals(Arrays.asList("12"), machine.rows(uncounted.g.outputlist));
		// Processor 2 counts 9, two fewer than processor 1, because under service 12 its two
		// waiting cycles are not counted.
		assertEquals(Arrays.asList(0, 11, 9), uncounted.g.report.getcyclelist());
	}

	@Test
	public void memoryModelsLogErrorsAndCanStopTheRun() throws Exception
	{
		machine x = new machine(2);
		// Both processors read address 100 in cycle 0. CREW allows this, and EREW logs it as a
		// read conflict.
		x.load(machine.i(35, 0, machine.T0, 100), machine.li(machine.V0, 1), machine.SYSCALL);
		machine.edt(() -> x.g.modelbox.setSelectedItem("CREW"));
		x.run();
		assertEquals(0, x.m.geterrors());

		machine.click(x.g.resetbutton);
		machine.edt(() -> x.g.modelbox.setSelectedItem("EREW"));
		x.run();
		machine.click(x.g.memerrorbutton);
		JFrame log = machine.frame("Memory Error Log");
		assertTrue(machine.labels(log.getContentPane()).contains("Total Memory Errors :4"));
		assertEquals("Processor 2read conflict. Cycle 0 read from address 100", machine.rows(machine.list(log, 0)).get(0));

		machine.click(x.g.resetbutton);
		// With Stop on memory error checked, the third run ends at the first conflict, in cycle 0,
		// with no cycles counted for either processor.
		machine.click(x.g.memerrorbox);
		machine.click(x.g.runbutton);
		assertEquals("A memory error stopped the run in cycle 0", machine.dismiss());
		x.waitdone();
		assertEquals(Arrays.asList(0, 0, 0), x.g.report.getcyclelist());
	}

	@Test
	public void processorWindowEditsARegister() throws Exception
	{
		machine x = new machine(2);
		machine.clickrow(x.g.proclist, 1);
		JFrame window = machine.frame("Processor 2");
		// The row index is the register number, so row 8 is t0.
		machine.clickrow(machine.list(window, 0), machine.T0);
		machine.enter("Edit Value", "99");
		assertEquals(99, x.reg(2, machine.T0));
		// 99 shows as 00000063 in hex beside its decimal value.
		assertEquals("Register 08 - 00000063 (99)  ", machine.rows(machine.list(window, 0)).get(machine.T0));
	}

	@Test
	public void suspendedProcessorDoesNotRun() throws Exception
	{
		machine x = new machine(2);
		x.load(PRINTID);
		machine.select(x.g.proclist, 1);
		machine.click(x.g.suspendbutton);
		assertEquals(Arrays.asList("Processor 1", "Processor 2 (suspended)"), machine.rows(x.g.proclist));
		machine.click(x.g.runbutton);
		while (x.proc(1).getcycle() < 5) Thread.sleep(10);
		machine.click(x.g.stopbutton);
		x.waitdone();
		assertEquals(Arrays.asList("1", ""), machine.rows(x.g.outputlist));
		assertEquals(0, x.proc(2).getcycle());
	}

	@Test
	public void memoryWindowEditsAByte() throws Exception
	{
		machine x = new machine(1);
		x.load(PRINTID);
		machine.click(x.g.memorybutton);
		JFrame window = machine.frame("Memory");
		// Byte 3 holds PRINTID's funct 33, shown in hex as 21.
		assertEquals("00000003 - 21(33)", machine.rows(machine.list(window, 0)).get(3));
		machine.click(machine.button(window.getContentPane(), "Next Page"));
		assertTrue(machine.labels(window.getContentPane()).contains("Page 1"));
		machine.clickrow(machine.list(window, 0), 5);
		machine.enter("Edit Value", "200");
		// Row 5 of page 1 is address 1029.
		assertEquals(200, x.m.get(1029));
		assertEquals("00001029 - C8(200)", machine.rows(machine.list(window, 0)).get(5));
	}

	@Test
	public void viewVariableShowsAndChangesItsValue() throws Exception
	{
		machine x = machine.example();
		x.run();
		machine.select(x.g.varlist, 0);
		machine.click(x.g.viewvarbutton);
		JFrame window = machine.frame("View Variable");
		assertTrue(machine.labels(window.getContentPane()).contains("Variable x's value is 42"));
		machine.enter("View Variable", "258");
		// 258 is 0x102, written big-endian over x's four bytes at 36 to 39 as 0, 0, 1, 2.
		assertEquals(Arrays.asList(0, 0, 1, 2), Arrays.asList(x.m.get(36), x.m.get(37), x.m.get(38), x.m.get(39)));
	}
}
