package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Shares the scene names and descriptions held by the mix rack's object of the same name, which
 * speaks as cPatchNameDescriptionArchiverRestorer sets out: its parameter PATCH_DATA carries one
 * scene (the scene number from 0, its name and description) both ways, method 11 asks for every
 * scene and is answered on method 2 in batches (how many, the first scene from 0, the scenes) up
 * to the 250th. The first PATCH_DATA message after linking tells where the mix rack's object is,
 * and every scene is asked for then.
 */
public class cPatchNameDescriptionManagerNetObject extends cNetObject
{
	public static final String	OBJECT_NAME		= "Patch Name Description Manager";
	public static final int		PATCH_DATA		= 0x8000;
	public static final int		M_GET_ALL		= 11;
	public static final int		R_PATCHES		= 2;

	private final cPatchNameDescriptionManager	mManager;
	private volatile boolean					mAskedForAll;

	public cPatchNameDescriptionManagerNetObject(cPatchNameDescriptionManager Manager, cAHNet AHNet, iTraceManager TraceManager)
	{
		super(AHNet, OBJECT_NAME, 1, false, TraceManager);
		mManager = Manager;
	}

	/**
	 * Links to the mix rack's object on HostName, which then sends every scene.
	 * @param HostName the mix rack's host name, with or without the trailing '/'
	 */
	public void ConnectAsClient(String HostName)
	{
		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		// "rack" and "rack/" both give "rack/Patch Name Description Manager".
		Command.mSourcePath = (HostName.endsWith("/") ? HostName : HostName + "/") + OBJECT_NAME;
		Command.mSourceParameter = PATCH_DATA;
		Command.mDestinationPath = GetObjectName();
		Command.mDestinationParameter = PATCH_DATA;
		Command.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, true);
	}

	/** Sends the name and description of scene PatchNumber (from 1) to the mix rack. */
	public void SendPatchData(int PatchNumber)
	{
		cPatchMetaData PatchMetaData = mManager.GetPatchMetaData(PatchNumber);
		cAHNetMessage Message = new cAHNetMessage(1 + PatchMetaData.GetSizeOfPatchMetaDataInMessage(), mTraceManager);
		// PatchNumber counts from 1 but the wire counts from 0, so scene 1 goes out as byte 0.
		Message.SetDataBufferBYTE(PatchNumber - 1, 0);
		PatchMetaData.AddToMessage(Message, 1);
		Message.mConnectionId = 0xFFFF;
		Message.mDestination = 0xFFFF;
		Message.mSource = mHandle;
		Message.mMethod = PATCH_DATA;
		InformOtherObjects(Message);
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
			case PATCH_DATA:
			{
				cPatchMetaData PatchMetaData = new cPatchMetaData();
				PatchMetaData.GetFromMessage(Message, 1);
				// Byte 0 holds the scene from 0, and the manager takes it from 1.
				mManager.NetworkSetPatchMetaData(Message.GetDataBufferUBYTE(0) + 1, PatchMetaData);
				// Only the first PATCH_DATA message asks for every scene. The flag is only ever
				// set, so this happens once for the life of the object. The request goes back to
				// the sender's connection and handle, which is how the mix rack's object is found.
				if (!mAskedForAll)
				{
					mAskedForAll = true;
					cAHNetMessage Request = new cAHNetMessage(0, mTraceManager);
					Request.mConnectionId = Message.mConnectionId;
					Request.mDestination = Message.mSource;
					Request.mSource = mHandle;
					Request.mMethod = M_GET_ALL;
					mAHNet.GetSyscall().SyscallSendMessage(Request);
				}
				break;
			}
			case R_PATCHES:
			{
				// Byte 0 holds the count and byte 1 the first scene, from 0. The scenes start at
				// offset 2, and each is read where the one before it ended.
				cPatchMetaData[] Patches = new cPatchMetaData[Message.GetDataBufferUBYTE(0)];
				int Offset = 2;
				for (int i = 0; i < Patches.length; i++)
				{
					Patches[i] = new cPatchMetaData();
					Offset = Patches[i].GetFromMessage(Message, Offset);
				}
				// The first scene is passed on as sent, counting from 0.
				mManager.NetworkSetRangePatchMetaData(Message.GetDataBufferUBYTE(1), Patches);
				break;
			}
			default:
				super.EntrypointMessage(Message);
				break;
		}
	}
}
