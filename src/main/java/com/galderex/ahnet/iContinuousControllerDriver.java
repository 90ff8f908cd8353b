package com.galderex.ahnet;

/**
 * The driver side of a continuous controller network object: value (method 32768), touched
 * (32769), range (32770) and fader null (32771).
 */
public interface iContinuousControllerDriver extends iAudioDriver
{
	/** @return the value the driver holds after the write */
	public int WriteControllerValue(int Value);

	public int ReadControllerValue();

	/**
	 * Whether the controller is touched (method 32769), as an int.
	 */
	public int ReadControllerTouched();

	public int GetControllerRangeLower();

	public int GetControllerRangeUpper();

	public boolean GetControllerLevelType();

	/**
	 * Takes lower before upper, the reverse of
	 * iContinuousController.SetContinuousControllerRange(Max, Min, ...).
	 */
	public void WriteControllerRange(int ControllerRangeLower, int ControllerRangeUpper, boolean LevelType);

	public void WriteControllerFaderNULL(boolean NullModeEnabled);
}
