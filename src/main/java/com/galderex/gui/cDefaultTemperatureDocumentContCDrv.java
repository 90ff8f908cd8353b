package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

/**
 * Default Temperature Document Controller Component Driver.
 * <p/>
 * Displays a temperature based on a given AHNet objects value.
 */
public class cDefaultTemperatureDocumentContCDrv extends cDefaultDocumentContCDrvBase
{
	// Instance variables.
	protected boolean mFahrenheitScale;	// Temperature scale; true for fahrenheit, false for celsius.
	protected float mCelsiusTemperature;
	protected float mSpeedOfSoundInAir;

	private static final String DEGREE_SYMBOL = "\u00B0";

	// Constructor with startup parameters
	public cDefaultTemperatureDocumentContCDrv(cAHNet theAHNet, String theObjectName, int minimum, int maximum, iTraceManager traceManager)
	{
		super(theAHNet, theObjectName, minimum, maximum, traceManager);
		UpdateModel();
	}

	@Override
	public void Destruct()
	{
		super.Destruct();
	}

	/**
	 * Update model data in native format.
	 */
	protected synchronized void UpdateModel()
	{
		final String text;
		// The value is offset by 32768 and scaled by 256: 0x8000 + 25*256 = 39168 gives 25 degrees
		// Celsius. Integer division truncates toward zero.
		int TemperatureInCelsius = (mValue - 32768) / 256; // Temperature in celsius.
		// Despite its name this field holds the speed of sound, not the temperature.
		mCelsiusTemperature = CalcSpeedOfSound(TemperatureInCelsius);

		// Convert to Fahrenheit if user has requested it.
		if (mFahrenheitScale)
		{
			// Integer arithmetic: 25 C gives 9*25/5+32 = 77 F.
			text = String.format("%d " + DEGREE_SYMBOL + "F", 9 * TemperatureInCelsius / 5 + 32);
		}
		else
		{
			text = String.format("%d " + DEGREE_SYMBOL + "C", TemperatureInCelsius);
		}

		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					replace(0, getLength(), text, null);
				}
				catch (Exception ex)
				{
				}
			}
		});
	}

	/**
	 * Set Fahrenheit scale
	 *
	 * @param fahrenheitScale true for fahrenheit, false for celsius.
	 */
	public void setFahrenheitScale(boolean fahrenheitScale)
	{
		mFahrenheitScale = fahrenheitScale;
		// Rebuild the displayed string.
		UpdateModel();
	}

	/**
	 * This Method calculates the speed of sound of air from the temperature
	 * Note:
	 * c=20.06*sqrt(273.15+t), where t is the temperature in degrees Celsius
	 *
	 * @param t - The temperature in Celsius
	 * @return The speed of sound in metres per second.
	 */
	public float CalcSpeedOfSound(int t)
	{
		double result;
		// At 20 C: sqrt(293.15) * 20.06, about 343.5 m/s. Below -273 C the square root is NaN.
		result = Math.sqrt(273.15 + t);    //-273.15 is the absolute 0 temperature
		result *= 20.06;
		return ((float) result);
	}

	/**
	 * The speed of sound of air (in metres/second) calculated from the temperature.
	 *
	 * @return The current speed of sound in metres per second.
	 */
	public float getSpeedOfSound()
	{
		return (mCelsiusTemperature);
	}
}
