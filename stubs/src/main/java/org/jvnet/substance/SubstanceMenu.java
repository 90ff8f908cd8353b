/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance;

import java.awt.Font;

import javax.swing.Icon;

/**
 * A menu item UI delegate that gives MenuUtilities the icons, font and gap it lays its item out
 * with.
 */
public interface SubstanceMenu
{
	Font getAcceleratorFont();

	Icon getArrowIcon();

	Icon getCheckIcon();

	int getDefaultTextIconGap();
}
