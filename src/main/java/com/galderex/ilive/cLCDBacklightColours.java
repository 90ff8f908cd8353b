package com.galderex.ilive;

import java.awt.Color;

/**
 * The colours a surface channel LCD can be lit with.
 */
public class cLCDBacklightColours
{
	/**
	 * The backlight colours; the ordinal is what the surface stores for a channel.
	 */
	public enum eLCDBacklightColours
	{
		/**
		 * The order must not change: a surface stores a channel's backlight as the ordinal.
		 */
		LCD_BACKLIGHT_OFF		("Off",			new Color(0x50, 0x50, 0x50)),
		LCD_BACKLIGHT_RED		("Red",			new Color(0xE0, 0x20, 0x20)),
		LCD_BACKLIGHT_GREEN		("Green",		new Color(0x20, 0xC0, 0x20)),
		LCD_BACKLIGHT_YELLOW	("Yellow",		new Color(0xE0, 0xE0, 0x20)),
		LCD_BACKLIGHT_BLUE		("Blue",		new Color(0x30, 0x40, 0xE0)),
		LCD_BACKLIGHT_LT_BLUE	("Light Blue",	new Color(0x40, 0xC0, 0xE0)),
		LCD_BACKLIGHT_PURPLE	("Purple",		new Color(0xA0, 0x30, 0xC0));

		private final String	mName;
		private final Color		mBackgroundColor;

		private eLCDBacklightColours(String Name, Color BackgroundColor)
		{
			mName				= Name;
			mBackgroundColor	= BackgroundColor;
		}

		/**
		 * The colour a strip's name field is painted with to show the backlight.
		 */
		public Color GetLCDBackgroundColor()
		{
			return mBackgroundColor;
		}

		/**
		 * The colour a meter's channel label is framed with to show the strip's backlight.
		 */
		public Color GetLCDBorderColor()
		{
			// The border is the same colour as the background, so both show the one backlight
			// colour.
			return mBackgroundColor;
		}

		/**
		 * The backlight nearest to a colour.
		 */
		public static eLCDBacklightColours GetLCDBacklightColour(Color Colour)
		{
			eLCDBacklightColours	Nearest		= LCD_BACKLIGHT_OFF;
			// Starting at the largest int means the first backlight always replaces
			// LCD_BACKLIGHT_OFF.
			int						Distance	= Integer.MAX_VALUE;
			for (eLCDBacklightColours Backlight : values())
			{
				int Red		= Backlight.mBackgroundColor.getRed() - Colour.getRed();
				int Green	= Backlight.mBackgroundColor.getGreen() - Colour.getGreen();
				int Blue	= Backlight.mBackgroundColor.getBlue() - Colour.getBlue();
				// Squared RGB distance, at most 3 * 255 * 255 = 195075, so it cannot overflow.
				// Example: (0xE0, 0x20, 0x20) is 0 from red.
				int This	= Red * Red + Green * Green + Blue * Blue;
				// Strict less-than, so on a tie the earlier backlight wins.
				if (This < Distance)
				{
					Distance	= This;
					Nearest		= Backlight;
				}
			}
			return Nearest;
		}

		@Override
		public String toString()
		{
			return mName;
		}
	}
}
