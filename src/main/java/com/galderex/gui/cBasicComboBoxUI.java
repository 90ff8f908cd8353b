package com.galderex.gui;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * The delegate of the program's combo boxes (registered under "cJComboBoxUI" and
 * "cSwingComboBox"): Swing's plain combo box, which draws the shown value in the colours the combo
 * box sets, so a combo box connected to a user control shows it.
 */
public class cBasicComboBoxUI extends BasicComboBoxUI
{
	/**
	 * BasicComboBoxUI keeps the combo box it is installed on, so each one gets its own delegate.
	 */
	public static ComponentUI createUI(JComponent c)
	{
		return new cBasicComboBoxUI();
	}
}
