/*
 * Loads every image a channel strip draws, once per instance, and exposes them as public final
 * fields for strips to share. Plain images come from cImageLoader.loadImage, and LED images are
 * bundled into two-state or four-state LED image objects. The pot pointer and rotary colours are
 * loaded as BufferedImage through LoadBufferedImage. The trace manager is passed to every load.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultLEDImage;

import java.awt.Image;
import java.awt.image.BufferedImage;

public class cChannelImages
{
	/**
	 * Normal and tall strip backgrounds, each with an unused-strip variant.
	 */
	public final Image mChannelImage;
	public final Image mChannelImageTall;
	public final Image mUnusedChannelImage;
	public final Image mUnusedChannelImageTall;
	public final Image mSmallBlock;
	public final Image mLargeBlock;
	public final Image mSelButtonBlankingBlock;

	// shared: mGTriLED uses the same images as mLTriLED
	public final cDefaultLEDImage.cNStateLEDImage mLTriLED;
	public final cDefaultLEDImage.cNStateLEDImage mGTriLED;

	public final cDefaultLEDImage.cTwoStateLEDImage mLLED;
	public final cDefaultLEDImage.cTwoStateLEDImage mCLED;
	public final cDefaultLEDImage.cTwoStateLEDImage mGLED;
	public final cDefaultLEDImage.cTwoStateLEDImage mPhantomPowerLED;
	public final cDefaultLEDImage.cNStateLEDImage mSceneSafeLED;
	
	public final BufferedImage mChannelPotPointer;

	public final BufferedImage mBlueRotary;
	public final BufferedImage mRedRotary;
	public final BufferedImage mBrownRotary;
	public final BufferedImage mYellowRotary;

	/**
	 * Each new instance reads all of these files again, so images are not shared between
	 * instances.
	 */
	public cChannelImages(iTraceManager TraceManager)
	{
		// load images

		mChannelImage = cImageLoader.loadImage(this.getClass(),"Images/Channel/Channel.gif", TraceManager);
		mChannelImageTall = cImageLoader.loadImage(this.getClass(),"Images/Channel/ChannelTall.gif", TraceManager);
		mUnusedChannelImage = cImageLoader.loadImage(this.getClass(),"Images/Channel/UnusedChannelStrip.gif", TraceManager);
		mUnusedChannelImageTall = cImageLoader.loadImage(this.getClass(),"Images/Channel/UnusedChannelStripTall.gif", TraceManager);

		mSmallBlock = cImageLoader.loadImage(this.getClass(),"Images/Channel/SmallBlock.png", TraceManager);
		mLargeBlock = cImageLoader.loadImage(this.getClass(),"Images/Channel/LargeBlock.png", TraceManager);

		//   Image of a block without the select button
		mSelButtonBlankingBlock = cImageLoader.loadImage(this.getClass(),"Images/Channel/SelButtonBlankingBlock.gif", TraceManager);

		// Two-state LEDs take the on image first and the off image second, as every two-state LED
		// here does.
		mLLED = new cDefaultLEDImage.cTwoStateLEDImage(
				cImageLoader.loadImage(this.getClass(),"Images/LED/LLEDOn.png", TraceManager),
				cImageLoader.loadImage(this.getClass(),"Images/LED/LLEDOff.png", TraceManager));

		// Four states in order: grey, red off, grey again, then red on, so states one and three
		// look the same.
		mLTriLED = new cDefaultLEDImage.cNStateLEDImage(
				cImageLoader.loadImage(this.getClass(),"Images/LED/SmallGreyLED.gif", TraceManager),
				cImageLoader.loadImage(this.getClass(),"Images/LED/SmallRedLEDOff.gif", TraceManager),
				cImageLoader.loadImage(this.getClass(),"Images/LED/SmallGreyLED.gif", TraceManager),
				cImageLoader.loadImage(this.getClass(),"Images/LED/SmallRedLEDOn.gif", TraceManager));
		// Both fields name one object, so giving them different images would need a second
		// cNStateLEDImage.
		mGTriLED = mLTriLED;

		mCLED = new cDefaultLEDImage.cTwoStateLEDImage(
				cImageLoader.loadImage(this.getClass(),"Images/LED/CLEDOn.png", TraceManager),
				cImageLoader.loadImage(this.getClass(),"Images/LED/CLEDOff.png", TraceManager));

		mGLED = new cDefaultLEDImage.cTwoStateLEDImage(
				cImageLoader.loadImage(this.getClass(),"Images/LED/GLEDOn.png", TraceManager),
				cImageLoader.loadImage(this.getClass(),"Images/LED/GLEDOff.png", TraceManager));

		mPhantomPowerLED = new cDefaultLEDImage.cTwoStateLEDImage(
				cImageLoader.loadImage(this.getClass(),"Images/LED/PP.png", TraceManager),
				cImageLoader.loadImage(this.getClass(),"Images/LED/PPOff.png", TraceManager));

		// Only the last of the four states shows the lit Safe image.
		mSceneSafeLED = new cDefaultLEDImage.cNStateLEDImage( // same image for the first three states
				cImageLoader.loadImage(this.getClass(),"Images/Channel/SafeOff.png", TraceManager),
				cImageLoader.loadImage(this.getClass(),"Images/Channel/SafeOff.png", TraceManager),
				cImageLoader.loadImage(this.getClass(),"Images/Channel/SafeOff.png", TraceManager),
				cImageLoader.loadImage(this.getClass(),"Images/Channel/Safe.png", TraceManager));
		
		// These five are loaded as BufferedImage rather than Image, giving callers direct pixel
		// access.
		mChannelPotPointer = cImageLoader.LoadBufferedImage(this.getClass(), 
				"Images/Channel/ChannelPotPointer.png",
				TraceManager);

		mBlueRotary = cImageLoader.LoadBufferedImage(this.getClass(),
				"Images/Channel/BlueRotary.png", TraceManager);

		mRedRotary = cImageLoader.LoadBufferedImage(this.getClass(),
				"Images/Channel/RedRotary.png", TraceManager);

		mBrownRotary = cImageLoader.LoadBufferedImage(this.getClass(),
				"Images/Channel/BrownRotary.png", TraceManager);

		mYellowRotary = cImageLoader.LoadBufferedImage(this.getClass(),
				"Images/Channel/YellowRotary.png", TraceManager);

	}

}
