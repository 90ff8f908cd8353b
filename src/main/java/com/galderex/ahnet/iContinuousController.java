package com.galderex.ahnet;

/**
 * A continuous controller network object whose range can be set from its driver's side.
 */
public interface iContinuousController
{
	/**
	 * Sends the new range (method 32770) to the linked objects.
	 */
	public void SetContinuousControllerRange(int Max, int Min, boolean LevelType);
}
