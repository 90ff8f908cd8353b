/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance.utils;

import java.awt.Color;

/**
 * Colour helpers.
 */
public class SubstanceColorUtilities
{
	/**
	 * How far a colour stands out from mid grey, from 0 (mid grey) to 1 (black or white).
	 */
	public static float getColorStrength( Color Colour )
	{
		float[] Hsb = Color.RGBtoHSB( Colour.getRed(), Colour.getGreen(), Colour.getBlue(), null );
		return Math.abs( Hsb[2] - 0.5f ) * 2.0f;
	}
}
