package com.galderex.gui;

import java.awt.Color;
import java.awt.Font;

/**
 * What a temperature bar's UI reads to paint it: the scale, the current, lowest and highest
 * temperatures in degrees Celsius and the colours.
 */
public interface iTemperatureProgressBar
{
	/**
	 * The ends of the scale, in degrees Celsius, between which the temperature is drawn.
	 */
	public int GetMinTemp();

	public int GetMaxTemp();

	public int GetCriticalTemp();

	public boolean GetDetected();

	public int GetTemperature();

	/**
	 * The lowest and highest temperatures seen, marked by pointers when GetShowMinMax is true.
	 */
	public int GetMinTemperatureReached();

	public int GetMaxTemperatureReached();

	public boolean GetShowMinMax();

	public boolean GetShowCelsius();

	public String GetName();

	public Font GetScaleFont();

	public Color GetScaleColour();

	public Color GetTemperatureTextColour();

	public Color GetProgressBarBorderColour();

	public Color GetUncoveredTemperatureColour();

	public Color GetTemperatureGoodColour();

	public Color GetTemperatureBadColour();

	public Color GetMinTemperaturePointerColour();

	public Color GetMaxTemperaturePointerColour();
}
