/*
 * Builds a simulated panel that has only momentary switches, drawn with the IR switch images.
 * CreateComponents creates NumberOfSwitches of them, then LayoutSwitches gives each one a fixed
 * cell on a keypad grid chosen by its index. The grid starts at X 186, Y 56, with columns 20 apart
 * and rows 19 apart.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485DeviceBrowser;
import com.galderex.ilive.iLiveManager;

public class cPLAnetDeviceSimPL11 extends cPLAnetDeviceSimPanelStandardAH {


	public cPLAnetDeviceSimPL11(iLiveManager LiveManager, cRS485Defines.eRS485DeviceType Type, cRS485DeviceBrowser.cRS485Record Record) {
		super(LiveManager, Type, Record);
		CreateComponents();
		CreateAssignments(0);
	}

	@Override
	protected void CreateComponents() {

		cAHNet AHNet = mLiveManager.GetAHNet();		
		cImageManager ImageMan = ((ciLiveSystemManager) mLiveManager).GetImageManager();
		
		cButtonImages ButtonImages = ImageMan.mPLANetIcons.mIRSwitches;

		for(int i = 0; i < mDeviceType.NumberOfSwitches; i++)
			mSwitches.add(new cJMomentarySwitch(AHNet, String.format("%s ,Switch %d", mControlNameBase, i), ButtonImages, true, mLiveManager.GetTraceManager()));

		LayoutSwitches();
	}
	/**
	 * Maps switch indices 0 to 13 to keypad cells. An index above 13 matches no case, so that
	 * switch keeps the initial 0,0.
	 */
	private void LayoutSwitches() {
		int KEYMAT_TOP = 56;
		int KEYMAT_LEFT = 186;
		int KEYMAT_COLUMN_X_SPACE = 20;
		int KEYMAT_ROW_Y_SPACE = 19;
		for(int i = 0; i < mSwitches.size(); i++) {
			// Set the position of the switch
			int XPosition = 0, YPosition = 0;
			// Indices 0 to 4 fill the left column on rows 0 to 4, and index 5 drops to row 6,
			// leaving row 5 empty. Indices 6 to 8 continue row 6 across columns 1 to 3, so switch
			// 8 is at X 186+60=246, Y 56+114=170.
			switch(i)	{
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
				// Indices 9 to 13 fill columns 2 and 3 on rows 0 and 2, then column 2 on row 4.
				// Switch 13 sits at X 186+40=226, Y 56+76=132.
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
			// Every switch is added to the panel, including one that matched no case.
			mSwitches.get(i).setLocation(XPosition, YPosition);
			add(mSwitches.get(i));		
		}
	}
	
	
}
