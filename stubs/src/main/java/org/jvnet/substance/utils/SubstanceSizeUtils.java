/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance.utils;

import java.awt.Component;
import java.awt.Font;

/**
 * Sizes that follow the font size of a component.
 */
public class SubstanceSizeUtils
{
	/** Font size used when a component has no font. */
	private static final int DEFAULT_FONT_SIZE = 11;

	public static int getComponentFontSize( Component Comp )
	{
		Font CompFont = Comp == null ? null : Comp.getFont();
		return CompFont == null ? DEFAULT_FONT_SIZE : CompFont.getSize();
	}

	/** Size of the check mark of a menu item. */
	public static int getMenuCheckMarkSize( int FontSize )
	{
		return Math.max( 7, FontSize - 2 );
	}

	/** Gap between an icon and its text. */
	public static int getTextIconGap( int FontSize )
	{
		return FontSize / 3 + 1;
	}

	/** Width of a focus stroke on a component of the given size. */
	public static float getFocusStrokeWidth( int Size )
	{
		return Math.max( 1.0f, Size / 10.0f );
	}
}
