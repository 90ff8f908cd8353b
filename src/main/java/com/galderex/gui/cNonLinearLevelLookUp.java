package com.galderex.gui;

/**
 * Maps the linear positions of a fader to the levels of a fader law and back. The law gives one
 * level per position in 1/256 dB (0 dB = 0); the lookup hands levels out in the network's unsigned
 * form, where 0x8000 is 0 dB and 0 is off.
 */
public class cNonLinearLevelLookUp
{
	private static final int ZERO_DB = 0x8000;

	private final int[] mLevels;

	/**
	 * @param LevelLookUp one level per position in 1/256 dB, rising from the first position to the last
	 */
	public cNonLinearLevelLookUp(int[] LevelLookUp)
	{
		// Needs at least one level; with none, every lookup indexes outside the array.
		mLevels = new int[LevelLookUp.length];
		for (int i = 0; i < LevelLookUp.length; i++)
		{
			// Shifts to the network form and clamps to an unsigned WORD. -6 dB (-1536) becomes
			// 32768 - 1536 = 31232; -128 dB or lower becomes 0.
			mLevels[i] = Math.max(0, Math.min(0xFFFF, LevelLookUp[i] + ZERO_DB));
		}
	}

	/**
	 * The number of fader positions.
	 */
	public int NumberOfIntervals()
	{
		return mLevels.length;
	}

	/**
	 * The level at the lowest position.
	 */
	public int GetMinimum()
	{
		return mLevels[0];
	}

	/**
	 * The level at the highest position.
	 */
	public int GetMaximum()
	{
		return mLevels[mLevels.length - 1];
	}

	/**
	 * The level at a position; positions outside the fader give the level of its nearer end.
	 */
	public int FindNonLineardB(int LinearValue)
	{
		return mLevels[Math.max(0, Math.min(mLevels.length - 1, LinearValue))];
	}

	/**
	 * The position whose level lies nearest the given level; on a tie the lower position wins.
	 */
	public int FindLinearValue(int dBValue)
	{
		int Position = 0;
		// Walks to the last position whose level does not exceed dBValue; this relies on the
		// levels rising.
		while ((Position < mLevels.length - 1) && (mLevels[Position + 1] <= dBValue))
		{
			Position++;
		}
		// Moves up only when strictly nearer. With levels 100 and 200, a dBValue of 150 stays at
		// position 0.
		if ((Position < mLevels.length - 1) && ((mLevels[Position + 1] - dBValue) < (dBValue - mLevels[Position])))
		{
			Position++;
		}
		return Position;
	}
}
