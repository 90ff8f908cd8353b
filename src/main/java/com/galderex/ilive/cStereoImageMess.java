package com.galderex.ilive;

/**
 * The stereo image modes of a stereo input pair.
 */
public class cStereoImageMess
{
	/**
	 * The modes; the ordinal is the mode parameter's value.
	 */
	public enum eStereoImageModes
	{
		/**
		 * The order is fixed because the ordinal is the mode parameter's value. Reordering or
		 * inserting changes what is sent; new modes go at the end.
		 */
		LEFT_RIGHT_STEREO_IMAGE_MODE		("L / R",		true),
		RIGHT_LEFT_STEREO_IMAGE_MODE		("R / L",		true),
		LEFT_INVERT_RIGHT_STEREO_IMAGE_MODE	("L / -R",		true),
		RIGHT_INVERT_LEFT_STEREO_IMAGE_MODE	("R / -L",		true),
		MONO_STEREO_IMAGE_MODE				("Mono",		false),
		LEFT_STEREO_IMAGE_MODE				("Left",		false),
		RIGHT_STEREO_IMAGE_MODE				("Right",		false),
		MID_SIDE_STEREO_IMAGE_MODE			("Mid Side",	true);

		private final String	mName;
		/** Whether the mode has a stereo width setting. */
		public final boolean	mModeHasWidth;

		private eStereoImageModes(String Name, boolean ModeHasWidth)
		{
			mName = Name;
			mModeHasWidth = ModeHasWidth;
		}

		@Override
		public String toString()
		{
			// The short label shown to the user, not the constant's name.
			return mName;
		}
	}

	private cStereoImageMess()
	{
	}
}
