/*
 * Holds a combo PAFL setting tied to a scene and writes channel number, channel type, combo type
 * and scene number to four consecutive message bytes from the soft-switch data offset, reading
 * them back in the same order. Matching adds the scene number to the checks used by
 * cComboPAFLData, and either channel of a stereo input pair still matches.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRS485Defines;

public class cComboPAFLSceneData extends cSoftControlData implements cRS485Defines.iSoftControlData, Comparable<cComboPAFLSceneData> {

	public int mChannelNumber;
	public int mChannelType;
	public cComboPAFLData.eComboPAFLType mComboPAFLType;
	public int mSceneNumber;

	int mNumberMessageBytes = 4;

	@Override
	public void FillInMessageData(cAHNetMessage Message) {
		int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;

		Message.SetDataBufferBYTE(mChannelNumber, Offset++);
		Message.SetDataBufferBYTE(mChannelType, Offset++);
		Message.SetDataBufferBYTE(mComboPAFLType.ordinal(), Offset++);
		Message.SetDataBufferBYTE(mSceneNumber, Offset++);
	}

	@Override
	public void ReadMessageData(cAHNetMessage Message) {
		int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;

		mChannelNumber = Message.GetDataBufferUBYTE(Offset++);
		mChannelType = Message.GetDataBufferUBYTE(Offset++);
		// The combo type arrives as an ordinal of cComboPAFLData.eComboPAFLType, so both ends
		// depend on that enum's constant order.
		mComboPAFLType = cComboPAFLData.eComboPAFLType.values()[Message.GetDataBufferUBYTE(Offset++)];
		mSceneNumber = Message.GetDataBufferUBYTE(Offset++);
	}

	@Override
	public boolean IsValid() {
		return true;
	}

	@Override
	public boolean EqualTo(cRS485Defines.iSoftControlData RHS) {
		if (!(RHS instanceof cComboPAFLSceneData) || RHS.getClass() != this.getClass()) return false;
		return compareTo((cComboPAFLSceneData)RHS) == 0 ? true : false;
	}

	@Override
	public int compareTo(cComboPAFLSceneData RHS) {
		// Any mismatch returns -1; only a full match reaches the channel comparison and can give
		// 0.
		if (mChannelType != RHS.mChannelType
				|| mComboPAFLType != RHS.mComboPAFLType
				|| mSceneNumber != RHS.mSceneNumber
				) return -1;

		int ChannelNum = mChannelNumber;
		int RHChannelNum = RHS.mChannelNumber;
		// Clearing bit 0 folds stereo input channels 6 and 7 onto 6, so either side of the pair
		// matches.
		if (mChannelType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.ordinal() && mIPConfigSettings.mIPStereoConfigurationData.isChannelStereo(mChannelNumber)) {
			ChannelNum &= 0xFE;
			RHChannelNum &= 0xFE;
		}
		return ChannelNum == RHChannelNum ? 0 : -1;
	}

}
