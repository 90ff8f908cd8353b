package com.galderex.gui;

/**
 * Shows the pop-up messages of one parent, one at a time, and hides them with it.
 */
public interface iPopupManager extends iDirectPopupMessageParent
{
	/**
	 * Shows again the pop-ups that were hidden while their parent was not showing.
	 */
	public void PaintPopups();
	public void Destruct();
}
