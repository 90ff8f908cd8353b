/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance.theme;

import java.awt.Color;

import org.jvnet.substance.color.ColorScheme;

/**
 * Dark grey theme with light text.
 */
public class SubstanceEbonyTheme extends SubstanceTheme
{
	public SubstanceEbonyTheme()
	{
		super( new ColorScheme( new Color( 225, 225, 225 ), new Color( 72, 72, 72 ) ), "Ebony", ThemeKind.DARK );
	}
}
