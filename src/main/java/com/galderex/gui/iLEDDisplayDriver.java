package com.galderex.gui;

import com.galderex.ahnet.iAudioDriver;

/**
 * What an LED net object feeds: setValue for a state sent to the LED directly, newLEDValueLog for
 * a level (1/256 dB) the model compares with its threshold.
 */
public interface iLEDDisplayDriver extends iAudioDriver
{
	public void setValue(int NewLEDValue);

	/**
	 * The level is in 1/256 dB, so -1536 is -6 dB.
	 */
	public void newLEDValueLog(int NewMeterValue);
}
