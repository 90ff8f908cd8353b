package com.galderex.gui;

import com.galderex.ahnet.iAudioDriver;

/**
 * What a meter net object feeds: each new level (1/256 dB) goes through the model's ballistics
 * unless SkipBallistics asks for it to be shown at once.
 */
public interface iMeterDisplayDriver extends iAudioDriver
{
	/**
	 * NewMeterValue is in 1/256 dB, so -2560 is -10 dB.
	 */
	public void NewMeterValueLog(int NewMeterValue, boolean SkipBallistics);
}
