/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance.color;

import java.awt.Color;

/**
 * The colours of a theme: a foreground colour and six shades from ultra light to ultra dark.
 */
public class ColorScheme
{
	private final Color mForeground;
	private final Color mUltraLight;
	private final Color mExtraLight;
	private final Color mLight;
	private final Color mMid;
	private final Color mDark;
	private final Color mUltraDark;

	/**
	 * Derives the shades from the mid colour, towards white for the light ones and towards black
	 * for the dark ones.
	 */
	public ColorScheme( Color Foreground, Color Mid )
	{
		this( Foreground, Mix( Mid, Color.WHITE, 0.6 ), Mix( Mid, Color.WHITE, 0.4 ), Mix( Mid, Color.WHITE, 0.2 ),
				Mid, Mix( Mid, Color.BLACK, 0.3 ), Mix( Mid, Color.BLACK, 0.6 ) );
	}

	/**
	 * In the library ColorScheme is an interface; these constructors and Mix exist only in this
	 * stub.
	 */
	public ColorScheme( Color Foreground, Color UltraLight, Color ExtraLight, Color Light, Color Mid, Color Dark, Color UltraDark )
	{
		mForeground = Foreground;
		mUltraLight = UltraLight;
		mExtraLight = ExtraLight;
		mLight = Light;
		mMid = Mid;
		mDark = Dark;
		mUltraDark = UltraDark;
	}

	public Color getForegroundColor()
	{
		return mForeground;
	}

	public Color getUltraLightColor()
	{
		return mUltraLight;
	}

	public Color getExtraLightColor()
	{
		return mExtraLight;
	}

	public Color getLightColor()
	{
		return mLight;
	}

	public Color getMidColor()
	{
		return mMid;
	}

	public Color getDarkColor()
	{
		return mDark;
	}

	public Color getUltraDarkColor()
	{
		return mUltraDark;
	}

	/**
	 * Returns the colour that lies the given amount (0 to 1) of the way from one colour to another.
	 */
	public static Color Mix( Color From, Color To, double Amount )
	{
		return new Color(
				(int) Math.round( From.getRed() + (To.getRed() - From.getRed()) * Amount ),
				(int) Math.round( From.getGreen() + (To.getGreen() - From.getGreen()) * Amount ),
				(int) Math.round( From.getBlue() + (To.getBlue() - From.getBlue()) * Amount ),
				(int) Math.round( From.getAlpha() + (To.getAlpha() - From.getAlpha()) * Amount ) );
	}
}
