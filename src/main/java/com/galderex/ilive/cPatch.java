package com.galderex.ilive;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The raw contents of one scene (patch) of one unit, as the unit's patch manager holds it: a run
 * of object records, each one byte a value:
 * <pre>
 *   length (2 bytes, high first: the bytes of the record after these two)
 *   object name (one byte a character) and a 0 byte
 *   number of flag bytes, then the flag bytes (cPatchFlags; none is the whole object)
 *   the object's stored state, up to the end of the record
 * </pre>
 */
public class cPatch
{
	/**
	 * Only the first mNumberOfBytesOfData entries count. Each entry is one byte value, 0 to 255.
	 */
	public int[] mPatchData;
	public int mNumberOfBytesOfData;

	public cPatch()
	{
		this(new int[0], 0);
	}

	public cPatch(int[] PatchData, int NumberOfBytesOfData)
	{
		mPatchData = PatchData;
		mNumberOfBytesOfData = NumberOfBytesOfData;
	}

	public boolean IsEmpty()
	{
		return mNumberOfBytesOfData == 0;
	}

	/**
	 * @return the records of the patch, each with its two length bytes
	 */
	public ArrayList<int[]> GetRecords()
	{
		ArrayList<int[]> Records = new ArrayList<int[]>();
		int Position = 0;
		// A single byte left at the end cannot hold a length, so it is ignored.
		while (Position + 2 <= mNumberOfBytesOfData)
		{
			// The length is high byte first: bytes 0x01, 0x04 give 260.
			int Length = (mPatchData[Position] << 8) + mPatchData[Position + 1];
			// A record running past the data ends the scan; it and everything after it are
			// dropped.
			if (Position + 2 + Length > mNumberOfBytesOfData)
			{
				break;
			}
			int[] Record = new int[Length + 2];
			System.arraycopy(mPatchData, Position, Record, 0, Length + 2);
			Records.add(Record);
			Position += Length + 2;
		}
		return Records;
	}

	/**
	 * @return the names and flags of the objects in the patch, in order
	 */
	public Vector<cPatchObjectNameAndFlagsWrapper> GetObjectNamesAndFlags()
	{
		Vector<cPatchObjectNameAndFlagsWrapper> Objects = new Vector<cPatchObjectNameAndFlagsWrapper>();
		for (int[] Record : GetRecords())
		{
			Objects.add(new cPatchObjectNameAndFlagsWrapper(GetRecordObjectName(Record), GetRecordFlags(Record)));
		}
		return Objects;
	}

	public static cPatch FromRecords(List<int[]> Records)
	{
		int Length = 0;
		for (int[] Record : Records)
		{
			Length += Record.length;
		}
		int[] Data = new int[Length];
		int Position = 0;
		for (int[] Record : Records)
		{
			System.arraycopy(Record, 0, Data, Position, Record.length);
			Position += Record.length;
		}
		return new cPatch(Data, Length);
	}

	/**
	 * @return a record for ObjectName holding Flags and no state (as the full patches list them)
	 */
	public static int[] MakeRecord(String ObjectName, cPatchFlags Flags)
	{
		// The length counts the name, its 0 byte, the count byte and the flags. For "Ch1" with two
		// flags that is 3 + 1 + 1 + 2 = 7, and the record is 9 long.
		int Length = ObjectName.length() + 1 + 1 + Flags.GetPatchFlags().size();
		int[] Record = new int[Length + 2];
		Record[0] = (Length >> 8) & 0xFF;
		Record[1] = Length & 0xFF;
		int Position = 2;
		for (int i = 0; i < ObjectName.length(); i++)
		{
			// Only the low byte of each character is kept.
			Record[Position++] = ObjectName.charAt(i) & 0xFF;
		}
		Record[Position++] = 0;
		Record[Position++] = Flags.GetPatchFlags().size();
		for (int Flag : Flags.GetPatchFlags())
		{
			Record[Position++] = Flag;
		}
		return Record;
	}

	public static String GetRecordObjectName(int[] Record)
	{
		StringBuilder Name = new StringBuilder();
		// The name ends at the first 0 byte, or at the end of the record if there is none.
		for (int i = 2; i < Record.length && Record[i] != 0; i++)
		{
			Name.append((char)Record[i]);
		}
		return Name.toString();
	}

	private static int FlagsPosition(int[] Record)
	{
		int Position = 2;
		while (Position < Record.length && Record[Position] != 0)
		{
			Position++;
		}
		// Points just past the 0 byte, at the flag count. If the record has no 0 byte, this is
		// past the end.
		return Position + 1;
	}

	public static cPatchFlags GetRecordFlags(int[] Record)
	{
		cPatchFlags Flags = new cPatchFlags();
		int Position = FlagsPosition(Record);
		if (Position < Record.length)
		{
			int Count = Record[Position];
			// A count larger than the bytes that remain reads only the bytes that are there.
			for (int i = 0; i < Count && Position + 1 + i < Record.length; i++)
			{
				Flags.AppendFlag(Record[Position + 1 + i]);
			}
		}
		return Flags;
	}

	/**
	 * @return a copy of Record holding Flags instead of its own flags, its state unchanged
	 */
	public static int[] SetRecordFlags(int[] Record, cPatchFlags Flags)
	{
		int Position = FlagsPosition(Record);
		int OldCount = Position < Record.length ? Record[Position] : 0;
		// Clamped so that an overlong flag count cannot start the state past the end.
		int StateStart = Math.min(Record.length, Position + 1 + OldCount);
		int NewLength = Position + 1 + Flags.GetPatchFlags().size() + (Record.length - StateStart);
		int[] NewRecord = new int[NewLength];
		System.arraycopy(Record, 0, NewRecord, 0, Position);
		NewRecord[Position] = Flags.GetPatchFlags().size();
		for (int i = 0; i < Flags.GetPatchFlags().size(); i++)
		{
			NewRecord[Position + 1 + i] = Flags.GetPatchFlags().get(i);
		}
		System.arraycopy(Record, StateStart, NewRecord, Position + 1 + Flags.GetPatchFlags().size(), Record.length - StateStart);
		// The length is rewritten because the number of flags may have changed.
		NewRecord[0] = ((NewLength - 2) >> 8) & 0xFF;
		NewRecord[1] = (NewLength - 2) & 0xFF;
		return NewRecord;
	}

	/**
	 * @return the patch as hexadecimal text, two digits a byte (how show files hold it)
	 */
	public String ToHexString()
	{
		StringBuilder Text = new StringBuilder(mNumberOfBytesOfData * 2);
		for (int i = 0; i < mNumberOfBytesOfData; i++)
		{
			// The mask keeps every byte at exactly two digits.
			Text.append(String.format("%02X", mPatchData[i] & 0xFF));
		}
		return Text.toString();
	}

	public static cPatch FromHexString(String Text)
	{
		String Hex = Text.trim();
		// An odd final digit is dropped. Text that is not hex makes parseInt throw.
		int[] Data = new int[Hex.length() / 2];
		for (int i = 0; i < Data.length; i++)
		{
			Data[i] = Integer.parseInt(Hex.substring(2 * i, 2 * i + 2), 16);
		}
		return new cPatch(Data, Data.length);
	}
}
