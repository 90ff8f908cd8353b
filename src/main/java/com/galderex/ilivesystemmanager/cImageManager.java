package com.galderex.ilivesystemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cWidthIcons;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Provides access to all relevant images stored in the project.
 * 
 */
public class cImageManager
{

	
	/**
	 * Creates the resources for other parts of the program to use.
	 */
	public cImageManager(iTraceManager  TraceManager)
	{
					
		// Each image set loads its own files through the trace manager; all are built eagerly
		// here, so every image is loaded once when this manager is constructed.
		mFaderImages = new cFaderImages(TraceManager);
		mMeterImages = new cMeterImages(TraceManager);
		mChannelImages = new cChannelImages(TraceManager);
		mSwitchImages = new cSwitchImages(TraceManager);
		mBorderImages = new cBorderImages(TraceManager);
		mAffineRotaryImages = new cAffineRotaryImages(TraceManager);
		mIcons = new cIcons(TraceManager);
		mListIcons = new cListIcons(TraceManager);
		mGEQImages = new cGEQImages(TraceManager);
		mEyebrowImages = new cEyebrowImages(TraceManager);
		mTFTControllableAffinePotIcons = new cTFTControllablePotIcons(TraceManager);
		mIOCardImages = new cIOCardImages(TraceManager);
		miLiveButtonImages = new ciLiveButtonImages(TraceManager);
		mRTAImages = new cRTAImages(TraceManager);
		mLEDImages = new cLEDImages(TraceManager);
		mPLANetIcons = new cPLANetIcons(TraceManager);
		mTemperatureIcons = new cTemperatureIcons(TraceManager);
		mUserProfileIcons = new cUserProfileIcons(TraceManager);
		mMIDIButtonImages = new cMIDIButtonImages(TraceManager);
		mDockToolImages = new cDockToolImages(TraceManager);
		
		//Width Icons
		Icon			Width_Base_Off;
		Icon			Width_Base_On;
		Icon			[]Width_Fill;
		
		Width_Base_Off = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Width/Width_OFF.png", TraceManager));		
		Width_Base_On = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Width/Width_ON.png", TraceManager));
		// The fill bar has 19 steps, loaded from Bar_0.png to Bar_18.png; changing this length
		// requires matching image files under Images/Width.
		Width_Fill = new Icon[19];
		for(int i = 0; i < Width_Fill.length; i++)
		{
			// The index is formatted into the file name, so step 0 loads "Images/Width/Bar_0.png"
			// and step 18 loads "Images/Width/Bar_18.png".
			Width_Fill[i] = new ImageIcon(cImageLoader.loadImage(getClass(), String.format("Images/Width/Bar_%d.png", i), TraceManager));
		}
		// The off and on bases and the fill steps are handed over together; the fill array order
		// is the step order.
		mWidthIcons = new cWidthIcons(Width_Base_Off, Width_Base_On, Width_Fill);
	}


	/** A structure containing the potentiometer tops, controller tops and mask images used by 
	 *  the various stages of the signal chain. */
	public final cFaderImages mFaderImages;
	
	/** A structure containing the LED segment and apertures images. */
	public final cMeterImages mMeterImages;
	
	/** A structure containing the images used in monitoring channels, including LEDs. */
	public final cChannelImages mChannelImages;
	
	/** A structure containing all the raw image resources for the switch that has multiple positions. */
	public final cSwitchImages mSwitchImages;
	
	/** A structure containing all of the images for the area around the 4 edges of the screen. */
	public final cBorderImages mBorderImages;
	
	/** A structure containing all of the images for an affine pan pot. */
	public final cAffineRotaryImages mAffineRotaryImages;
	
	/** A structure containing the general icons. */
	public final cIcons mIcons;
	
	/** A structure containing the selectable icons for list items. */
	public final cListIcons mListIcons;
	
	/** A structure containing the parts needed to construct a GEQ. */
	public final cGEQImages mGEQImages;
	
	/** A structure containing the parts needed to construct eyebrows, including on/off symbols. */
	public final cEyebrowImages mEyebrowImages;
	
	/** A structure containing the rotary top images and masks used for the TFT-controllable affine rotary. */
	public final cTFTControllablePotIcons mTFTControllableAffinePotIcons;
	
	/** A structure containing the IO card images. */
	public final cIOCardImages mIOCardImages;

	/** A structure containing the images for iLive buttons. */
	public final ciLiveButtonImages miLiveButtonImages;
	
	/** A structure containing the parts needed to construct the RTA. */
	public final cRTAImages mRTAImages;

	/** A structure containing images for LEDs. */
	public final cLEDImages mLEDImages;
	
	/** A structure containing the icons for PLANet IO cards. */
	public final cPLANetIcons mPLANetIcons;

	/** A structure containing the icons for displaying temperatures. */
	public final cTemperatureIcons mTemperatureIcons;

	
	/** A structure containing the user profile icons. */
	public final cUserProfileIcons mUserProfileIcons;
	
	/** A structure containing the MIDI button images. */
	public final cMIDIButtonImages mMIDIButtonImages;
	
	/** A structure containing the icons for the dock tools. */
	public final cDockToolImages mDockToolImages;

	/** A structure containing the images for the "Width" icons. */
	public final cWidthIcons mWidthIcons;

}
