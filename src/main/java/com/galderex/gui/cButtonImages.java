package com.galderex.gui;

import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * The images a button or switch is drawn with: pressed (down) and released (up), in its off state
 * and in its on (selected) state, and, where one is given, while disabled.
 */
public class cButtonImages
{
	public final Image mOffDownSwitch;
	public final Image mOffUpSwitch;
	/**
	 * Null (with mOnUpSwitch) for a button that has no on state.
	 */
	public final Image mOnDownSwitch;
	public final Image mOnUpSwitch;
	/**
	 * Null when the button has no disabled image of its own.
	 */
	public final Image mDisabled;

	/**
	 * A button with one state: pressed, then released.
	 */
	public cButtonImages(Image Down, Image Up)
	{
		this(Down, Up, null, null, null);
	}

	/**
	 * A button with one state and a disabled (grey) image: grey, pressed (on), released (off).
	 */
	public cButtonImages(Image Grey, Image On, Image Off)
	{
		// Argument order differs from the other constructors: Grey becomes the disabled image, On
		// the off-down image and Off the off-up image.
		this(On, Off, null, null, Grey);
	}

	/**
	 * A switch: pressed and released while off, then pressed and released while on.
	 */
	public cButtonImages(Image OffDown, Image OffUp, Image OnDown, Image OnUp)
	{
		this(OffDown, OffUp, OnDown, OnUp, null);
	}

	public cButtonImages(Image OffDown, Image OffUp, Image OnDown, Image OnUp, Image Disabled)
	{
		mOffDownSwitch = OffDown;
		mOffUpSwitch = OffUp;
		mOnDownSwitch = OnDown;
		mOnUpSwitch = OnUp;
		mDisabled = Disabled;
	}

	/**
	 * The width of the released image, as Image.getWidth gives it.
	 */
	public int getWidth(ImageObserver Observer)
	{
		// Every size comes from the off-up image, so it must not be null; Image.getWidth gives -1
		// while the size is not yet known.
		return mOffUpSwitch.getWidth(Observer);
	}

	/**
	 * The height of the released image, as Image.getHeight gives it.
	 */
	public int getHeight(ImageObserver Observer)
	{
		return mOffUpSwitch.getHeight(Observer);
	}
}
