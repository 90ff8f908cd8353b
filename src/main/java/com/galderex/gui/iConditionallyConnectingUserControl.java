package com.galderex.gui;

/**
 * A user control that decides at the time whether it may be connected.
 */
public interface iConditionallyConnectingUserControl
{
	/**
	 * False keeps the control from being connected this time.
	 */
	public boolean ShouldUserControlConnect();
}
