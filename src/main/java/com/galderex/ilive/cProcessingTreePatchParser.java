package com.galderex.ilive;

import java.util.Vector;

/**
 * Scene contents by processing: a branch for each kind of processing ("Parametric EQ"), in it a
 * branch for each kind of channel, in that the channels. Objects of no channel are under "Other".
 */
public class cProcessingTreePatchParser extends cTreePatchParserBase
{
	public cProcessingTreePatchParser(Vector<cPatchIntermediate> PatchIntermediates, iLiveManager<?> LiveManager)
	{
		super(PatchIntermediates, LiveManager);
	}

	@Override
	protected cPlace Place(cChannel Channel, String Processing)
	{
		// Each label in the first array has a key at the same place in the second. Objects of no
		// channel sit two levels deep under the Other branch, whose key is "~".
		if (Channel.mType == null)
		{
			return new cPlace(new String[] { OTHER_BRANCH, Processing }, new String[] { "~", Processing });
		}
		// Processing comes first, so one kind of processing gathers every kind of channel beneath
		// it.
		return new cPlace(new String[] { Processing, Channel.mTypeLabel, Channel.mLabel }, new String[] { Processing, TypeKey(Channel), Channel.mKey });
	}
}
