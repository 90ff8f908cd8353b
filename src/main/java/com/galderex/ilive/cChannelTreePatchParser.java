package com.galderex.ilive;

import java.util.Vector;

/**
 * Scene contents by channel: a branch for each kind of channel, in it a branch for each channel,
 * in that the channel's processing. Objects of no channel are under "Other".
 */
public class cChannelTreePatchParser extends cTreePatchParserBase
{
	public cChannelTreePatchParser(Vector<cPatchIntermediate> PatchIntermediates, iLiveManager<?> LiveManager)
	{
		super(PatchIntermediates, LiveManager);
	}

	@Override
	protected cPlace Place(cChannel Channel, String Processing)
	{
		// A channel with no type has no type branch, so its processing sits straight under
		// OTHER_BRANCH, one level shallower than typed channels.
		if (Channel.mType == null)
		{
			return new cPlace(new String[] { OTHER_BRANCH, Processing }, new String[] { "999", Processing });
		}
		return new cPlace(new String[] { Channel.mTypeLabel, Channel.mLabel, Processing }, new String[] { TypeKey(Channel), Channel.mKey, Processing });
	}
}
