package com.galderex.gui;

/**
 * An item that is scanned only while shown, told when its window is shown or hidden.
 */
public interface iScannedVisible
{
	/**
	 * False stops the scanning while the window is hidden.
	 */
	public void SetVisible(boolean Visible);
}
