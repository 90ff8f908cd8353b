package com.galderex.gui;

/**
 * Holds the latest meter levels the mixer sends in bulk, one per metering parameter (32768
 * upward), for ticked meters and LEDs to pick up on each tick.
 */
public interface iMeteringRepeater
{
	/**
	 * The latest level of a metering parameter in 1/256 dB (-32767 is minus infinity).
	 */
	public int GetMeterValue(int Parameter);

	/**
	 * The RTA band with the highest level, or -1 for none.
	 */
	public int GetHighestRTABand();
}
