/*
 * Runs small hand-encoded programs on a machine and checks registers and memory afterwards:
 * arithmetic and logic results, the byte order of word and byte loads and stores, and branch, jump
 * and call targets. Every program ends with EXIT1 and SYSCALL, and machine.closeall shuts each
 * test's windows after it finishes.
 */
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/**
 * The instructions that processor decodes, run through the clock from the main window.
 */
public class processortest
{
	/**
	 * Extra register numbers used next to machine's own named registers.
	 */
	static final int T3 = 11, T4 = 12, T5 = 13, T6 = 14, T7 = 15, S0 = 16;
	static final int EXIT1 = machine.li(machine.V0, 1);

	@After
	public void close()
	{
		machine.closeall();
	}

	/**
	 * Builds a machine with argument 1, loads the words as its program and runs it, returning it
	 * so a test can read registers and memory.
	 */
	private machine run(int... words) throws Exception
	{
		machine x = new machine(1);
		x.load(words);
		x.run();
		return x;
	}

	@Test
	public void arithmeticAndLogic() throws Exception
	{
		// With 7 in T0 and 3 in T1, code 33 adds to 10, code 35 takes the first register minus the
		// second so 3 - 7 is -4, code 37 ors 12 with 3 into 15, and opcode 28 with code 2
		// multiplies to 21.
		machine x = run(machine.li(machine.T0, 7), machine.li(machine.T1, 3),
			machine.r(machine.T0, machine.T1, machine.T2, 33),
			machine.r(machine.T1, machine.T0, T3, 35),
			machine.li(T5, 12), machine.r(T5, machine.T1, T4, 37),
			(28<<26)|machine.r(machine.T0, machine.T1, T6, 2),
			machine.i(15, 0, T7, 0x1234),
			machine.li(S0, 0xFFFF),
			machine.r(machine.T0, machine.T1, 0, 27),
			EXIT1, machine.SYSCALL);
		assertEquals(10, x.reg(1, machine.T2));
		assertEquals(-4, x.reg(1, T3));
		assertEquals(15, x.reg(1, T4));
		assertEquals(21, x.reg(1, T6));
		assertEquals(0x12340000, x.reg(1, T7));
		// the immediate of addiu is not sign extended
		assertEquals(0xFFFF, x.reg(1, S0));
		// 7 / 3: the quotient in rs, the first decimal digit of the fraction in rt
		assertEquals(2, x.reg(1, machine.T0));
		assertEquals(3, x.reg(1, machine.T1));
	}

	@Test
	public void wordsAndBytesAreMostSignificantFirst() throws Exception
	{
		// Opcodes 15 and 9 build 0x01020304 in T0, which opcode 43 stores at 100; single bytes
		// 0xAB and 0xCD then go to 200 and 203.
		machine x = run(machine.i(15, 0, machine.T0, 0x0102), machine.i(9, machine.T0, machine.T0, 0x0304),
			machine.i(43, 0, machine.T0, 100),
			machine.i(36, 0, machine.T1, 100), machine.i(36, 0, machine.T2, 103),
			machine.li(T3, 0xAB), machine.i(40, 0, T3, 200), machine.li(T4, 0xCD), machine.i(40, 0, T4, 203),
			machine.i(35, 0, T5, 200),
			EXIT1, machine.SYSCALL);
		assertEquals(1, x.m.get(100));
		assertEquals(4, x.m.get(103));
		assertEquals(1, x.reg(1, machine.T1));
		assertEquals(4, x.reg(1, machine.T2));
		// Reading the word at 200 puts 0xAB in the top byte and 0xCD in the lowest, with the
		// untouched bytes 201 and 202 still zero.
		assertEquals(0xAB0000CD, x.reg(1, T5));
	}

	@Test
	public void branchesJumpsAndCalls() throws Exception
	{
		// A branch target is the address after the branch plus four times the offset: bgtz at 16
		// goes to 20 - 12 = 8, and beq at 20 goes to 24 + 4 = 28.
		machine x = run(
			machine.li(machine.T0, 3),                               // 0
			machine.li(machine.T2, 1),                               // 4
			machine.r(machine.T1, machine.T0, machine.T1, 33),       // 8  loop: t1 += t0
			machine.r(machine.T0, machine.T2, machine.T0, 35),       // 12 t0 -= 1
			machine.i(7, machine.T0, 0, -3),                         // 16 bgtz back to 8
			machine.i(4, machine.T0, 0, 1),                          // 20 beq taken to 28
			machine.li(T3, 1),                                       // 24
			machine.i(6, machine.T0, 0, 1),                          // 28 blez taken to 36
			machine.li(T4, 1),                                       // 32
			machine.i(5, machine.T0, machine.T2, 1),                 // 36 bne taken to 44
			machine.li(T5, 1),                                       // 40
			(3<<26)|15,                                              // 44 jal 60, ra = 52
			machine.li(T6, 1),                                       // 48 skipped on return
			(2<<26)|17,                                              // 52 j 68
			machine.NOP,                                             // 56
			machine.li(T7, 9),                                       // 60
			machine.r(machine.RA, 0, 0, 8),                          // 64 jr ra
			machine.i(4, machine.T0, machine.T2, 1),                 // 68 beq not taken
			machine.li(S0, 5),                                       // 72
			EXIT1, machine.SYSCALL);
		// The loop adds 3, 2 and 1 before T0 reaches zero.
		assertEquals(6, x.reg(1, machine.T1));
		assertEquals(0, x.reg(1, T3));
		assertEquals(0, x.reg(1, T4));
		assertEquals(0, x.reg(1, T5));
		assertEquals(0, x.reg(1, T6));
		assertEquals(9, x.reg(1, T7));
		// RA holds the jal's own address 44 plus eight, which is why the word at 48 never runs.
		assertEquals(52, x.reg(1, machine.RA));
		assertEquals(5, x.reg(1, S0));
	}
}
