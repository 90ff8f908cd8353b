/*
 * Checks the conversions from 16-bit words to gain, frequency and time against fixed points and
 * against the step size of each scale.
 */
package com.galderex.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class cConvertTest
{
	@Test
	public void GainWordCountsDecibelSteps256From0x8000()
	{
		assertEquals(0, cConvert.UWORDToGain(0x8000));
		// 0x8300 is 0x300 = 768 above the 0 dB word, which is 3 dB at 256 per dB.
		assertEquals(768, cConvert.UWORDToGain(0x8300));
		// 18944 is 0x4A00, and 0x8000 minus 0x4A00 is 0x3600 = 13824 = 54 × 256.
		assertEquals(-54 * 256, cConvert.UWORDToGain(18944));
		assertEquals(-32767, cConvert.UWORDToGain(1));
	}

	@Test
	public void FrequencyWordDoublesEvery4608Steps()
	{
		assertEquals(20.0, cConvert.UWORDToFreq(10699), 0.01);
		// 56622 − 10699 = 45923 steps, which is about 4608 × log2(1000), three decades up from 20
		// Hz.
		assertEquals(20000.0, cConvert.UWORDToFreq(56622), 1.0);
		assertEquals(2 * cConvert.UWORDToFreq(30000), cConvert.UWORDToFreq(30000 + 4608), 1e-9);
	}

	@Test
	public void TimeWordDoublesEvery2048Steps()
	{
		// That is ten doublings of 2048 steps, and 2^10 = 1024 µs, so word 0 stands for 1 µs.
		assertEquals(1024e-6, cConvert.UWORDToTime(2048 * 10), 1e-12);
		assertEquals(2 * cConvert.UWORDToTime(20000), cConvert.UWORDToTime(20000 + 2048), 1e-12);
	}
}
