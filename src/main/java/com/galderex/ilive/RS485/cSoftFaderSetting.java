/*
 * Describes one soft fader as an assignment type plus a matching control data object. The message
 * constructor picks the data class from the type and lets that object read its own fields.
 * FillInMessageData writes the type ordinal at byte 0 and then the data's fields into a 22-byte
 * message, and compareTo checks type and data for equality.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRS485Defines;

public class cSoftFaderSetting implements Comparable<cSoftFaderSetting> {
	/**
	 * Fixed message length for every fader message, whatever the type.
	 */
	static public int NUMBER_OF_ACCESS_BYTES=22;

	public cSoftFaderSetting()
	{
		
	}
	/**
	 * Any exception raised while creating or reading the data is rethrown as
	 * CORRUPT_MESSAGE_INITIALISATION.
	 */
	public cSoftFaderSetting(eSoftFaderAssignType Type, cAHNetMessage Message) throws cSoftControlException
	{
		mSoftFaderAssignmentType=Type;
		try{
			CreateData(Type,Message);
		}catch(Exception e)
		{
			throw new cSoftControlException(cSoftControlException.eSoftControlError.CORRUPT_MESSAGE_INITIALISATION);			
		}
	}
	
	private void CreateData(eSoftFaderAssignType Type, cAHNetMessage Message)
	{
		switch(Type)
		{
			// Unused faders get an empty data object and read nothing from the message.
			case SOFT_FADER_UNUSED:
			{
				mSoftFaderControlData=new cUnusedData();
				break;
			}
			case IP_LEVEL:
			case MIX_LEVEL:
			case DCA_LEVEL:
			case FX_RETURN_LEVEL:
			{
				mSoftFaderControlData=new cLevelDataSinglePickup();
				mSoftFaderControlData.ReadMessageData(Message);
				break;
			}
			// Aux and matrix sends use the double-pickup data class, while the other level types
			// use the single-pickup one.
			case AUX_SEND_LEVEL:
			case MATRIX_SEND_LEVEL:
			{
				mSoftFaderControlData=new cLevelDataDoublePickup();
				mSoftFaderControlData.ReadMessageData(Message);
				break;
			}
			case CUSTOM_MIDI_STRING:
			{
				mSoftFaderControlData=new cMIDIControlDataRanged();
				mSoftFaderControlData.ReadMessageData(Message);
				break;
			}
		}	
	}
	
	public void FillInMessageData(cAHNetMessage Message)
	{
		Message.SetLength(0);
		Message.SetLength(NUMBER_OF_ACCESS_BYTES);
		// The type's ordinal is the value sent, so reordering eSoftFaderAssignType changes what is
		// written here.
		Message.SetDataBufferBYTE(mSoftFaderAssignmentType.ordinal(), 0);
		//mSoftFaderControlData may be null if no control data has been created
		if(mSoftFaderControlData!=null)
			mSoftFaderControlData.FillInMessageData(Message);
	}
	
	/**
	 * Returns only 0 or -1; equal types with equal control data give 0.
	 */
	public int compareTo(cSoftFaderSetting RHS)
	{
		if(mSoftFaderAssignmentType!=RHS.mSoftFaderAssignmentType)
		{
			return -1;
		}else{
			if(mSoftFaderControlData.EqualTo(RHS.mSoftFaderControlData)) return 0;
		}
		return -1;
	}
	
	/**
	 * Aux and matrix sends map to the mix channel type; CUSTOM_MIDI_STRING and SOFT_FADER_UNUSED
	 * fall through to the unused channel type.
	 */
	public static cMixConfigurationSettings.eiDRLiveChannelType GetChannelStripTypeForFaderType(eSoftFaderAssignType Type)
	{
		switch(Type)
		{
			case IP_LEVEL: return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL;
			case MIX_LEVEL: 
			case AUX_SEND_LEVEL:
			case MATRIX_SEND_LEVEL:return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL;
			case DCA_LEVEL: return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL;				
			case FX_RETURN_LEVEL: return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL;
		}
		return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_UNUSED_CHANNEL;
	}	
	
	public static enum eSoftFaderAssignType{
		SOFT_FADER_UNUSED			("Unused"),
		IP_LEVEL					("Input Level"),
		MIX_LEVEL					("Mix Level"),
		CUSTOM_MIDI_STRING			("Custom MIDI"),
		DCA_LEVEL					("DCA Level"),
		AUX_SEND_LEVEL				("Aux Send Level"),
		FX_RETURN_LEVEL				("Input FX Level"),
		MATRIX_SEND_LEVEL			("Matrix Send Level");
		
		String Description;
		
		/**
		 * Description is the text that toString returns, e.g. "Input FX Level" for
		 * FX_RETURN_LEVEL.
		 */
		eSoftFaderAssignType(String Desc){
			Description=Desc;
		}
		
		public String toString()
		{
			return Description;
		}
	}
	
	public eSoftFaderAssignType mSoftFaderAssignmentType;
	public cRS485Defines.iSoftControlData mSoftFaderControlData;
}
