package com.galderex.gui;

import java.awt.Image;

/**
 * Base of the bar meters drawn from two images: the unlit meter, and the lit meter shown over it
 * up to the level. The border offsets are the unlit pixels at each end of the bar.
 */
public abstract class cJTickedImageBarMeterBase extends cJTickedBarMeterBase
{
	/**
	 * The unlit image; the colour image is drawn over it.
	 */
	public abstract Image GetMeterBlackImage();

	public abstract Image GetMeterColourImage();

	/**
	 * In pixels, counted in from each end.
	 */
	public abstract int GetTopRightMeterBorderOffset();

	public abstract int GetBottomLeftMeterBorderOffset();
}
