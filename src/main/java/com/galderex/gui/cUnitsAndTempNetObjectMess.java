package com.galderex.gui;

/**
 * Methods of the units and temperature network object.
 */
public class cUnitsAndTempNetObjectMess
{
	/** The units a delay is shown in: 0 milliseconds, 1 metres, 2 feet. */
	public static final int M_UNITS_TYPE = 32769;
	/** The air temperature, 32768 being 0 degrees Celsius, 256 steps a degree. */
	public static final int M_TEMPERATURE = 32768;
}
