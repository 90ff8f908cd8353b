package com.galderex.gui;

import javax.swing.JToggleButton;

/**
 * A toggle button that does not change as the mouse passes over it.
 */
public class cNonRolloverToggleButton extends JToggleButton
{
	public cNonRolloverToggleButton()
	{
		// Null text gives a button with no text.
		this(null);
	}

	public cNonRolloverToggleButton(String Text)
	{
		super(Text);
		setRolloverEnabled(false);
	}
}
