/*
 * Builds a simulated panel whose switches use the arrow-button images, with a column of large
 * vertical LEDs. CreateComponents creates NumberOfSwitches switches and NumberOfTriLEDS LEDs. It
 * lays the switches out in a two-by-two grid, then stacks up to four LEDs.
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

import java.util.Iterator;

public class cPLAnetDeviceSimPL3 extends cPLAnetDeviceSimPanelStandardAH {



	public cPLAnetDeviceSimPL3(iLiveManager LiveManager, cRS485Defines.eRS485DeviceType Type, cRS485DeviceBrowser.cRS485Record Record) {
		super(LiveManager, Type, Record);
		CreateComponents();
		CreateAssignments(0);
	}

	@Override
	protected void CreateComponents() {
		
		cAHNet AHNet = mLiveManager.GetAHNet();		
		cImageManager ImageMan = ((ciLiveSystemManager) mLiveManager).GetImageManager();

		cDefaultLEDImage VertLEDImages = ImageMan.mPLANetIcons.mVertPLLedsLarge;

		cButtonImages ArrowImages = ImageMan.mPLANetIcons.mPL4ArrowButton;
		
		// Create the list of switches
		for(int i = 0; i < mDeviceType.NumberOfSwitches; i++)
			mSwitches.add(new cJMomentarySwitch(AHNet, String.format("%s ,Switch %d", mControlNameBase, i), ArrowImages, true, mLiveManager.GetTraceManager()));

		// Create the list of LEDs
		for(int i = 0; i < mDeviceType.NumberOfTriLEDS; i++)
			mLEDs.add(new cJLED(VertLEDImages, AHNet, String.format("%s , LED %d", mControlNameBase, i), mLiveManager.GetTraceManager()));
		
		// LayoutSwitches reads indices 0 to 3 without checking the list size, so at least four
		// switches must exist here.
		LayoutSwitches();
		
		Iterator<cJLED> LedIter =  mLEDs.iterator();
		
		int X = 41;
		int Y1 = 22;
		int YMul = 22;
		
		// Places only the first four LEDs, down a column at X 41, 22 pixels apart: Y 22, 44, 66
		// and 88.
		for(int i = 0; i < 4; i++) {
			if(LedIter.hasNext()) {
				cJLED CurrentLed = LedIter.next();
				CurrentLed.setLocation(X,Y1);
				add(CurrentLed);
				Y1 += YMul;
			}
		}


	}
	private void LayoutSwitches() {
		int NUMBER_OF_SWITCH_ROWS = 2;
		int SWITCH_TOP = 114;
		int SWITCH_COLUMN_X_SPACE = 67;
		int SWITCH_LEFT = 29;
		int SWITCH_ROW_Y_SPACE = 40;

		int SwitchNum = 0;
        for(int j = 0; j < NUMBER_OF_SWITCH_ROWS; j++) {
			// Dividing 4 by the two rows gives two columns. Switch 3 is row 1, column 1, at X
			// 29+67=96, Y 114+40=154.
			for(int i = 0; i < (4/NUMBER_OF_SWITCH_ROWS); i++) {
				int XPosition = SWITCH_LEFT + (i * SWITCH_COLUMN_X_SPACE);
				int YPosition = SWITCH_TOP + (j * SWITCH_ROW_Y_SPACE);
				mSwitches.get(SwitchNum).setLocation(XPosition, YPosition);
				add(mSwitches.get(SwitchNum));
				SwitchNum++;
			}
		}
	}
	
}
