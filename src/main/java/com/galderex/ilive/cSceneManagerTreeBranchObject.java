package com.galderex.ilive;

/**
 * A branch of a scene contents tree (a kind of processing, a kind of channel, a channel); the tree
 * shows its label.
 */
public class cSceneManagerTreeBranchObject
{
	private final String mLabel;
	final String mSortKey;

	public cSceneManagerTreeBranchObject(String Label)
	{
		// The label is its own sort key, so branches made this way sort by the text they show.
		this(Label, Label);
	}

	cSceneManagerTreeBranchObject(String Label, String SortKey)
	{
		mLabel = Label;
		mSortKey = SortKey;
	}

	@Override
	public String toString()
	{
		return mLabel;
	}
}
