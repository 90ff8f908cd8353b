package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Shares the scene names and descriptions held by the mix rack: value n holds patches
 * n * PATCHES_PER_VALUE + 1 onwards, each a name and a description string.
 */
public class cPatchNameDescriptionManagerNetObject extends cSharedDataNetObject
{
	public static final String	OBJECT_NAME			= "Patch Name Description Manager";
	public static final int		NUMBER_OF_PATCHES	= 250;
	public static final int		PATCHES_PER_VALUE	= 10;

	private final cPatchNameDescriptionManager	mManager;

	public cPatchNameDescriptionManagerNetObject(cPatchNameDescriptionManager Manager, cAHNet AHNet, iTraceManager TraceManager)
	{
		super(AHNet, OBJECT_NAME, NUMBER_OF_PATCHES / PATCHES_PER_VALUE, TraceManager);
		mManager = Manager;
	}

	/** Shares the name and description of patch PatchNumber (from 1). */
	public void SendPatchData(int PatchNumber)
	{
		SendValue((PatchNumber - 1) / PATCHES_PER_VALUE);
	}

	@Override
	protected void WriteValue(int Value, cAHNetMessage Message)
	{
		cPatchMetaData[] Patches = new cPatchMetaData[PATCHES_PER_VALUE];
		int Length = 0;
		for (int i = 0; i < Patches.length; i++)
		{
			Patches[i] = mManager.GetPatchMetaData(Value * PATCHES_PER_VALUE + i + 1);
			Length += Patches[i].GetSizeOfPatchMetaDataInMessage();
		}
		Message.SetLength(Length);
		int Offset = 0;
		for (cPatchMetaData Patch : Patches)
		{
			Offset = Patch.AddToMessage(Message, Offset);
		}
	}

	@Override
	protected void ReadValue(int Value, cAHNetMessage Message)
	{
		cPatchMetaData[] Patches = new cPatchMetaData[PATCHES_PER_VALUE];
		int Offset = 0;
		for (int i = 0; i < Patches.length; i++)
		{
			Patches[i] = new cPatchMetaData();
			if (Offset < Message.GetLength())
			{
				Offset = Patches[i].GetFromMessage(Message, Offset);
			}
		}
		mManager.NetworkSetRangePatchMetaData(Value * PATCHES_PER_VALUE, Patches);
	}
}
