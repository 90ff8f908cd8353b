/*
 * Carries one patch number as a single byte at MESSAGE_DATA_START_READ in an AHNet message; two
 * instances are equal when their exact classes and patch numbers match.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cRS485Defines;

public class cPatchRecallData extends cSoftControlData implements cRS485Defines.iSoftControlData, Comparable<cPatchRecallData> {
	public int mPatchNumber;

	public void FillInMessageData(cAHNetMessage Message)
	{
		int Offset=cSoftSwitchSetting.MESSAGE_DATA_START_READ;
		Message.SetDataBufferBYTE(mPatchNumber, Offset++);		
	}

	public void ReadMessageData(cAHNetMessage Message)
	{
		int Offset=cSoftSwitchSetting.MESSAGE_DATA_START_READ;
		mPatchNumber=Message.GetDataBufferUBYTE(Offset++);		
	}

	public boolean IsValid()
	{
		return true;
	}
	
	public boolean EqualTo(cRS485Defines.iSoftControlData RHS)
	{
		if(RHS instanceof cPatchRecallData)
		{	
			if(RHS.getClass()==this.getClass())
				return (compareTo((cPatchRecallData) RHS)==0);
		}
		return false;
	}
	
	/**
	 * Returns only 0 or -1, so it tests equality rather than ordering patches.
	 */
	public int compareTo(cPatchRecallData RHS)
	{
		if (
			mPatchNumber==RHS.mPatchNumber
		)	return 0;
		return -1;
	}	
}
