package com.galderex.ahnet;

/**
 * The driver side of a multi-pole switch network object: position (method 32768), relative move
 * (32772) and range (32770).
 */
public interface iMultiPoleSwitchDriver extends iAudioDriver
{
	/** @return the position the driver holds after the write */
	public int WriteSwitchValue(int Value);

	/** @return the position the driver holds after the move */
	public int WriteSwitchDelta(int Delta);

	/**
	 * The position the driver now holds (method 32768).
	 */
	public int ReadSwitchValue();

	/**
	 * With GetSwitchRangeUpper, the position range (method 32770).
	 */
	public int GetSwitchRangeLower();

	public int GetSwitchRangeUpper();
}
