/*
 * Builds a simulated panel of momentary switches, LEDs and rotaries, with one level LED bar per
 * rotary, and gives each an absolute position. The constructor runs the base setup first, then
 * CreateComponents, then CreateAssignments(0). CreateComponents fills the inherited mSwitches,
 * mLEDs and mRotaries lists from the counts in mDeviceType. It then walks each list with an
 * iterator, so only items that exist are placed, up to 16 switches, 24 LEDs and 8 rotaries.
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

public class cPLAnetDeviceSimPL10 extends cPLAnetDeviceSimPanelStandardAH {

	/**
	 * Holds one bar per rotary at the same index as mRotaries; CreateComponents gives it eight
	 * slots.
	 */
	cJLevelLEDBar [] mLevelBarLEDs;
	
	public cPLAnetDeviceSimPL10(iLiveManager LiveManager, cRS485Defines.eRS485DeviceType Type, cRS485DeviceBrowser.cRS485Record Record) {
		super(LiveManager, Type, Record);
		CreateComponents();
		CreateAssignments(0);
	}

	@Override
	protected void CreateComponents() {

		cAHNet AHNet = mLiveManager.GetAHNet();
		// The cast throws ClassCastException if the manager is not a ciLiveSystemManager; every
		// bitmap used below comes from this image manager.
		cImageManager ImageMan = ((ciLiveSystemManager) mLiveManager).GetImageManager();
		
		cButtonImages ButtonImages = ImageMan.mPLANetIcons.mHPLSwitch;

		cDefaultLEDImage VertLEDImages = ImageMan.mPLANetIcons.mVertPLLeds;
		
		int i;
		
		// Create the list of switches
		for(i = 0; i < mDeviceType.NumberOfSwitches; i++) {
			mSwitches.add(new cJMomentarySwitch(AHNet, String.format("%s ,Switch %d", mControlNameBase, i), ButtonImages, true, mLiveManager.GetTraceManager()));
		}
		
		// Create the list of LEDs	
		for(i = 0; i < mDeviceType.NumberOfTriLEDS; i++)
			mLEDs.add(new cJLED(VertLEDImages, AHNet, String.format("%s , LED %d", mControlNameBase, i), mLiveManager.GetTraceManager()));

		// Create the list of LED Bars
		mLevelBarLEDs = new cJLevelLEDBar[8];
		
		// Create the list of rotaries
		Dimension RotarySize = new Dimension(ImageMan.mPLANetIcons.mPL10Rotary.getWidth(this),ImageMan.mPLANetIcons.mPL10Rotary.getHeight(this));
		// The bar array has eight slots, so this loop relies on NumberOfRotaries being no more
		// than eight. Each pass links a new bar to the model of the rotary just created.
		for(i = 0; i < mDeviceType.NumberOfRotaries; i++) {
			mRotaries.add(new cJAffineRotary(ImageMan.mPLANetIcons.mPL10Rotary, 18944, AHNet,
					String.format("%s , Rotary %d", mControlNameBase, i), 18944, 32768,
					false, mLiveManager.GetTraceManager(), 270, 225, 2));

			cUtilityMethods.SetRigidSize(mRotaries.get(i), RotarySize);
			mLevelBarLEDs[i] = new cJLevelLEDBar(VertLEDImages.GetLEDImage(1), VertLEDImages.GetLEDImage(0),
					8, true, 1);
			mLevelBarLEDs[i].LinkToModel(mRotaries.get(i).getModel());
		}
		// Add the switches
		Iterator<cJMomentarySwitch> SwitchIter = mSwitches.iterator();
		int X = 33;
		int Y[] = {31, 69, 89};
		int XMul = 37;
		int Row;
		// Lays out two rows of eight switches using Y[0] and Y[1], with X restarting at 33 on each
		// row. Switch 9 lands at X 33+37=70, Y 69, and any switch past the sixteenth is not
		// placed.
		for(Row = 0; Row < 2; Row++) {
			for(i = 0; i < 8; i++) {
				if(SwitchIter.hasNext()) {
					cJMomentarySwitch Current = SwitchIter.next();
					Current.setLocation(X,Y[Row]);
					add(Current);
					X += XMul;
				}
			}
			X = 33;
		}

		Iterator<cJLED> LedIter =  mLEDs.iterator();

		X = 27;
		XMul = 37;
		// Lays out LEDs on all three Y values, eight per row starting at X 27, so LED 17 sits at X
		// 27+37=64, Y 89.
		for(Row = 0; Row < 3; Row++) {
			for(i = 0; i < 8; i++) {
				if(LedIter.hasNext()) {
					cJLED CurrentLed = LedIter.next();
					CurrentLed.setLocation(X,Y[Row]);
					add(CurrentLed);
					X += XMul;
				}
			}
			X = 27;
		}
		
		Iterator<cJAffineRotary> RotaryIter =  mRotaries.iterator();
		
		X = 20;
		XMul = 37;
		int XBar = 40;
		// Rotaries run along Y 220 and their bars along Y 130, both stepping 37, with each bar
		// starting 20 further right than its rotary. Rotary 3 is at X 131 and its bar at X 151.
		for(i = 0; i < 8; i++) {
			if(RotaryIter.hasNext()) {
				cJAffineRotary CurrentRotary = RotaryIter.next();
				CurrentRotary.setLocation(X,220);
				add(CurrentRotary);
				mLevelBarLEDs[i].setLocation(XBar, 130);
				add(mLevelBarLEDs[i]);
				X += XMul;
				XBar += XMul;
			}
		}
	}

}
