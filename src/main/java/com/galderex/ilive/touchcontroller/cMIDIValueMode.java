package com.galderex.ilive.touchcontroller;

/**
 * How a MIDI control's value moves a level.
 */
public class cMIDIValueMode
{
	public enum eValueMode
	{
		/** The value 0 to 127 is a position across the level's whole range. */
		ABSOLUTE	("Absolute"),
		/** The value is a step from the current level: 1 to 63 up, 127 down to 64 (two's complement). */
		RELATIVE	("Relative");

		private final String mDescription;

		eValueMode(String Description)
		{
			mDescription = Description;
		}

		@Override
		public String toString()
		{
			return mDescription;
		}
	}

	/**
	 * The mode a text names (its description or constant name, in any case); absolute when the
	 * text names none.
	 */
	public static eValueMode GetModeFromString(String Text)
	{
		if (Text != null)
		{
			for (eValueMode Mode : eValueMode.values())
			{
				// The text is trimmed and case is ignored, so " relative " gives RELATIVE.
				if (Mode.mDescription.equalsIgnoreCase(Text.trim()) || Mode.name().equalsIgnoreCase(Text.trim()))
					return Mode;
			}
		}
		// Null or unmatched text gives ABSOLUTE, never null.
		return eValueMode.ABSOLUTE;
	}

	/**
	 * The modes a user can choose.
	 */
	public static eValueMode[] GetAllowedChoices()
	{
		// Every mode can be chosen.
		return eValueMode.values();
	}
}
