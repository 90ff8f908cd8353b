/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance.theme;

import java.awt.Color;

import org.jvnet.substance.color.ColorScheme;

/**
 * Orange theme with black text.
 */
public class SubstanceOrangeTheme extends SubstanceTheme
{
	public SubstanceOrangeTheme()
	{
		super( new ColorScheme( new Color( 0, 0, 0 ), new Color( 255, 150, 30 ) ), "Orange", ThemeKind.BRIGHT );
	}
}
