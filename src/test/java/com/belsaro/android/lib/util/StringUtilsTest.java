/*
 * Tests StringUtils' padding, trimming, SQL-style quoting, replacing, hex conversion, occurrence
 * counting and number checks, including null input.
 */
package com.belsaro.android.lib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void paddingAndTrimming() {
		assertEquals("xxx", StringUtils.getStringOf('x', 3));
		assertEquals("ab   ", StringUtils.getStringEndFill("ab", 5));
		// A string longer than the width comes back whole, not cut.
		assertEquals("abcdef", StringUtils.getStringEndFill("abcdef", 3));
		assertEquals("700", StringUtils.getStringEndFillOf("7", 3, '0'));
		assertEquals("   ", StringUtils.getSpace(3));
		// A negative length still gives one space.
		assertEquals(" ", StringUtils.getSpace(-2));
		assertEquals("", StringUtils.trim(null));
		assertEquals("a b", StringUtils.trimAndRemoveNewLine(" a\nb "));
	}

	@Test
	public void quoteReplaceHexAndCounting() {
		assertEquals("'it''s'", StringUtils.quote("it's"));
		assertEquals("''", StringUtils.quote(null));
		// replace also trims the result.
		assertEquals("a+b", StringUtils.replace(" a-b ", "-", "+"));
		byte[] bytes = {0x1F, (byte) 0xA0, 0};
		assertEquals("1fa000", StringUtils.getHexString(bytes));
		// Upper-case hex is accepted, and the output of getHexString is lower-case.
		assertArrayEquals(bytes, StringUtils.getByteArray("1FA000"));
		assertEquals(2, StringUtils.countOccurrences("a=? AND b=?", "?"));
		// Each character of ",;" counts: two commas and one semicolon give 3.
		assertEquals(3, StringUtils.countOccurrences("a,b;c,", ",;"));
		assertEquals(0, StringUtils.countOccurrences(null, "?"));
		assertTrue(StringUtils.isNumber(" -1.5 "));
		// A comma as decimal separator is not a number.
		assertFalse(StringUtils.isNumber("1,5"));
		assertFalse(StringUtils.isNumber(null));
	}
}
