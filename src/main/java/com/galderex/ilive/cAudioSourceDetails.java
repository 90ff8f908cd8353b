package com.galderex.ilive;

/**
 * What stands behind a source: the text that names it to the user, whether the hardware it
 * needs is fitted and whether it has net objects of its own (a preamp) to link to. This base
 * describes sources inside the mixer, which need no hardware.
 */
public class cAudioSourceDetails
{
	protected final cAudioSource	mAudioSource;

	public cAudioSourceDetails(cAudioSource AudioSource)
	{
		mAudioSource = AudioSource;
	}

	/**
	 * The source by its type and one-based number, e.g. "Mono Group 3".
	 */
	public String GetAudioSourceAsString()
	{
		// The number is used as it stands, plus one, with no halving for stereo sides.
		return String.format(mAudioSource.mType.mDescription, mAudioSource.mNumber + 1);
	}

	/**
	 * Sources inside the mixer need no card, so they always count as fitted.
	 */
	public boolean GetIsAppropriateCardFitted()
	{
		return true;
	}

	public boolean HasNetObjects()
	{
		return false;
	}
}
