/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance.utils;

import java.awt.Component;

import org.jvnet.substance.SubstanceLookAndFeel;
import org.jvnet.substance.theme.SubstanceTheme;

/**
 * Finds the theme of a component.
 */
public class SubstanceThemeUtilities
{
	/** The theme of the current skin, which every component shares. */
	public static SubstanceTheme getTheme( Component Comp )
	{
		return SubstanceLookAndFeel.getTheme();
	}
}
