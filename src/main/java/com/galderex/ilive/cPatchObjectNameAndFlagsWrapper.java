/*
 * Pairs an object's name with the cPatchFlags a scene keeps for it. Both are fixed by the
 * constructor, and equals and hashCode use the two together, so a pair can serve as a key in
 * hash-based collections.
 */
package com.galderex.ilive;

/**
 * One object of a scene (patch) and the parts of it that the scene holds.
 */
public class cPatchObjectNameAndFlagsWrapper
{
	private final String mObjectName;
	private final cPatchFlags mPatchFlags;

	public cPatchObjectNameAndFlagsWrapper(String ObjectName, cPatchFlags PatchFlags)
	{
		mObjectName = ObjectName;
		mPatchFlags = PatchFlags;
	}

	public String GetObjectName()
	{
		return mObjectName;
	}

	public cPatchFlags GetPatchFlags()
	{
		return mPatchFlags;
	}

	@Override
	public boolean equals(Object Other)
	{
		// Equal only when both the name and the flags match; the same name with different flags is
		// a different entry.
		return Other instanceof cPatchObjectNameAndFlagsWrapper && ((cPatchObjectNameAndFlagsWrapper)Other).mObjectName.equals(mObjectName)
				&& ((cPatchObjectNameAndFlagsWrapper)Other).mPatchFlags.equals(mPatchFlags);
	}

	@Override
	public int hashCode()
	{
		// Name hash times 31 plus flags hash, agreeing with equals so that equal pairs hash alike.
		return mObjectName.hashCode() * 31 + mPatchFlags.hashCode();
	}
}
