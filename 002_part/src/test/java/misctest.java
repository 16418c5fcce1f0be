/*
 * Checks misc's conversions: binary text padded to eight digits, the sign and magnitude of a
 * two-byte value, and two-digit hex.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The conversions that decoding and memory rest on.
 */
public class misctest
{
	@Test
	public void binaryConversions()
	{
		assertEquals("00000101", misc.toBinary(5));
		assertEquals("100000000", misc.toBinary(256));
		// A negative number keeps all 32 bits, which is why fromBinary gets back -1 and the sign
		// bit.
		assertEquals(32, misc.toBinary(-1).length());
		assertEquals(5, misc.fromBinary("101"));
		assertEquals(-1, misc.fromBinary(misc.toBinary(-1)));
		assertEquals(0x80000001, misc.fromBinary(misc.toBinary(0x80000001)));
	}

	@Test
	public void twosComplementGivesSignAndMagnitude()
	{
		misc themisc = new misc();
		assertArrayEquals(new int[] {0, 3}, themisc.twoscomp(0, 3));
		// The bytes 0xFF and 0xFE form 0xFFFE, which is -2, giving sign 1 and magnitude 2; 0x8000
		// keeps magnitude 0x8000.
		assertArrayEquals(new int[] {1, 2}, themisc.twoscomp(0xFF, 0xFE));
		assertArrayEquals(new int[] {1, 0x8000}, themisc.twoscomp(0x80, 0));
	}

	@Test
	public void hexOfAByte()
	{
		assertEquals("FF", misc.toHex(255));
		assertEquals("0A", misc.toHex(10));
		assertEquals("00", misc.toHex(0));
	}
}
