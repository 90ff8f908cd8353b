package com.galderex.ilive;

/**
 * A source choice on an expander linked to port B: its own sockets (local inputs) or the channels
 * it receives over its remote link.
 */
public class cExpanderRackSourceSelectSources extends cSourceSelectSources
{
	private final ciLiveIdentity.eExpanderMixRackType	mExpanderRackType;
	private final boolean								mLocalInputs;

	public cExpanderRackSourceSelectSources(ciLiveIdentity.eExpanderMixRackType ExpanderRackType, boolean LocalInputs, String Description, String InvalidSourceWarning)
	{
		// Both the local and remote expander sources have the remote-B-inputs type; LocalInputs
		// tells them apart.
		super(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS, Description, InvalidSourceWarning);
		mExpanderRackType	= ExpanderRackType;
		mLocalInputs		= LocalInputs;
	}

	@Override
	public boolean IsExpander()
	{
		return true;
	}

	public ciLiveIdentity.eExpanderMixRackType GetExpanderRackType()
	{
		return mExpanderRackType;
	}

	public boolean IsLocalInputs()
	{
		return mLocalInputs;
	}

	public boolean IsRemoteInputs()
	{
		// Exactly one of IsLocalInputs and IsRemoteInputs is true.
		return !mLocalInputs;
	}
}
