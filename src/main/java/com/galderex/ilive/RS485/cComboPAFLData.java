/*
 * Holds a combo PAFL soft-control setting (channel number, channel type and combo type) and packs
 * it into, or unpacks it from, three message bytes starting at the soft-switch data offset.
 * ReadMessageData reads the bytes in the same order FillInMessageData writes them, so the two must
 * change together. EqualTo and compareTo treat two settings as matching when type and combo agree
 * and the channel numbers match, counting both halves of a stereo input pair as the same channel.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRS485Defines;

public class cComboPAFLData extends cSoftControlData implements cRS485Defines.iSoftControlData, Comparable<cComboPAFLData> {

	public int mChannelNumber;
	public int mChannelType;
	public eComboPAFLType mComboPAFLType;

	public enum eComboPAFLType {
		MIX_SEL_PAFL("MIX+SEL+PAFL"),
		MIX_PAFL("MIX+PAFL"),
		SEL_PAFL("SEL+PAFL");
		String Description;
		eComboPAFLType(String Desc) {
			Description = Desc;
		}
		@Override
		public String toString() {
			return Description;
		}
	}

	public enum eComboPAFLSceneType {
		/**
		 * Each scene variant carries the plain combo type it extends, which GetComboPAFLType
		 * returns.
		 */
		MIX_SEL_PAFL_SCENE("MIX+SEL+PAFL+Scene", eComboPAFLType.MIX_SEL_PAFL),
		MIX_PAFL_SCENE("MIX+PAFL+Scene", eComboPAFLType.MIX_PAFL),
		SEL_PAFL_SCENE("SEL+PAFL+Scene", eComboPAFLType.SEL_PAFL);

		String mDescription;
		eComboPAFLType mComboPAFLType;

		eComboPAFLSceneType (String Description, eComboPAFLType ComboPAFLType) {
			mDescription = Description;
			mComboPAFLType = ComboPAFLType;
		}
		@Override
		public String toString() {
			return mDescription;
		}

		public eComboPAFLType GetComboPAFLType() {
			return mComboPAFLType;
		}
	}

	int mNumberMessageBytes = 3;

	@Override
	public void FillInMessageData(cAHNetMessage Message) {
		int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;

		Message.SetDataBufferBYTE(mChannelNumber, Offset++);
		Message.SetDataBufferBYTE(mChannelType, Offset++);
		// The combo type goes on the wire as its ordinal, so reordering eComboPAFLType changes the
		// byte sent.
		Message.SetDataBufferBYTE(mComboPAFLType.ordinal(), Offset++);
	}

	@Override
	public void ReadMessageData(cAHNetMessage Message) {
		int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;

		mChannelNumber = Message.GetDataBufferUBYTE(Offset++);
		mChannelType = Message.GetDataBufferUBYTE(Offset++);
		// The byte indexes values() directly, so a byte of 3 or more throws
		// ArrayIndexOutOfBoundsException.
		mComboPAFLType = eComboPAFLType.values()[Message.GetDataBufferUBYTE(Offset++)];
	}

	@Override
	public boolean IsValid() {
		return true;
	}

	@Override
	public boolean EqualTo(cRS485Defines.iSoftControlData RHS) {
		if (!(RHS instanceof cComboPAFLData) || RHS.getClass() != this.getClass()) return false;
		return compareTo((cComboPAFLData)RHS) == 0 ? true : false;
	}

	@Override
	public int compareTo(cComboPAFLData RHS) {
		// compareTo only ever returns 0 or -1, so it works as an equality test, not an ordering.
		if (mChannelType != RHS.mChannelType
				|| mComboPAFLType != RHS.mComboPAFLType
				) return -1;

		int ChannelNum = mChannelNumber;
		int RHChannelNum = RHS.mChannelNumber;
		// Stereo is checked on this object's channel only; clearing bit 0 then maps a pair onto
		// its even member, e.g. channels 4 and 5 both become 4 and compare equal.
		if (mChannelType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.ordinal() && mIPConfigSettings.mIPStereoConfigurationData.isChannelStereo(mChannelNumber)) {
			ChannelNum &= 0xFE;
			RHChannelNum &= 0xFE;
		}
		return ChannelNum == RHChannelNum ? 0 : -1;
	}

}
