package com.galderex.gui;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalRadioButtonUI;

/**
 * The delegate of the program's radio buttons (registered under "RadioButtonUI"): Swing's Metal
 * radio button, which keeps the foreground and background a button is given.
 */
public class cCustomRadioButtonUI extends MetalRadioButtonUI
{
	/**
	 * Swing finds this static factory by name and calls it; each radio button gets its own
	 * delegate.
	 */
	public static ComponentUI createUI(JComponent c)
	{
		return new cCustomRadioButtonUI();
	}
}
