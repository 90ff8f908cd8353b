package com.galderex.ilive;

/**
 * One strip of a surface bank: its strip type and its number within the type.
 */
public class cStripConfig
{
	public final cMixConfigurationSettings.eChannelStripType	mChannelStripType;
	public final int											mChannelNumber;

	public cStripConfig(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber)
	{
		mChannelStripType	= ChannelStripType;
		mChannelNumber		= ChannelNumber;
	}

	@Override
	public String toString()
	{
		// The number is stored from 0 and shown from 1, so 0 is shown as "1".
		return mChannelStripType + " " + (mChannelNumber + 1);
	}
}
