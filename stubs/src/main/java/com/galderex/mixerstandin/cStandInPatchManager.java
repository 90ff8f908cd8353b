/*
 * Stand-in for the mixer (mix rack, surface, touch screen): a device that is not rebuilt. This
 * object stands for a unit's patch manager, which holds the unit's part of the scenes.
 */
package com.galderex.mixerstandin;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cPatch;
import com.galderex.ilive.cPatchFlags;
import com.galderex.ilive.cPatchIntermediate;
import com.galderex.ilive.cPatchIntermediateManager;
import com.galderex.ilive.cSceneSafesManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A patch manager of the stand-in: the scenes (patches 1 to 250) it holds are runs of object
 * records (see cPatch) whose state is the object's state as cStandInObject gives it. It answers
 * the requests of cPatchIntermediate, whose javadoc gives their layouts: storing an object takes
 * the object's current state, recalling a scene gives each object of it (but the records left
 * out and the objects of input channels marked scene safe) the state stored. A scene stored whole
 * (M_SAVE_ALL) holds every object's whole state: a value an object held none of when stored, and
 * holds now, is the one it was made with or first sent, which it held then as it held no other;
 * such a scene is completed with them when it is read, copied or recalled. Its parameters
 * (allocation, current patch, power-up patch, free memory) are sent to the linked objects whenever
 * they change.
 */
public class cStandInPatchManager extends cStandInObject
{
	/** The bytes of scene memory the stand-in has. */
	public static final int PATCH_MEMORY = 1 << 20;

	private final cMixerStandIn mStandIn;
	private final Map<Integer, cPatch> mPatches = new HashMap<Integer, cPatch>();
	/** The patches stored whole and not changed since. */
	private final Set<Integer> mWhole = new HashSet<Integer>();
	private cPatch mCopyBuffer = new cPatch();

