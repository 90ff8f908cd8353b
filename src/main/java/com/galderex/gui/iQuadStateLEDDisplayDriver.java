package com.galderex.gui;

import com.galderex.ahnet.iAudioDriver;

/**
 * What a net object for a pair of LEDs (LED 0 and LED 1) feeds: a state set directly, or a level
 * the model compares with that LED's threshold.
 */
public interface iQuadStateLEDDisplayDriver extends iAudioDriver
{
	public void setLEDValue(int LED, int NewLEDValue);

	/**
	 * LED is 0 or 1, and NewMeterValue is in 1/256 dB.
	 */
	public void newLEDValueLog(int LED, int NewMeterValue);
}
