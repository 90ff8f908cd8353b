package com.galderex.ilivesystemmanager;

/**
 * An entry of the input/output window's source combo: one patch choice, shown by its name. Two
 * entries are equal when they hold the same choice, so a choice can be found and removed by a new
 * entry built for it.
 */
public class cOutputSourceComboItem
{
	public final eOutputPatchChoice mOutputPatchChoice;

	public cOutputSourceComboItem(eOutputPatchChoice OutputPatchChoice)
	{
		mOutputPatchChoice = OutputPatchChoice;
	}

	@Override
	public boolean equals(Object Other)
	{
		// Enum constants are single instances, so == matches exactly the same choice.
		return (Other instanceof cOutputSourceComboItem) && ((cOutputSourceComboItem) Other).mOutputPatchChoice == mOutputPatchChoice;
	}

	@Override
	public int hashCode()
	{
		// Consistent with equals: entries holding the same choice share its hash.
		return mOutputPatchChoice.hashCode();
	}

	@Override
	public String toString()
	{
		return mOutputPatchChoice.mName;
	}
}
