/*
 * Holds one meter's settings as five final fields that are set once in the constructor and never
 * change. Equals compares all five.
 */
package com.galderex.ilive;

/**
 * One meter of a user's meter page: the kind of channel, the mono and stereo channel numbers the
 * meter shows, and the strip it meters.
 */
public class cUserMeterData
{
	private final cUserMeterXMLKeys.eChannelType					mMeterType;
	private final int												mMonoMeterNumber;
	private final int												mStereoMeterNumber;
	private final cMixConfigurationSettings.eChannelStripType		mChannelStripType;
	private final int												mChannelStripTypeNumber;

	public cUserMeterData(	cUserMeterXMLKeys.eChannelType					MeterType,
							int												MonoMeterNumber,
							int												StereoMeterNumber,
							cMixConfigurationSettings.eChannelStripType		ChannelStripType,
							int												ChannelStripTypeNumber)
	{
		mMeterType				= MeterType;
		mMonoMeterNumber		= MonoMeterNumber;
		mStereoMeterNumber		= StereoMeterNumber;
		mChannelStripType		= ChannelStripType;
		mChannelStripTypeNumber	= ChannelStripTypeNumber;
	}

	public cUserMeterXMLKeys.eChannelType GetMeterType()
	{
		return mMeterType;
	}

	public int GetMonoMeterNumber()
	{
		return mMonoMeterNumber;
	}

	public int GetStereoMeterNumber()
	{
		return mStereoMeterNumber;
	}

	public cMixConfigurationSettings.eChannelStripType GetChannelStripType()
	{
		return mChannelStripType;
	}

	public int GetChannelStripTypeNumber()
	{
		return mChannelStripTypeNumber;
	}

	/**
	 * Both meters show the same thing.
	 */
	public boolean Equals(cUserMeterData Other)
	{
		// Equals does not override equals(Object): collections and equals() still compare by
		// identity. A null Other gives false, and the enum fields are compared by identity.
		return	Other != null
			&&	mMeterType == Other.mMeterType
			&&	mMonoMeterNumber == Other.mMonoMeterNumber
			&&	mStereoMeterNumber == Other.mStereoMeterNumber
			&&	mChannelStripType == Other.mChannelStripType
			&&	mChannelStripTypeNumber == Other.mChannelStripTypeNumber;
	}
}
