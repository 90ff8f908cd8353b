/*
 * Names a channel to mute by its type and number, which are written as two bytes into an AHNet
 * message and read back in the same order. Equality treats both channels of a stereo input pair as
 * one channel.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRS485Defines;

public class cMuteData extends cSoftControlData implements cRS485Defines.iSoftControlData, Comparable<cMuteData> {
	
	public int mChannelNumber;
	public int mChannelType;
	
	public void FillInMessageData(cAHNetMessage Message)
	{
		int Offset=cSoftSwitchSetting.MESSAGE_DATA_START_READ;
		Message.SetDataBufferBYTE(mChannelNumber, Offset++);
		Message.SetDataBufferBYTE(mChannelType, Offset++);	
	}
	
	public void ReadMessageData(cAHNetMessage Message)
	{
		int Offset=cSoftSwitchSetting.MESSAGE_DATA_START_READ;
		mChannelNumber=Message.GetDataBufferUBYTE(Offset++);
		mChannelType=Message.GetDataBufferUBYTE(Offset++);		
	}

	public boolean IsValid()
	{
		return true;
	}
	
	public boolean EqualTo(cRS485Defines.iSoftControlData RHS)
	{
		if(RHS instanceof cMuteData)
		{	
			if(RHS.getClass()==this.getClass())
				return (compareTo((cMuteData) RHS)==0);
		}
		return false;
	}
	
	/**
	 * Example: an input channel numbered 4 that is set as stereo matches 4 or 5, since clearing
	 * the low bit maps both to 4. Stereo status is checked only for this object's channel number,
	 * and the result is only 0 or -1.
	 */
	public int compareTo(cMuteData RHS)
	{
		if(mChannelType!=RHS.mChannelType)
		{
			return -1;	
		}else{
			int ChannelNum=mChannelNumber;
			int RHChannelNum=RHS.mChannelNumber;
			if(	
					(mChannelType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.ordinal()) 
					&& 
					mIPConfigSettings.mIPStereoConfigurationData.isChannelStereo(mChannelNumber)
				)
			{
				//both channels of a stereo pair count as the same channel
				ChannelNum=ChannelNum&0xFE;
				RHChannelNum=RHChannelNum &0xFE;
				

			}
			if(ChannelNum==RHChannelNum)
			{
				return 0;
			}
		}
		return -1;
	}
	
	/**
	 * Matches the two bytes that FillInMessageData writes.
	 */
	int mNumberMessageBytes = 2;
}
