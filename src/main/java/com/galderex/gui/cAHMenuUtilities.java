package com.galderex.gui;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JMenuItem;

import org.jvnet.substance.utils.menu.MenuUtilities;

/**
 * Menu painting for the custom check box menu items.
 */
public class cAHMenuUtilities
{
	/**
	 * Paints a check box menu item, its check icon on the left, through the look and feel's menu
	 * painting.
	 */
	public static void paintMenuItem( Graphics G, JMenuItem MenuItem, Icon CheckIcon, Icon ArrowIcon, int DefaultTextIconGap )
	{
		// The look and feel's MenuUtilities does all the painting, check icon included, with the
		// arguments unchanged.
		MenuUtilities.paintMenuItem( G, MenuItem, CheckIcon, ArrowIcon, DefaultTextIconGap );
	}
}
