package com.galderex.ilive;

/**
 * An output of the FX rack: eight a unit, so output 10 is unit 2's third.
 */
public class cAudioSourceFXCardDetails extends cAudioSourceDetails
{
	public cAudioSourceFXCardDetails(cAudioSource AudioSource)
	{
		super(AudioSource);
	}

	@Override
	public String GetAudioSourceAsString()
	{
		// Zero-based: 0 gives "FX 1 Output 1", 15 gives "FX 2 Output 8".
		return String.format("FX %d Output %d", mAudioSource.mNumber / 8 + 1, mAudioSource.mNumber % 8 + 1);
	}
}
