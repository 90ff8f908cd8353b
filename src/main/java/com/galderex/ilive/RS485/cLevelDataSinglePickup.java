/*
 * Level data matched on NULLType, channel type, gain range and source channel; unlike the
 * double-pickup variant it ignores the destination channel and type.
 */
package com.galderex.ilive.RS485;

import com.galderex.ilive.cMixConfigurationSettings;

public class cLevelDataSinglePickup extends cLevelData {

	@Override
	public boolean IsValid() {
		return true;
	}

	@Override
	public int compareTo(cLevelData RHS) {
		if (NULLType != RHS.NULLType) return -1;
		if (mChannelType != RHS.mChannelType) return -1;
		if (mMaxGain != RHS.mMaxGain) return -1;
		if (mMinGain != RHS.mMinGain) return -1;
		int ChannelNum = mChannelNumber;
		int RHChannelNum = RHS.mChannelNumber;
		// Stereo input channels 10 and 11 both mask to 10, so either one matches the pair.
		if (mChannelType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.ordinal() && mIPConfigSettings.mIPStereoConfigurationData.isChannelStereo(mChannelNumber)) {
			ChannelNum &= 0xFE;
			RHChannelNum &= 0xFE;
		}
		return ChannelNum == RHChannelNum ? 0 : -1;
	}


}
