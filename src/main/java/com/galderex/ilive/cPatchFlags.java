package com.galderex.ilive;

import java.util.Vector;

/**
 * Which parts of an object a scene (patch) or library holds: a list of flag bytes, one bit a
 * part (for an object that serves many channels, such as the input delays, one bit a channel).
 * No bytes at all means the whole object.
 */
public class cPatchFlags
{
	private final Vector<Integer> mFlags;

	public cPatchFlags()
	{
		mFlags = new Vector<Integer>();
	}

	public cPatchFlags(Vector<Integer> Flags)
	{
		// The Vector is copied, so later changes here leave Flags alone.
		mFlags = new Vector<Integer>(Flags);
	}

	/**
	 * Adds a flag byte after the others; bits above the byte are dropped.
	 */
	public void AppendFlag(int Flag)
	{
		// For example, 0x1FF is kept as 0xFF.
		mFlags.add(Flag & 0xFF);
	}

	public Vector<Integer> GetPatchFlags()
	{
		return mFlags;
	}

	/**
	 * Sets every bit that is set in Other (the longer of the two lengths is kept).
	 */
	public void AddFlags(cPatchFlags Other)
	{
		for (int i = 0; i < Other.mFlags.size(); i++)
		{
			if (i < mFlags.size())
			{
				// Bytes are ORed place by place. For example, [01] with [02,04] gives [03,04].
				mFlags.set(i, mFlags.get(i) | Other.mFlags.get(i));
			}
			else
			{
				mFlags.add(Other.mFlags.get(i));
			}
		}
	}

	/**
	 * Clears every bit that is set in Other.
	 */
	public void RemoveFlags(cPatchFlags Other)
	{
		// Bytes past the end of Other are kept as they are, and Other's extra bytes are ignored.
		for (int i = 0; i < mFlags.size() && i < Other.mFlags.size(); i++)
		{
			// The mask drops the high bits that the complement sets, so each entry stays a byte.
			mFlags.set(i, mFlags.get(i) & ~Other.mFlags.get(i) & 0xFF);
		}
	}

	public void InvertFlags()
	{
		for (int i = 0; i < mFlags.size(); i++)
		{
			// Only the bytes present are inverted, so an empty list (the whole object) stays
			// empty.
			mFlags.set(i, ~mFlags.get(i) & 0xFF);
		}
	}

	/**
	 * @return true when both hold the same bits
	 */
	public boolean MatchFlags(cPatchFlags Other)
	{
		int Length = Math.max(mFlags.size(), Other.mFlags.size());
		for (int i = 0; i < Length; i++)
		{
			// A missing byte counts as 0, so [01] matches [01,00], although equals tells them
			// apart.
			int Mine = i < mFlags.size() ? mFlags.get(i) : 0;
			int Theirs = i < Other.mFlags.size() ? Other.mFlags.get(i) : 0;
			if (Mine != Theirs)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * @return true when no bit is set (an empty list also counts)
	 */
	public boolean IsClear()
	{
		for (int Flag : mFlags)
		{
			if (Flag != 0)
			{
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean equals(Object Other)
	{
		// Unlike MatchFlags, lists of different lengths are never equal here.
		return Other instanceof cPatchFlags && ((cPatchFlags)Other).mFlags.equals(mFlags);
	}

	@Override
	public int hashCode()
	{
		return mFlags.hashCode();
	}

	@Override
	public String toString()
	{
		StringBuilder Text = new StringBuilder("Flags[");
		for (int i = 0; i < mFlags.size(); i++)
		{
			// For example, "Flags[01,FF]".
			Text.append(i == 0 ? "" : ",").append(String.format("%02X", mFlags.get(i)));
		}
		return Text.append("]").toString();
	}
}
