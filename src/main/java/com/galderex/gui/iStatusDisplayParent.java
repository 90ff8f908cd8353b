package com.galderex.gui;

/**
 * Told when a status display it owns changes state.
 */
public interface iStatusDisplayParent
{
	/**
	 * StatusDisplay is the display whose state changed.
	 */
	public void StatusChange(cJStatusDisplay StatusDisplay);
}
