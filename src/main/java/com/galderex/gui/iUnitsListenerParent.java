package com.galderex.gui;

/**
 * Told when the delay units or the temperature used for distances change.
 */
public interface iUnitsListenerParent
{
	/**
	 * 0 is milliseconds, 1 metres, 2 feet; TempValue has 32768 as 0 degrees Celsius.
	 */
	public void UnitsTypeChange(int UnitsIndex);
	public void TemperatureChange(int TempValue);
}
