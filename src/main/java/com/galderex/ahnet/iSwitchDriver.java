package com.galderex.ahnet;

/**
 * The driver side of a switch network object (method 32768, one byte).
 */
public interface iSwitchDriver
{
	/**
	 * The switch state, one byte wide (method 32768).
	 */
	public int ReadSwitch();

	public void WriteSwitch(int NewValue);

	public String GetSwitchObjectName();

	public void Destruct();
}
