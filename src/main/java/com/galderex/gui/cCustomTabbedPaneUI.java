package com.galderex.gui;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

/**
 * The delegate of the program's tabbed panes (registered under "TabbedPaneUI"): Swing's Metal
 * tabbed pane, which draws its tabs in the TabbedPane colours the program puts in UIManager.
 */
public class cCustomTabbedPaneUI extends MetalTabbedPaneUI
{
	/**
	 * Swing finds this static factory by name; each tabbed pane needs its own delegate, since the
	 * Metal one keeps per-pane state.
	 */
	public static ComponentUI createUI(JComponent c)
	{
		return new cCustomTabbedPaneUI();
	}
}
