package com.galderex.ilive;

/**
 * An output of a unit (a socket of an IO card, or a channel of an option port) and whether the
 * card that provides it is fitted.
 */
public class cOutputAudioSourceIOCardDetails extends cAudioSourceDetails
{
	private final String	mOutputName;
	private final boolean	mCardFitted;

	/**
	 * @param AudioSource	what is routed to the output
	 * @param OutputName	the output as the user knows it, e.g. "C4" or "Port A Output 12"
	 */
	public cOutputAudioSourceIOCardDetails(cAudioSource AudioSource, String OutputName, boolean CardFitted)
	{
		super(AudioSource);
		mOutputName	= OutputName;
		mCardFitted	= CardFitted;
	}

	@Override
	public String GetAudioSourceAsString()
	{
		// Gives the output's own name, not the name of the source routed to it.
		return mOutputName;
	}

	@Override
	public boolean GetIsAppropriateCardFitted()
	{
		// Gives the value fixed at construction; it is not checked again.
		return mCardFitted;
	}
}
