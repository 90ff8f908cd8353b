package com.galderex.gui;

import java.awt.event.MouseWheelEvent;

/**
 * Keeps track of the one user control connected to the rotary and mouse wheel at a time.
 */
public interface iUserControlManager
{
	public void Destruct();
	/**
	 * This parent is told through UserControlClaimed when one of its controls connects.
	 */
	public void SetUserControlParent(iUserControlParent UserControlParent);
	public void AddUserControlListener(iMVCController MVCController);
	public void RemoveUserControlListener(iMVCController MVCController);
	/**
	 * Only one controller is connected at a time, so connecting this one releases any other.
	 */
	public void ConnectThisController(iMVCController MVCController);
	public void DisconnectThisController(iMVCController MVCController);
	public void DisconnectCurrentController(boolean FullDisconnectOfUserControl, boolean AvoidUnlinking);
	public boolean IsThisControllerConnected(iMVCController MVCController);
	public iMVCController GetCurrentlyConnectedController();

	/**
	 * Passes the wheel event to the connected control; false when none is connected.
	 */
	public boolean AreUserControlsActive(MouseWheelEvent e);
}
