package com.galderex.ilive;

import com.galderex.ilive.optioncards.cOptionCardIdentity;

/**
 * A channel of an option port, from the card fitted there.
 */
public class cAudioSourceRemoteDetails extends cAudioSourceDetails
{
	private final cRemoteAudioCard	mRemoteAudioCard;

	/**
	 * @param RemoteAudioCard	the unit's remote audio card, null when the unit is not there
	 */
	public cAudioSourceRemoteDetails(cAudioSource AudioSource, cRemoteAudioCard RemoteAudioCard)
	{
		super(AudioSource);
		mRemoteAudioCard = RemoteAudioCard;
	}

	/**
	 * A card is fitted in the port and brings the channel in.
	 */
	@Override
	public boolean GetIsAppropriateCardFitted()
	{
		// With no unit there is no card, so the channel cannot be fitted.
		if (mRemoteAudioCard == null)
		{
			return false;
		}
		// Any type other than port A is treated as port B.
		cOptionCardIdentity.eOCType Port = (mAudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS) ? cOptionCardIdentity.eOCType.OCA : cOptionCardIdentity.eOCType.OCB;
		// The port's inputs must be configurable, and the channel must lie in the sourceable
		// range, both ends included.
		return	mRemoteAudioCard.IsInputConfigurable(Port)
			&&	mAudioSource.mNumber >= mRemoteAudioCard.GetFirstSourceableChannel(Port)
			&&	mAudioSource.mNumber <= mRemoteAudioCard.GetLastSourceableChannel(Port);
	}
}
