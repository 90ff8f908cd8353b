package com.galderex.gui;

import com.galderex.ahnet.iAudioDriver;

/**
 * A control whose model drives a net object, so the user control manager can link it to the
 * rotary.
 */
public interface iMVCController
{
	/**
	 * The driver of the net object that the model drives.
	 */
	public iAudioDriver GetAudioDriver();

	/**
	 * Upper minus lower end of the model's range; negative when the range is not valid.
	 */
	public int GetModelRange();
}
