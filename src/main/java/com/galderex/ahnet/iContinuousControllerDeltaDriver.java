package com.galderex.ahnet;

/**
 * A continuous controller driver that also takes relative moves (method 32772, signed WORD).
 */
public interface iContinuousControllerDeltaDriver extends iContinuousControllerDriver
{
	/**
	 * Moves the value relative to where it is by Delta, which may be negative.
	 */
	public void WriteControllerDelta(int Delta);
}