	public cStandInPatchManager(cAHNet AHNet, String ObjectName, cMixerStandIn StandIn, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, Defaults(), false, TraceManager);
		mStandIn = StandIn;
	}

	@Override
	public boolean IsSceneObject()
	{
		return false;
	}

	/** @return the values the patch manager starts with: no patches, none recalled, no power-up patch */
	private static Map<Integer, byte[]> Defaults()
	{
		Map<Integer, byte[]> Values = new HashMap<Integer, byte[]>();
		Values.put(cPatchIntermediate.P_ALLOCATION, new byte[cPatchIntermediate.NUMBER_OF_PATCHES]);
		Values.put(cPatchIntermediate.P_CURRENT_PATCH, new byte[] { 0 });
		Values.put(cPatchIntermediate.P_POWER_UP_PATCH, new byte[] { (byte)0xFF });
		Values.put(cPatchIntermediate.P_FREE_MEMORY, Long(PATCH_MEMORY));
		return Values;
	}

	/** @return Value as two words, high word first */
	private static byte[] Long(int Value)
	{
		return new byte[] { (byte)(Value >> 24), (byte)(Value >> 16), (byte)(Value >> 8), (byte)Value };
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		byte[] Data = Bytes(Message);
		int Patch = Data.length > 0 ? Data[0] & 0xFF : 0;
		if (Message.mMethod >= cPatchIntermediate.M_GET_PATCH && Message.mMethod < cPatchIntermediate.M_GET_FREE_MEMORY && (Patch < 1 || Patch > cPatchIntermediate.NUMBER_OF_PATCHES))
		{
			mTraceManager.TraceError("Mixer stand-in: \"" + mObjectName + "\" asked for patch " + Patch);
			return;
		}
		switch (Message.mMethod)
		{
			case cPatchIntermediate.M_GET_PATCH:
			{
				cPatch Stored = Complete(Patch);
				byte[] Reply = new byte[1 + Stored.mNumberOfBytesOfData];
				Reply[0] = (byte)Patch;
				for (int i = 0; i < Stored.mNumberOfBytesOfData; i++)
				{
					Reply[1 + i] = (byte)Stored.mPatchData[i];
				}
				Send(Message.mConnectionId, Message.mSource, cPatchIntermediate.R_PATCH_DATA, Reply);
				break;
			}
			case cPatchIntermediate.M_SAVE_OBJECT:
			{
				String Name = Text(Data, 2);
				int FlagsAt = 3 + Name.length();
				cPatchFlags Flags = Flags(Data, FlagsAt);
				List<int[]> Records = GetPatch(Patch).GetRecords();
				int Index = Find(Records, Name);
				if ((Data[1] & 0xFF) == cPatchIntermediate.SAVE_MODE_REMOVE_FLAGS)
				{
					if (Index >= 0)
					{
						cPatchFlags Left = cPatch.GetRecordFlags(Records.get(Index));
						Left.RemoveFlags(Flags);
						if (Left.GetPatchFlags().isEmpty() || !Left.IsClear())
						{
							Records.set(Index, cPatch.SetRecordFlags(Records.get(Index), Left));
						}
						else
						{
							Records.remove(Index);
						}
					}
				}
				else
				{
					Put(Records, Index, Record(Name, Flags, mStandIn.GetObject(Name).GetState()));
				}
				Modified(Message, Patch, Records);
				break;
			}
			case cPatchIntermediate.M_REMOVE_OBJECT:
			{
				List<int[]> Records = GetPatch(Patch).GetRecords();
				int Index = Find(Records, Text(Data, 1));
				if (Index >= 0)
				{
					Records.remove(Index);
				}
				Modified(Message, Patch, Records);
				break;
			}
			case cPatchIntermediate.M_SAVE_ALL:
			{
				List<int[]> Records = new ArrayList<int[]>();
				PutAll(Records, true);
				if (Modified(Message, Patch, Records))
				{
					mWhole.add(Patch);
				}
				break;
			}
			case cPatchIntermediate.M_DELETE_PATCH:
				Modified(Message, Patch, new ArrayList<int[]>());
				break;
			case cPatchIntermediate.M_RECALL_PATCH:
			{
				List<Integer> LeftOut = new ArrayList<Integer>();
				for (int i = 0; i < ((Data[1] & 0xFF) << 8 | (Data[2] & 0xFF)); i++)
				{
					LeftOut.add((Data[3 + 2 * i] & 0xFF) << 8 | (Data[4 + 2 * i] & 0xFF));
				}
				List<int[]> Records = Complete(Patch).GetRecords();
				for (int i = 0; i < Records.size(); i++)
				{
					String Name = cPatch.GetRecordObjectName(Records.get(i));
					if (!LeftOut.contains(i) && !IsSceneSafe(Name))
					{
						mStandIn.GetObject(Name).SetState(State(Records.get(i)), 0);
					}
				}
				SetValue(cPatchIntermediate.P_CURRENT_PATCH, new byte[] { (byte)Patch });
				break;
			}
			case cPatchIntermediate.M_COPY_PATCH:
				mCopyBuffer = Complete(Patch);
				Send(Message.mConnectionId, Message.mSource, cPatchIntermediate.R_COPY_PASTE, new byte[] { 0 });
				break;
			case cPatchIntermediate.M_PASTE_PATCH:
				if (!Store(Patch, mCopyBuffer.GetRecords()))
				{
					mTraceManager.TraceError("Mixer stand-in: \"" + mObjectName + "\" has no room to paste into patch " + Patch);
				}
				Send(Message.mConnectionId, Message.mSource, cPatchIntermediate.R_COPY_PASTE, new byte[] { 1 });
				break;
			case cPatchIntermediate.M_SET_PATCH:
			{
				int[] Bytes = new int[Data.length - 1];
				for (int i = 0; i < Bytes.length; i++)
				{
					Bytes[i] = Data[1 + i] & 0xFF;
				}
				Modified(Message, Patch, new cPatch(Bytes, Bytes.length).GetRecords());
				break;
			}
			case cPatchIntermediate.M_GET_FREE_MEMORY:
				Send(Message.mConnectionId, Message.mSource, cPatchIntermediate.P_FREE_MEMORY, GetValue(cPatchIntermediate.P_FREE_MEMORY, Message.mConnectionId));
				break;
			default:
				super.EntrypointMessage(Message);
				break;
		}
	}

	/** The object of an input channel: "... Input Channel NN", NN the channel from 1. */
	private static final Pattern INPUT_CHANNEL = Pattern.compile("Input Channel (\\d+)");

	/**
	 * @return true when Name is an object of an input channel marked scene safe: the mix rack's
	 *         scene safe manager holds the channel's mark on parameter 32768 plus the channel (from 0)
	 */
	private boolean IsSceneSafe(String Name)
	{
		Matcher Channel = INPUT_CHANNEL.matcher(Name);
		return Channel.find() && cStandInChannel.IsOn(mStandIn.GetObject(cSceneSafesManager.MIXER_SCENE_SAFE_MANAGER).GetValue(32768 + Integer.parseInt(Channel.group(1)) - 1, 0));
	}

	/**
	 * @return patch Patch, first completed when it was stored whole and not changed since: each
	 *         object is given the values it held none of when stored
	 */
	private cPatch Complete(int Patch)
	{
		if (mWhole.contains(Patch))
		{
			List<int[]> Records = GetPatch(Patch).GetRecords();
			PutAll(Records, false);
			Store(Patch, Records);
			mWhole.add(Patch);
		}
		return GetPatch(Patch);
	}

	/**
	 * Puts in Records the state of each object of the scenes that holds one (one node answers for
	 * every unit, so each object stands as the mix rack's): its state now when Now, else the state
	 * Records holds of it with the values it was made with or first sent that it lacks.
	 */
	private void PutAll(List<int[]> Records, boolean Now)
	{
		for (cStandInObject Object : mStandIn.GetObjects())
		{
			int Index = Find(Records, Object.GetObjectName());
			byte[] State = Now ? Object.GetState() : Object.WholeState(Index < 0 ? new byte[0] : State(Records.get(Index)));
			if (Object.IsSceneObject() && State.length > 0 && mObjectName.equals(cPatchIntermediateManager.STAGE_BOX_PATCH_MANAGER))
			{
				Put(Records, Index, Record(Object.GetObjectName(), new cPatchFlags(), State));
			}
		}
	}

	/** Puts Record in Records at Index, or at their end when Index is -1. */
	private static void Put(List<int[]> Records, int Index, int[] Record)
	{
		if (Index >= 0)
		{
			Records.set(Index, Record);
		}
		else
		{
			Records.add(Record);
		}
	}

	/** @return the state Record holds */
	private static byte[] State(int[] Record)
	{
		int StateAt = 2 + cPatch.GetRecordObjectName(Record).length() + 1;
		StateAt += 1 + Record[StateAt];
		byte[] State = new byte[Math.max(0, Record.length - StateAt)];
		for (int j = 0; j < State.length; j++)
		{
			State[j] = (byte)Record[StateAt + j];
		}
		return State;
	}

	private cPatch GetPatch(int Patch)
	{
		synchronized (mPatches)
		{
			cPatch Stored = mPatches.get(Patch);
			return Stored == null ? new cPatch() : Stored;
		}
	}

	/**
	 * Stores Records as patch Patch, when the memory has room, and sends the new allocation and
	 * free memory to the linked objects.
	 * @return false when there was no room (nothing is stored)
	 */
	private boolean Store(int Patch, List<int[]> Records)
	{
		synchronized (mPatches)
		{
			cPatch New = cPatch.FromRecords(Records);
			int Used = New.mNumberOfBytesOfData;
			byte[] Allocation = new byte[cPatchIntermediate.NUMBER_OF_PATCHES];
			Allocation[Patch - 1] = (byte)(New.IsEmpty() ? 0 : 1);
			for (Map.Entry<Integer, cPatch> Stored : mPatches.entrySet())
			{
				if (Stored.getKey() != Patch)
				{
					Used += Stored.getValue().mNumberOfBytesOfData;
					Allocation[Stored.getKey() - 1] = (byte)(Stored.getValue().IsEmpty() ? 0 : 1);
				}
			}
			if (Used > PATCH_MEMORY)
			{
				return false;
			}
			mPatches.put(Patch, New);
			mWhole.remove(Patch);
			SetValue(cPatchIntermediate.P_ALLOCATION, Allocation);
			SetValue(cPatchIntermediate.P_FREE_MEMORY, Long(PATCH_MEMORY - Used));
		}
		return true;
	}

	/**
	 * Stores Records as patch Patch and answers the request Message with R_MODIFIED.
	 * @return false when there was no room (nothing is stored)
	 */
	private boolean Modified(cAHNetMessage Message, int Patch, List<int[]> Records)
	{
		boolean Stored = Store(Patch, Records);
		Send(Message.mConnectionId, Message.mSource, cPatchIntermediate.R_MODIFIED, new byte[] { (byte)Patch, (byte)(Stored ? cPatchIntermediate.MODIFIED_OK : cPatchIntermediate.MODIFIED_OUT_OF_MEMORY) });
		return Stored;
	}

	private static int Find(List<int[]> Records, String Name)
	{
		for (int i = 0; i < Records.size(); i++)
		{
			if (cPatch.GetRecordObjectName(Records.get(i)).equals(Name))
			{
				return i;
			}
		}
		return -1;
	}

	/** @return a record of object Name holding Flags and State */
	private static int[] Record(String Name, cPatchFlags Flags, byte[] State)
	{
		int[] Empty = cPatch.MakeRecord(Name, Flags);
		int[] Record = new int[Empty.length + State.length];
		System.arraycopy(Empty, 0, Record, 0, Empty.length);
		for (int i = 0; i < State.length; i++)
		{
			Record[Empty.length + i] = State[i] & 0xFF;
		}
		Record[0] = ((Record.length - 2) >> 8) & 0xFF;
		Record[1] = (Record.length - 2) & 0xFF;
		return Record;
	}

	/** @return the flags at Offset: a count byte and the flag bytes */
	private static cPatchFlags Flags(byte[] Data, int Offset)
	{
		cPatchFlags Flags = new cPatchFlags();
		for (int i = 0; Offset < Data.length && i < (Data[Offset] & 0xFF) && Offset + 1 + i < Data.length; i++)
		{
			Flags.AppendFlag(Data[Offset + 1 + i] & 0xFF);
		}
		return Flags;
	}

	/** @return the string at Offset, up to a 0 byte */
	private static String Text(byte[] Data, int Offset)
	{
		StringBuilder Text = new StringBuilder();
		for (int i = Offset; i < Data.length && Data[i] != 0; i++)
		{
			Text.append((char)(Data[i] & 0xFF));
		}
		return Text.toString();
	}
}
