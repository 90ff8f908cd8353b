/*
 * Checks a four-point fader law in both directions, from fader position to network level word and
 * from level word back to position, with inputs beyond either end kept at that end.
 */
package com.galderex.gui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The fader law lookup at the ends of the fader and of the level range.
 */
public class cNonLinearLevelLookUpTest
{
	/** Off (-128 dB), -60 dB, 0 dB and +10 dB, in 1/256 dB. */
	private final cNonLinearLevelLookUp mLookUp = new cNonLinearLevelLookUp(new int[] { -128 * 256, -60 * 256, 0, 10 * 256 });

	@Test
	public void EndsOfTheFaderGiveTheEndsOfTheLawAsNetworkLevels()
	{
		assertEquals("off is the lowest network level", 0, mLookUp.GetMinimum());
		assertEquals("+10 dB is 0x8000 + 10 dB", 0x8A00, mLookUp.GetMaximum());
		// Positions run 0 to 3, one for each table entry. Levels are words with 0 dB at 0x8000 and
		// 256 a dB, so -128 dB, or -32768, becomes 0.
		assertEquals(0, mLookUp.FindNonLineardB(0));
		assertEquals(0x8A00, mLookUp.FindNonLineardB(3));
		assertEquals("a position below the fader is its bottom", 0, mLookUp.FindNonLineardB(-1));
		assertEquals("a position above the fader is its top", 0x8A00, mLookUp.FindNonLineardB(4));
	}

	@Test
	public void EndsOfTheLevelRangeGiveTheEndsOfTheFader()
	{
		assertEquals(0, mLookUp.FindLinearValue(0));
		assertEquals(3, mLookUp.FindLinearValue(0x8A00));
		assertEquals("a level above the law is the top position", 3, mLookUp.FindLinearValue(0xFFFF));
		assertEquals("0 dB is its own position", 2, mLookUp.FindLinearValue(0x8000));
		// 0x8600 is +6 dB, which is 4 dB from +10 dB and 6 dB from 0 dB, so position 3 is the
		// nearer one.
		assertEquals("a level between positions goes to the nearer one", 3, mLookUp.FindLinearValue(0x8600));
		assertEquals(4, mLookUp.NumberOfIntervals());
	}
}
