package com.galderex.gui;

import javax.swing.event.ChangeListener;

/**
 * The model an LED widget reads: the LED state (0 off, 1 on, or an image index for a multi-state
 * LED), and listeners told when it changes.
 */
public interface iLEDModel
{
	public int getValue();

	/**
	 * A two-state LED takes 0 or 1, and a multi-state LED takes an image index.
	 */
	public void setValue(int NewValue);

	public void addChangeListener(ChangeListener Listener);

	public void removeChangeListener(ChangeListener Listener);
}
