/*
 * Builds a simulated panel with two arrow switches, a keypad of IR-image switches, a column of
 * large LEDs, rotaries and a horizontal level LED bar driven by rotary 0. CreateComponents always
 * creates switches 0 and 1 with the arrow images and creates the rest from index 2 with the IR
 * images. It then creates the LEDs and rotaries, links the bar to rotary 0 and lays everything out
 * at fixed coordinates. The keypad uses the same index-to-cell table as the PL11 panel, shifted by
 * two.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cDefaultLEDImage;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJLED;
import com.galderex.gui.cJLevelLEDBar;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485DeviceBrowser;
import com.galderex.ilive.iLiveManager;

import java.awt.Dimension;
import java.util.Iterator;

public class cPLAnetDeviceSimPL4 extends cPLAnetDeviceSimPanelStandardAH {


	int MONOLED_TOP = 20;
	int MONOLED_ROW_Y_SPACE = 11;
	int MONOLED_LEFT = 106;

	/**
	 * A single bar, linked to the model of rotary 0 once the rotaries exist.
	 */
	cJLevelLEDBar mLevelBarLEDs;

	public cPLAnetDeviceSimPL4(iLiveManager LiveManager, cRS485Defines.eRS485DeviceType Type, cRS485DeviceBrowser.cRS485Record Record) {
		super(LiveManager, Type, Record);
		CreateComponents();
		CreateAssignments(0);
	}

	@Override
	protected void CreateComponents() {
		
		cAHNet AHNet = mLiveManager.GetAHNet();
		cImageManager ImageMan = ((ciLiveSystemManager) mLiveManager).GetImageManager();

		cButtonImages ButtonImages = ImageMan.mPLANetIcons.mIRSwitches;

		cDefaultLEDImage VertLEDImages = ImageMan.mPLANetIcons.mVertPLLedsLarge;

		cDefaultLEDImage BarLEDImages = ImageMan.mPLANetIcons.mHorizPLLedsLarge;

		cButtonImages ArrowImages = ImageMan.mPLANetIcons.mPL4ArrowButton;

		// These two switches are added whatever NumberOfSwitches says, and the loop below
		// continues the numbering from 2.
		mSwitches.add(new cJMomentarySwitch(AHNet, String.format("%s ,Switch %d", mControlNameBase, 0), ArrowImages, true, mLiveManager.GetTraceManager()));
		mSwitches.add(new cJMomentarySwitch(AHNet, String.format("%s ,Switch %d", mControlNameBase, 1), ArrowImages, true, mLiveManager.GetTraceManager()));
		
		// Create the list of switches
		for(int i = 2; i < mDeviceType.NumberOfSwitches; i++)
			mSwitches.add(new cJMomentarySwitch(AHNet, String.format("%s ,Switch %d", mControlNameBase, i), ButtonImages, true, mLiveManager.GetTraceManager()));
		// Create the list of LEDs
		for(int i = 0; i < mDeviceType.NumberOfTriLEDS; i++)
			mLEDs.add(new cJLED(VertLEDImages, AHNet, String.format("%s , LED %d", mControlNameBase, i), mLiveManager.GetTraceManager()));

		// Create the level LED bar
		mLevelBarLEDs = new cJLevelLEDBar(BarLEDImages.GetLEDImage(1), BarLEDImages.GetLEDImage(0), 8, true,
				3);

		// Create the rotaries
		Dimension RotarySize = new Dimension(ImageMan.mPLANetIcons.mPL10Rotary.getWidth(this),ImageMan.mPLANetIcons.mPL10Rotary.getHeight(this));
		// Every rotary gets the same fixed size, taken from the rotary image, but only rotary 0 is
		// placed on the panel further down.
		for(int i = 0; i < mDeviceType.NumberOfRotaries; i++) {
			mRotaries.add(new cJAffineRotary(ImageMan.mPLANetIcons.mPL10Rotary, 18944, AHNet,
					String.format("%s , Rotary %d", mControlNameBase, i), 18944, 32768,
					true, mLiveManager.GetTraceManager(), 270, 225, 2));
			cUtilityMethods.SetRigidSize(mRotaries.get(i), RotarySize);
		}
		// Linking happens after the loop so that rotary 0 exists; with no rotaries, get(0) throws
		// IndexOutOfBoundsException.
		mLevelBarLEDs.LinkToModel(mRotaries.get(0).getModel());
		
		
		// LayoutSwitches reads indices 0 to 15, so at least 16 switches must exist by this point.
		LayoutSwitches();

		Iterator<cJLED> LedIter =  mLEDs.iterator();
		
		int X = 41;
		int Y1 = 22;
		int YMul = 22;
		
		// Uses the same LED column as the PL3 panel: up to four LEDs at X 41 and Y 22, 44, 66 and
		// 88.
		for(int i = 0; i < 4; i++) {
			if(LedIter.hasNext()) {
				cJLED CurrentLed = LedIter.next();
				CurrentLed.setLocation(X,Y1);
				add(CurrentLed);
				Y1 += YMul;
			}
		}

		mRotaries.get(0).setLocation(92, 115);
		add(mRotaries.get(0));
		
		mLevelBarLEDs.setLocation(106, 20);
		add(mLevelBarLEDs);
	}

	/**
	 * Places the two arrow switches down the left edge, then places the keypad switches from a
	 * table keyed by index minus two.
	 */
	private void LayoutSwitches() {

		int SWITCH_LEFT = 29;
		int SWITCH_ROW_Y_SPACE = 50;
		int SWITCH_TOP = 114;
		int KEYMAT_TOP = 56;
		int KEYMAT_LEFT = 186;
		int KEYMAT_COLUMN_X_SPACE = 20;
		int KEYMAT_ROW_Y_SPACE = 19;
		// Left hand buttons
		for(int i = 0; i < 2; i++) {
			// Set the position of the switch
			int XPosition = SWITCH_LEFT;
			// Switch 0 lands at X 29, Y 114, and switch 1 lands at Y 114+50=164.
			int YPosition = SWITCH_TOP + (i * SWITCH_ROW_Y_SPACE);
			mSwitches.get(i).setLocation(XPosition, YPosition);
			add(mSwitches.get(i));
		}
		// Keypad Buttons
        for(int i = 2; i < 16; i++) {
			// Set the position of the switch
			int XPosition = 0, YPosition = 0;
			// Subtracting 2 turns the switch index into the keypad case. Switch 7 is case 5, at X
			// 186, Y 56+6*19=170, and switch 15 is case 13, at X 226, Y 132.
			switch(i - 2)	{
			// Right hand column
			case 0:
				XPosition = KEYMAT_LEFT;
				YPosition = KEYMAT_TOP;
				break;
				
			case 1:
				XPosition = KEYMAT_LEFT;
				YPosition = KEYMAT_TOP +  (1 * KEYMAT_ROW_Y_SPACE);
				break;
				
			case 2:
				XPosition = KEYMAT_LEFT;
				YPosition = KEYMAT_TOP +  (2 * KEYMAT_ROW_Y_SPACE);
				break;
				
			case 3:
				XPosition = KEYMAT_LEFT;
				YPosition = KEYMAT_TOP +  (3 * KEYMAT_ROW_Y_SPACE);
				break;

			case 4:
				XPosition = KEYMAT_LEFT;
				YPosition = KEYMAT_TOP +  (4 * KEYMAT_ROW_Y_SPACE);
				break;

			case 5:
				XPosition = KEYMAT_LEFT;
				YPosition = KEYMAT_TOP +  (6 * KEYMAT_ROW_Y_SPACE);
				break;
			
			// First row at the bottom
			case 6:
				XPosition = KEYMAT_LEFT +  (1 * KEYMAT_COLUMN_X_SPACE);
				YPosition = KEYMAT_TOP +  (6 * KEYMAT_ROW_Y_SPACE);
				break;

			case 7:
				XPosition = KEYMAT_LEFT +  (2 * KEYMAT_COLUMN_X_SPACE);
				YPosition = KEYMAT_TOP +  (6 * KEYMAT_ROW_Y_SPACE);
				break;

			case 8:
				XPosition = KEYMAT_LEFT +  (3 * KEYMAT_COLUMN_X_SPACE);
				YPosition = KEYMAT_TOP +  (6 * KEYMAT_ROW_Y_SPACE);
				break;

			// Remaining keypad buttons.				
			case 9:
				XPosition = KEYMAT_LEFT +  (2 * KEYMAT_COLUMN_X_SPACE);
				YPosition = KEYMAT_TOP;
				break;

			case 10:
				XPosition = KEYMAT_LEFT +  (3 * KEYMAT_COLUMN_X_SPACE);
				YPosition = KEYMAT_TOP;
				break;

			case 11:
				XPosition = KEYMAT_LEFT +  (2 * KEYMAT_COLUMN_X_SPACE);
				YPosition = KEYMAT_TOP +  (2 * KEYMAT_ROW_Y_SPACE);
				break;

			case 12:
				XPosition = KEYMAT_LEFT +  (3 * KEYMAT_COLUMN_X_SPACE);
				YPosition = KEYMAT_TOP +  (2 * KEYMAT_ROW_Y_SPACE);
				break;
				
			case 13:
				XPosition = KEYMAT_LEFT +  (2 * KEYMAT_COLUMN_X_SPACE);
				YPosition = KEYMAT_TOP +  (4 * KEYMAT_ROW_Y_SPACE);
				break;

			}

			// With the loop fixed at indices 2 to 15, cases 0 to 13 are each hit once, so no
			// keypad switch is left at 0,0.
			mSwitches.get(i).setLocation(XPosition, YPosition);
			add(mSwitches.get(i));
		}
	}



}
