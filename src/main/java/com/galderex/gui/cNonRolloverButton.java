package com.galderex.gui;

import javax.swing.JButton;

/**
 * A button that does not change as the mouse passes over it.
 */
public class cNonRolloverButton extends JButton
{
	public cNonRolloverButton(String Text)
	{
		super(Text);
		// Rollover is off, so passing over the button changes neither its icon nor its look.
		setRolloverEnabled(false);
	}
}
