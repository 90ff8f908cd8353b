/*
 * Builds a device panel of switches, tri-LEDs and faders, each bound to the AHNet under a name
 * built from mControlNameBase and placed at fixed pixel positions over the background image. The
 * parent constructor creates the empty lists and sets the background. CreateComponents then fills
 * and places the controls, and only after that does CreateAssignments read the controls' object
 * names to build the links.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cDefaultLEDImage;
import com.galderex.gui.cJFader;
import com.galderex.gui.cJLED;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485DeviceBrowser;
import com.galderex.ilive.iLiveManager;

import java.awt.Dimension;
import java.util.Iterator;

public class cPLAnetDeviceSimPL6 extends cPLAnetDeviceSimPanelStandardAH
{
	public cPLAnetDeviceSimPL6( iLiveManager LiveManager,
								cRS485Defines.eRS485DeviceType Type,
								cRS485DeviceBrowser.cRS485Record Record )
	{
		super( LiveManager, Type, Record );
		CreateComponents();
		// This must follow CreateComponents because the links are built by walking the control
		// lists, and with empty lists no links would be added.
		CreateAssignments( 0 );
	}

	@Override
	protected void CreateComponents()
	{
		// ========================================================================================
		// Data
		final int FADER_LEFT = 30;
		final int FADER_TOP = 110;
		final int FADER_COLUMN_X_SPACE = 37;

		// These row tops are shared by switches and LEDs: switch rows use the first two entries,
		// and LED rows use all three.
		final int[] SWITCH_TOP = { 31, 69, 89 };
		final int SWITCH_COLUMN_X_SPACE = 37;
		final int SWITCH_LEFT = 33;
		int X;
		// ========================================================================================
		// Create the audio objects and assign them
		
		// Creation
		cAHNet AHNet = mLiveManager.GetAHNet();
		cImageManager ImageMan = ((ciLiveSystemManager) mLiveManager).GetImageManager();
		
		cButtonImages ButtonImages = ImageMan.mPLANetIcons.mHPLSwitch;
		cDefaultLEDImage VertLEDImages = ImageMan.mPLANetIcons.mVertPLLeds;

		for( int i = 0; i < mDeviceType.NumberOfSwitches; i++ )
		{
			mSwitches.add( new cJMomentarySwitch(	AHNet,
													String.format( "%s ,Switch %d", mControlNameBase, i ),
													ButtonImages,
													true, mLiveManager.GetTraceManager() ) );
		}
		for( int i = 0; i < mDeviceType.NumberOfTriLEDS; i++ )
		{
			mLEDs.add( new cJLED( VertLEDImages, AHNet, String.format( "%s , LED %d", mControlNameBase, i ),
					mLiveManager.GetTraceManager() ) );
		}
		Dimension FaderSize = new Dimension( ImageMan.mPLANetIcons.mPL6FaderBackground.getWidth( this ),
												ImageMan.mPLANetIcons.mPL6FaderBackground.getHeight( this ) ); 
		// Each fader is fixed to the pixel size of the PL6 fader background image measured above.
		for( int i = 0; i < mDeviceType.NumberOfFaders; i++ )
		{
			mFaders.add( new cJFader(	ImageMan.mPLANetIcons.mPL6FaderBackground,
										ImageMan.mPLANetIcons.mPL6FaderKnob, AHNet,
										String.format( "%s , Fader %d", mControlNameBase, i ), 0x4A00, 0x8A00,
										true, mLiveManager.GetTraceManager() ) );
			cUtilityMethods.SetRigidSize( mFaders.get( i ), FaderSize );
		}
		// Layout
		
		Iterator<cJMomentarySwitch>SwitchIter = mSwitches.iterator();
		
		X = SWITCH_LEFT;
		// Switches fill up to two rows of eight. X advances only when a switch is placed and
		// returns to the left edge after each row, so index 8 (the ninth switch) lands at (33,
		// 69). Switches past the sixteenth are never placed.
		for( int i=0; i<2; i++ )
		{
			for( int j=0; j<8; j++ )
			{
				if( SwitchIter.hasNext() )
				{
					cJMomentarySwitch Current;
					Current = SwitchIter.next();
					Current.setLocation( X, SWITCH_TOP[i] );
					add( Current );
			
					X += SWITCH_COLUMN_X_SPACE;
				}
			}
			X = SWITCH_LEFT;
		}
		
		Iterator<cJLED>LedIter = mLEDs.iterator();
		
		// LEDs sit 6 pixels left of the switch columns, in up to three rows of eight at tops 31,
		// 69 and 89. The ninth LED, for example, lands at (27, 69).
		X = SWITCH_LEFT - 6;
		for( int i=0; i<3; i++ )
		{
			for( int j=0; j<8; j++ )
			{
				if( LedIter.hasNext() )
				{
					cJLED CurrentLed;
					CurrentLed = LedIter.next();
					CurrentLed.setLocation( X, SWITCH_TOP[i] );
					add( CurrentLed );
			
					X += SWITCH_COLUMN_X_SPACE;
				}
			}
			X = SWITCH_LEFT - 6;
		}
		
		Iterator<cJFader>FaderIter = mFaders.iterator();
		
		// Faders form a single row of at most eight at y 110, so the third fader sits at x 30 + 2
		// * 37 = 104.
		X = FADER_LEFT;
		for( int j=0; j<8; j++ )
		{
			if( FaderIter.hasNext() )
			{
				cJFader CurrentFader;
				CurrentFader = FaderIter.next();
				CurrentFader.setLocation( X, FADER_TOP );
				add( CurrentFader );
		
				X += FADER_COLUMN_X_SPACE;
			}
		}
	}
}
