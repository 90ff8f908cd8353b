/*
 * Builds a device panel with one row of switches and one row of tri-LEDs below them, each created
 * against the AHNet under a name built from mControlNameBase. The constructor fills the lists in
 * CreateComponents before calling CreateAssignments, so the links can be made from each control's
 * object name.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cDefaultLEDImage;
import com.galderex.gui.cJLED;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485DeviceBrowser;
import com.galderex.ilive.iLiveManager;

public class cPLAnetDeviceSimPL8 extends cPLAnetDeviceSimPanelStandardAH
{
	public cPLAnetDeviceSimPL8( iLiveManager LiveManager,
								cRS485Defines.eRS485DeviceType Type,
								cRS485DeviceBrowser.cRS485Record Record )
	{
		super( LiveManager, Type, Record );
		CreateComponents();
		// This runs only after the lists are filled. Faders and rotaries stay empty here, so only
		// switch and LED links are made.
		CreateAssignments( 0 );
	}
	@Override
	protected void CreateComponents()
	{
		// ========================================================================================
		// Create the audio objects and assign them
		// Creation
		cAHNet AHNet = mLiveManager.GetAHNet();
		cImageManager ImageMan = ((ciLiveSystemManager) mLiveManager).GetImageManager();
		
		cDefaultLEDImage HorizLEDImages = ImageMan.mPLANetIcons.mHorizPLLedsLarge;
		cButtonImages ButtonImages = ImageMan.mPLANetIcons.mPL4ArrowButton;
		for( int i = 0; i < mDeviceType.NumberOfSwitches; i++ )
		{
			mSwitches.add( new cJMomentarySwitch(	AHNet,
													String.format( "%s ,Switch %d", mControlNameBase, i ),
													ButtonImages,
													true, mLiveManager.GetTraceManager() ) );
		}
		for( int i = 0; i < mDeviceType.NumberOfTriLEDS; i++ )
		{
			mLEDs.add( new cJLED( HorizLEDImages, AHNet, String.format( "%s , LED %d", mControlNameBase, i ),
					mLiveManager.GetTraceManager() ) );
		}
		// Layout
		LayoutSwitches();
		// Row of LEDs below the switches
		final int LED_TOP = 49;
		final int LED_COLUMN_X_SPACE = 35;
		// LEDs start 9 pixels right of the first switch at the same 35-pixel pitch, so LED 2 sits
		// at x 17 + 2 * 35 = 87.
		int X = 17;
		for( int i = 0; i < mLEDs.size(); i++ )
		{
			mLEDs.get( i ).setLocation( X, LED_TOP );
			add( mLEDs.get( i ) );
			X += LED_COLUMN_X_SPACE;
		}
	}

	private void LayoutSwitches()
	{
		// ========================================================================================
		final int SWITCH_TOP = 10;
		final int SWITCH_COLUMN_X_SPACE = 35;
		final int SWITCH_LEFT = 8;
		// ========================================================================================
		// Layout
		int X = SWITCH_LEFT;
		for( int i = 0; i < mSwitches.size(); i++ )
		{
			mSwitches.get( i ).setLocation( X, SWITCH_TOP );
			add( mSwitches.get( i ) );
			X += SWITCH_COLUMN_X_SPACE;
		}
	}
}
