/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance.color;

import java.awt.Color;

/**
 * A colour scheme with every colour of another scheme shaded towards black.
 */
public class ShadeColorScheme extends ColorScheme
{
	/**
	 * @param Original The scheme to shade.
	 * @param Shade How far towards black, from 0 (unchanged) to 1 (black).
	 */
	public ShadeColorScheme( ColorScheme Original, double Shade )
	{
		super( Mix( Original.getForegroundColor(), Color.BLACK, Shade ),
				Mix( Original.getUltraLightColor(), Color.BLACK, Shade ),
				Mix( Original.getExtraLightColor(), Color.BLACK, Shade ),
				Mix( Original.getLightColor(), Color.BLACK, Shade ),
				Mix( Original.getMidColor(), Color.BLACK, Shade ),
				Mix( Original.getDarkColor(), Color.BLACK, Shade ),
				Mix( Original.getUltraDarkColor(), Color.BLACK, Shade ) );
	}
}
