package com.galderex.ilive.RS485;

import com.galderex.ilive.cMixConfigurationSettings;

/**
 * Level data for a send: a source channel and the mix it sends to, with no pickup mode.
 */
public class cLevelDataDouble extends cLevelData
{
	@Override
	public boolean IsValid()
	{
		return true;
	}

	@Override
	public int compareTo(cLevelData RHS)
	{
		// Any mismatch returns -1 and a match returns 0, never 1, so this is an equality test, not
		// an ordering.
		if (mChannelType != RHS.mChannelType) return -1;
		if (mToChannelNumber != RHS.mToChannelNumber) return -1;
		if (mToChannelType != RHS.mToChannelType) return -1;
		if (mMaxGain != RHS.mMaxGain) return -1;
		if (mMinGain != RHS.mMinGain) return -1;
		int ChannelNum = mChannelNumber;
		int RHChannelNum = RHS.mChannelNumber;
		// Both channels of a stereo input pair count as the same channel.
		if (mChannelType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.ordinal() && mIPConfigSettings.mIPStereoConfigurationData.isChannelStereo(mChannelNumber))
		{
			// Clearing bit 0 folds the pair together, so channels 4 and 5 both become 4. Only this
			// object's channel is tested for stereo.
			ChannelNum &= 0xFE;
			RHChannelNum &= 0xFE;
		}
		return ChannelNum == RHChannelNum ? 0 : -1;
	}
}
