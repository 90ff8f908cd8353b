package com.galderex.common;

/**
 * Turns the unsigned 16 bit words that audio objects carry into the values they stand for.
 */
public class cConvert
{
	/** A gain word holding this value is 0 dB. */
	private static final int GAIN_ZERO_DB_WORD = 0x8000;

	/** The frequency of word 0, and the steps of a frequency word per octave. */
	private static final double WORD_ZERO_FREQUENCY_HZ = 4.0;
	/**
	 * The top word 65535 is about 14.2 octaves up, near 76 kHz.
	 */
	private static final double FREQUENCY_STEPS_PER_OCTAVE = 4608.0;

	/** Steps of a time word per doubling of the time. */
	private static final double TIME_STEPS_PER_OCTAVE = 2048.0;

	/**
	 * The gain in 1/256 dB: 0x8000 is 0 dB (0x8300 is +3 dB, word 1 gives -32767,
	 * minus infinity).
	 */
	public static int UWORDToGain(int Value)
	{
		// The mask keeps the low 16 bits: -1 reads as 0xFFFF, giving +32767 (just under +128 dB);
		// word 0 gives -32768.
		return (Value & 0xFFFF) - GAIN_ZERO_DB_WORD;
	}

	/** The frequency in Hz: 4 Hz doubled every 4608 steps (10699 is 20 Hz, 56622 is 20 kHz). */
	public static double UWORDToFreq(int Value)
	{
		return WORD_ZERO_FREQUENCY_HZ * Math.pow(2.0, (Value & 0xFFFF) / FREQUENCY_STEPS_PER_OCTAVE);
	}

	/** The time in seconds: 2 to the power of (word / 2048) microseconds. */
	public static double UWORDToTime(int Value)
	{
		// Word 0 is 1 microsecond; word 40960 is 2 to the power 20 microseconds, about 1.05 s.
		return Math.pow(2.0, (Value & 0xFFFF) / TIME_STEPS_PER_OCTAVE) / 1000000.0;
	}
}
