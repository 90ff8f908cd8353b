package com.galderex.gui;

/**
 * Told when one of its user controls is connected, so it can release the controls of others.
 */
public interface iUserControlParent
{
	/**
	 * A control of this parent was connected; the parent can now release the controls of others.
	 */
	public void UserControlClaimed();
}
