/*
 * Stand-in for the mixer (mix rack, surface, touch screen): a device that is not rebuilt. This
 * object stands for the mix rack's holder of the scene names and descriptions.
 */
package com.galderex.mixerstandin;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cPatchIntermediate;
import com.galderex.ilive.cPatchMetaData;
import com.galderex.ilive.cPatchNameDescriptionManagerNetObject;

import java.util.HashMap;

/**
 * The scene names and descriptions, in the layouts cPatchNameDescriptionArchiverRestorer and
 * cPatchNameDescriptionManagerNetObject use: parameter PATCH_DATA is one scene (its number from
 * 0, name, description), the one changed last, and a scene sent to it is kept and passed on to
 * the other linked objects; method 11 is answered on method 2 with every scene in batches (how
 * many, the first scene from 0, the scenes); method 10 sets scenes from such batches; method
 * 16384 (a scene number from 1) is answered on method 2 with that scene (the number asked, name,
 * description).
 */
public class cStandInPatchNames extends cStandInObject
{
	public static final int M_SET_ALL = 10;
	public static final int M_GET_ONE = 16384;
	/** The most bytes of one batch. */
	private static final int BATCH_BYTES = 15000;

	private final cPatchMetaData[] mPatches = new cPatchMetaData[cPatchIntermediate.NUMBER_OF_PATCHES];
	private volatile int mLastChanged = 1;

	public cStandInPatchNames(cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, new HashMap<Integer, byte[]>(), false, TraceManager);
		for (int i = 0; i < mPatches.length; i++)
		{
			mPatches[i] = new cPatchMetaData();
		}
	}

	@Override
	public boolean IsSceneObject()
	{
		return false;
	}

	@Override
	protected byte[] GetValue(int Parameter, int ConnectionId)
	{
		return Parameter == cPatchNameDescriptionManagerNetObject.PATCH_DATA ? Bytes(Patch(mLastChanged, mLastChanged - 1)) : super.GetValue(Parameter, ConnectionId);
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
			case cPatchNameDescriptionManagerNetObject.PATCH_DATA:
				if (Set(Message.GetDataBufferUBYTE(0) + 1, Message, 1) >= 0)
				{
					InformOtherObjects(Message);
				}
				break;
			case cPatchNameDescriptionManagerNetObject.M_GET_ALL:
				for (int First = 0; First < mPatches.length;)
				{
					int Count = 0;
					int Length = 2;
					while (First + Count < mPatches.length && (Count == 0 || Length + mPatches[First + Count].GetSizeOfPatchMetaDataInMessage() < BATCH_BYTES))
					{
						Length += mPatches[First + Count].GetSizeOfPatchMetaDataInMessage();
						Count++;
					}
					cAHNetMessage Reply = new cAHNetMessage(Length, mTraceManager);
					Reply.SetDataBufferBYTE(Count, 0);
					Reply.SetDataBufferBYTE(First, 1);
					for (int Offset = 2, i = First; i < First + Count; i++)
					{
						Offset = mPatches[i].AddToMessage(Reply, Offset);
					}
					Send(Message.mConnectionId, Message.mSource, cPatchNameDescriptionManagerNetObject.R_PATCHES, Reply);
					First += Count;
				}
				break;
			case M_SET_ALL:
			{
				int Offset = 2;
				for (int i = 0; i < Message.GetDataBufferUBYTE(0) && Offset >= 0; i++)
				{
					Offset = Set(Message.GetDataBufferUBYTE(1) + i + 1, Message, Offset);
					if (Offset >= 0)
					{
						SetValue(cPatchNameDescriptionManagerNetObject.PATCH_DATA, Bytes(Patch(mLastChanged, mLastChanged - 1)));
					}
				}
				break;
			}
			case M_GET_ONE:
			{
				cAHNetMessage Reply = Patch(Message.GetDataBufferUBYTE(0), Message.GetDataBufferUBYTE(0));
				if (Reply != null)
				{
					Send(Message.mConnectionId, Message.mSource, cPatchNameDescriptionManagerNetObject.R_PATCHES, Reply);
				}
				break;
			}
			default:
				super.EntrypointMessage(Message);
				break;
		}
	}

	/**
	 * Takes scene Patch (from 1) from Message at Offset.
	 * @return the offset after it, -1 for no such scene
	 */
	private int Set(int Patch, cAHNetMessage Message, int Offset)
	{
		if (Patch < 1 || Patch > mPatches.length)
		{
			mTraceManager.TraceError("Mixer stand-in: \"" + mObjectName + "\" given scene " + Patch);
			return -1;
		}
		cPatchMetaData PatchMetaData = new cPatchMetaData();
		Offset = PatchMetaData.GetFromMessage(Message, Offset);
		mPatches[Patch - 1] = PatchMetaData;
		mLastChanged = Patch;
		return Offset;
	}

	/**
	 * @param Number the number the message gives the scene
	 * @return a message of scene Patch (from 1): Number, name and description; null for none
	 */
	private cAHNetMessage Patch(int Patch, int Number)
	{
		if (Patch < 1 || Patch > mPatches.length)
		{
			return null;
		}
		cAHNetMessage Message = new cAHNetMessage(1 + mPatches[Patch - 1].GetSizeOfPatchMetaDataInMessage(), mTraceManager);
		Message.SetDataBufferBYTE(Number, 0);
		mPatches[Patch - 1].AddToMessage(Message, 1);
		return Message;
	}

	private void Send(int ConnectionId, int Destination, int Method, cAHNetMessage Message)
	{
		Send(ConnectionId, Destination, Method, Bytes(Message));
	}
}
