package com.galderex.gui;

import com.galderex.ahnet.iSwitchDriver;

/**
 * Driver of a switch that carries a second state beside its first.
 */
public interface iTwinSwitchDriver extends iSwitchDriver
{
	/**
	 * The second state travels as one unsigned byte, so it ranges from 0 to 255.
	 */
	public int ReadSecondSwitch();
	public void WriteSecondSwitch(int NewValue);
}
