package com.galderex.gui;

import java.awt.Image;

/**
 * The images of an LED, one per state.
 */
public abstract class cDefaultLEDImage
{
	/**
	 * The image of State; a state past the last image shows the last one.
	 */
	public abstract Image GetLEDImage(int State);

	/**
	 * An LED that is off (state 0) or on (any other state).
	 */
	public static class cTwoStateLEDImage extends cDefaultLEDImage
	{
		private final Image mOn;
		private final Image mOff;

		public cTwoStateLEDImage(Image On, Image Off)
		{
			mOn = On;
			mOff = Off;
		}

		@Override
		public Image GetLEDImage(int State)
		{
			// Any non-zero state, negative ones too, shows the on image.
			return (State != 0) ? mOn : mOff;
		}
	}

	/**
	 * An LED with one image per state, state 0 first.
	 */
	public static class cNStateLEDImage extends cDefaultLEDImage
	{
		private final Image[] mImages;

		public cNStateLEDImage(Image... Images)
		{
			mImages = Images;
		}

		@Override
		public Image GetLEDImage(int State)
		{
			// Clamped both ways: a negative state shows image 0, and state 7 with three images
			// shows image 2. At least one image must be given.
			return mImages[Math.max(0, Math.min(mImages.length - 1, State))];
		}
	}
}
