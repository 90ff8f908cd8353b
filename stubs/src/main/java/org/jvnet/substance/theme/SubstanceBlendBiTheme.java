/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance.theme;

import org.jvnet.substance.color.ColorScheme;

/**
 * A theme whose colours lie between those of two themes.
 */
public class SubstanceBlendBiTheme extends SubstanceTheme
{
	/**
	 * @param Likeness How much the blend takes after the first theme, from 0 (the second theme) to
	 *            1 (the first theme).
	 */
	public SubstanceBlendBiTheme( SubstanceTheme First, SubstanceTheme Second, double Likeness )
	{
		super( Blend( First.getColorScheme(), Second.getColorScheme(), Likeness ),
				"Blend " + First.getDisplayName() + " " + Second.getDisplayName() + " " + Likeness, First.getKind() );
	}

	private static ColorScheme Blend( ColorScheme First, ColorScheme Second, double Likeness )
	{
		return new ColorScheme( ColorScheme.Mix( Second.getForegroundColor(), First.getForegroundColor(), Likeness ),
				ColorScheme.Mix( Second.getUltraLightColor(), First.getUltraLightColor(), Likeness ),
				ColorScheme.Mix( Second.getExtraLightColor(), First.getExtraLightColor(), Likeness ),
				ColorScheme.Mix( Second.getLightColor(), First.getLightColor(), Likeness ),
				ColorScheme.Mix( Second.getMidColor(), First.getMidColor(), Likeness ),
				ColorScheme.Mix( Second.getDarkColor(), First.getDarkColor(), Likeness ),
				ColorScheme.Mix( Second.getUltraDarkColor(), First.getUltraDarkColor(), Likeness ) );
	}
}
