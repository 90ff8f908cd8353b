package com.galderex.gui;

import java.awt.Dimension;

/**
 * A shown pop-up window that holds one component.
 */
public interface iPopup
{
	/**
	 * The size the pop-up wants, for working out where SetLocationAndShow should place it.
	 */
	public Dimension GetPreferredSize();
	/**
	 * Places the pop-up at screen position X, Y and shows it.
	 */
	public void SetLocationAndShow(int X, int Y);
	public void Hide();
}
