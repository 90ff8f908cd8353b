/*
 * Loads every PLANet image once, at construction, from class resources through cImageLoader, and
 * exposes the images as public fields for drawing code. Device icons and backgrounds go into
 * arrays sized by the number of RS485 device types, so entry i pairs with the i-th device type. A
 * slot whose file name is empty stays null, and readers must allow for that. Switch, LED, fader
 * and rotary images are each built from fixed files in their own resource folders.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cDefaultLEDImage;
import com.galderex.ilive.cRS485Defines;

import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class 
cPLANetIcons
	{
	/**
	 * Null where FileNames has an empty entry.
	 */
	public final ImageIcon[]	mDeviceIcons = new ImageIcon[ cRS485Defines.eRS485DeviceType.values().length ] ;
	/**
	 * Null where BkgFnames has an empty entry or has no entry at all.
	 */
	public final Image[]		mDeviceBackGroundImages = new Image[ cRS485Defines.eRS485DeviceType.values().length ] ;
	/**
	 * Read up to mDeviceIcons.length, so it needs at least one entry per device type. An empty
	 * string means that type gets no icon.
	 */
	private 	String[]		FileNames = new String[]
		{
		"PL3.png",
		"PL4.png",
		"PL6.png",
		"",
		"PL8.png",
		"",
		"PL10.png",
		"PL11.png",
		"",
		"",
		"",
		""
		} ;	
	private 	String		DirectoryIcon =	"Images/PLANet/Icons/" ;
	
	/**
	 * Only as many slots as this array has entries are visited, so device types past its end keep
	 * a null background.
	 */
	private 	String[]	BkgFnames = new String[]
		{
		"WallPlate2Background.png",
		"WallPlate1Background.png",
		"FaderPanelBackGround.png",
		"",
		"PL8BackGround.png",
		"",
		"PL10RotaryPanelBackGround.png",
		"WallPlate3Background.png",
		"",
		"",
		""
		} ;	
	private 	String		DirectoryBkg =	"Images/PLANet/Backgrounds/" ;
	
	private 	String		DirectorySwitch =	"Images/PLANet/Switches/" ;
	private 	String		DirectoryLED =	"Images/PLANet/LEDs/" ;
	private 	String		DirectoryFader =	"Images/PLANet/Faders/" ;
	private 	String		DirectoryRotary =	"Images/PLANet/Rotaries/" ;

	public cButtonImages 	mHPLSwitch ;		// Horizontal Rocker Switch
	public cButtonImages 	mIRSwitches ;
	
	public cDefaultLEDImage	mHorizPLLeds ;
	public cDefaultLEDImage	mVertPLLeds ;
	public cDefaultLEDImage	mVertPLLedsLarge ;
	public cDefaultLEDImage	mHorizPLLedsLarge ;
	
	public Image		mPL6FaderBackground;
	public Image		mPL6FaderKnob ;
	
	public BufferedImage mPL10Rotary ;

	public cButtonImages	mPL4ArrowButton ;


	// Construct
	public
	cPLANetIcons(
		iTraceManager		TraceManager) 
		{
		for (int	i = 0 ; i < mDeviceIcons.length ; i++)
			{
			// Empty names are skipped rather than loaded, leaving the slot null.
			if (FileNames[i].length() > 0)
				mDeviceIcons[i] = new ImageIcon(cImageLoader.loadImage(getClass(), DirectoryIcon + FileNames[i], TraceManager)) ;
			}
			
		for (int	i = 0 ; i < BkgFnames.length ; i++)
			{
			if (BkgFnames[i].length() > 0)
				mDeviceBackGroundImages[i] = cImageLoader.loadImage(getClass(), DirectoryBkg + BkgFnames[i], TraceManager) ;
			}
		
		// Rocker Switch
		mHPLSwitch = new cButtonImages(
					cImageLoader.loadImage(getClass(), DirectorySwitch + "RodSw_down.png", TraceManager),
					cImageLoader.loadImage(getClass(), DirectorySwitch + "RodSw_up.png", TraceManager),
					cImageLoader.loadImage(getClass(), DirectorySwitch + "RodSw_down.png", TraceManager),
					cImageLoader.loadImage(getClass(), DirectorySwitch + "RodSw_up.png", TraceManager)) ;
	
		// IR key switch
		mIRSwitches = new cButtonImages(
					cImageLoader.loadImage(getClass(), DirectorySwitch + "IRKeyDown.png", TraceManager),
					cImageLoader.loadImage(getClass(), DirectorySwitch + "IRKeyUp.png", TraceManager),
					cImageLoader.loadImage(getClass(), DirectorySwitch + "IRKeyDown.png", TraceManager),
					cImageLoader.loadImage(getClass(), DirectorySwitch + "IRKeyUp.png", TraceManager)) ;

		// Round arrow switch
		mPL4ArrowButton = new cButtonImages(
					cImageLoader.loadImage(getClass(), DirectorySwitch + "PLRoundSwitchDown.png", TraceManager),
					cImageLoader.loadImage(getClass(), DirectorySwitch + "PLRoundSwitchUp.png", TraceManager),
					cImageLoader.loadImage(getClass(), DirectorySwitch + "PLRoundSwitchDown.png", TraceManager),
					cImageLoader.loadImage(getClass(), DirectorySwitch + "PLRoundSwitchUp.png", TraceManager)) ;
					
		// The four states are given in this order: off, green, yellow, red. The large vertical and
		// large horizontal sets use the same order.
		mVertPLLeds = new cDefaultLEDImage.cNStateLEDImage(
					cImageLoader.loadImage(getClass(), DirectoryLED + "VTombstoneLedOffSmall.png", TraceManager),
					cImageLoader.loadImage(getClass(), DirectoryLED + "VTombstoneGreenLedOnSmall.png", TraceManager),
					cImageLoader.loadImage(getClass(), DirectoryLED + "VTombstoneYellowLedOnSmall.png", TraceManager),
					cImageLoader.loadImage(getClass(), DirectoryLED + "VTombstoneRedLedOnSmall.png", TraceManager)) ;

		mVertPLLedsLarge = new cDefaultLEDImage.cNStateLEDImage(
					cImageLoader.loadImage(getClass(), DirectoryLED + "VTombstoneLedOff.png", TraceManager),
					cImageLoader.loadImage(getClass(), DirectoryLED + "VTombstoneGreenLedOn.png", TraceManager),
					cImageLoader.loadImage(getClass(), DirectoryLED + "VTombstoneYellowLedOn.png", TraceManager),
					cImageLoader.loadImage(getClass(), DirectoryLED + "VTombstoneRedLedOn.png", TraceManager)) ;
					
		mHorizPLLedsLarge = new cDefaultLEDImage.cNStateLEDImage(
					cImageLoader.loadImage(getClass(), DirectoryLED + "HTombstoneLedOff.png", TraceManager),
					cImageLoader.loadImage(getClass(), DirectoryLED + "HTombstoneGreenLedOn.png", TraceManager),
					cImageLoader.loadImage(getClass(), DirectoryLED + "HTombstoneYellowLedOn.png", TraceManager),
					cImageLoader.loadImage(getClass(), DirectoryLED + "HTombstoneRedLedOn.png", TraceManager)) ;
					
		mPL6FaderBackground = cImageLoader.loadImage(getClass(), DirectoryFader + "FaderPanelFaderBackground.png", TraceManager) ;
		mPL6FaderKnob = cImageLoader.loadImage(getClass(), DirectoryFader + "FaderKnob.png", TraceManager) ;	
		
		
		// Loaded as a BufferedImage, unlike the other images, so its pixel data can be accessed
		// directly.
		mPL10Rotary = cImageLoader.LoadBufferedImage(getClass(), DirectoryRotary + "pot00trans.png", TraceManager) ;	
		}

	}
