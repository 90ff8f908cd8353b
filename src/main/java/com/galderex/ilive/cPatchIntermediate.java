package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;

import java.util.List;

/**
 * The editor's end of one unit's patch manager, the object on the unit that holds the unit's part
 * of the 250 scenes (patches) in its memory. Patch numbers here are the unit's own (physical)
 * patch numbers, 1 to 250; the patch order maps the scene list onto them.
 * <p>
 * The patch manager's parameters are linked to this object's parameters of the same number, with
 * a sync, and the first value that arrives tells where the patch manager is (its connection and
 * handle), so that requests can be sent to it:
 * <pre>
 *   0x8000  allocation: 250 bytes, 1 for a patch that holds objects (patch 1 first)
 *   0x8001  current patch: 1 byte, the patch last recalled (0 none)
 *   0x8002  power-up patch: 1 byte (0xFF none); linked both ways, the editor may set it
 *   0x8004  free memory: 2 words, high word first, bytes free for patches
 * </pre>
 * Requests (methods of the patch manager); a reply goes back to the sender's handle:
 * <pre>
 *   0x10 get patch       patch                       reply 0x90: patch, then the patch's bytes (cPatch)
 *   0x11 save object     patch, mode, name, flags    reply 0x91: patch, result (0 done, 1 out of memory)
 *                        mode 0 adds the object (its current state, the parts the flags name),
 *                        mode 1 updates an object already held, mode 2 takes the flags' parts away;
 *                        flags are a count byte and the flag bytes
 *   0x12 remove object   patch, name                 reply 0x91
 *   0x13 save all        patch: every object of the unit, whole                  reply 0x91
 *   0x14 delete patch    patch                       reply 0x91
 *   0x15 recall patch    patch, word count, count words: indexes of records not to recall (safes)
 *   0x16 copy patch      patch: into the manager's copy buffer   reply 0x92: 0
 *   0x17 paste patch     patch: the copy buffer into it          reply 0x92: 1
 *   0x1B set patch       patch, the patch's bytes    reply 0x91
 *   0x1C get free memory                         reply: the free memory parameter, to 0x8004
 * </pre>
 * Names are strings ended by a 0 byte; all other fields are bytes unless said.
 */
public class cPatchIntermediate extends cNetObject
{
	public static final int P_ALLOCATION = 0x8000;
	public static final int P_CURRENT_PATCH = 0x8001;
	public static final int P_POWER_UP_PATCH = 0x8002;
	public static final int P_FREE_MEMORY = 0x8004;
	private static final int NUMBER_OF_PARAMETERS = 5;

	public static final int M_GET_PATCH = 0x10;
	public static final int M_SAVE_OBJECT = 0x11;
	public static final int M_REMOVE_OBJECT = 0x12;
	public static final int M_SAVE_ALL = 0x13;
	public static final int M_DELETE_PATCH = 0x14;
	public static final int M_RECALL_PATCH = 0x15;
	public static final int M_COPY_PATCH = 0x16;
	public static final int M_PASTE_PATCH = 0x17;
	public static final int M_SET_PATCH = 0x1B;
	public static final int M_GET_FREE_MEMORY = 0x1C;

	public static final int R_PATCH_DATA = 0x90;
	public static final int R_MODIFIED = 0x91;
	public static final int R_COPY_PASTE = 0x92;

	public static final int SAVE_MODE_ADD = 0;
	public static final int SAVE_MODE_UPDATE = 1;
	public static final int SAVE_MODE_REMOVE_FLAGS = 2;

	public static final int MODIFIED_OK = 0;
	public static final int MODIFIED_OUT_OF_MEMORY = 1;

	public static final int NUMBER_OF_PATCHES = 250;

	private final cPatchIntermediateManager mParent;
	private final cUnitDiscoveryObjectBase mDiscoveryObject;
	private final String mPatchManagerPath;

	private volatile boolean mPatchManagerFound;
	private volatile int mPatchManagerConnectionId;
	private volatile int mPatchManagerHandle;

	private final boolean[] mAllocation = new boolean[NUMBER_OF_PATCHES];
	private volatile int mCurrentPatch;
	private volatile int mPowerUpPatch = 0xFF;
	private volatile int mFreeMemory;
	private volatile cPatch mPatch = new cPatch();

	/**
	 * @param PatchManagerName the patch manager's name on the unit
	 */
	public cPatchIntermediate(cPatchIntermediateManager Parent, cUnitDiscoveryObjectBase DiscoveryObject, String PatchManagerName, iLiveManager<?> LiveManager)
	{
		// The object name has the host name's slashes turned to spaces; the patch manager path
		// keeps them.
		super(LiveManager.GetAHNet(), String.format("Patch Intermediate %s%s", DiscoveryObject.GetHostName().replace("/", " "), PatchManagerName),
				NUMBER_OF_PARAMETERS, false, LiveManager.GetTraceManager());
		mParent = Parent;
		mDiscoveryObject = DiscoveryObject;
		// The host name and the manager name are joined with no separator.
		// cPatchCopyPasteNetObject finds this object by matching this string.
		mPatchManagerPath = DiscoveryObject.GetHostName() + PatchManagerName;
		// With no AHNet nothing is linked, so no value ever arrives, the patch manager is never
		// found and every request returns false.
		if (mAHNet != null)
		{
			Link(P_ALLOCATION, false);
			Link(P_CURRENT_PATCH, false);
			// Only the power-up patch is linked both ways, so that SetPowerUpPatch reaches the
			// unit.
			Link(P_POWER_UP_PATCH, true);
			Link(P_FREE_MEMORY, false);
		}
	}

	private void Link(int Parameter, boolean BothWays)
	{
		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		Command.mSourcePath = mPatchManagerPath;
		Command.mSourceParameter = Parameter;
		Command.mDestinationPath = GetObjectName();
		Command.mDestinationParameter = Parameter;
		Command.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, BothWays);
	}

	public cUnitDiscoveryObjectBase GetDiscoveryObjectBase()
	{
		return mDiscoveryObject;
	}

	public ciLiveIdentity.eDRBoxType GetDRBoxType()
	{
		return mDiscoveryObject.GetDRBoxType();
	}

	public String GetPatchManagerPath()
	{
		return mPatchManagerPath;
	}

	/**
	 * @return the patch last fetched with GetPatch
	 */
	public cPatch GetPatch()
	{
		return mPatch;
	}

	/** Keeps the patch fetched for the windows. */
	void SetPatch(cPatch Patch)
	{
		mPatch = Patch;
	}

	public boolean IsPatchManagerFound()
	{
		return mPatchManagerFound;
	}

	/**
	 * @param PatchIndex the physical patch, 0 to 249
	 */
	public boolean GetAllocation(int PatchIndex)
	{
		// The array is rewritten whole under this lock, so a reader never sees half an update.
		synchronized (mAllocation)
		{
			// An index out of range gives false instead of throwing.
			return PatchIndex >= 0 && PatchIndex < NUMBER_OF_PATCHES && mAllocation[PatchIndex];
		}
	}

	public int GetCurrentPatch()
	{
		return mCurrentPatch;
	}

	public int GetPowerUpPatch()
	{
		return mPowerUpPatch;
	}

	public int GetFreeMemory()
	{
		return mFreeMemory;
	}

	public void SetPowerUpPatch(int PatchNumber)
	{
		// The value is kept before the unit confirms it, so GetPowerUpPatch returns it at once.
		mPowerUpPatch = PatchNumber;
		cAHNetMessage Message = new cAHNetMessage(1, mTraceManager);
		Message.mConnectionId = 0xFFFF;
		Message.mDestination = 0xFFFF;
		Message.mSource = mHandle;
		Message.mMethod = P_POWER_UP_PATCH;
		Message.SetDataBufferBYTE(PatchNumber, 0);
		InformOtherObjects(Message);
	}

	/**
	 * Addresses Message to the patch manager and sends it.
	 * @return false when the patch manager has not been found yet (nothing is sent)
	 */
	public boolean SendToPatchManager(cAHNetMessage Message)
	{
		// Found fills in the connection and handle from the first linked value. Until then there
		// is nowhere to send.
		if (!mPatchManagerFound || mAHNet == null)
		{
			return false;
		}
		Message.mConnectionId = mPatchManagerConnectionId;
		Message.mDestination = mPatchManagerHandle;
		mAHNet.GetSyscall().SyscallSendMessage(Message);
		return true;
	}

	/** A request from this object: Length data bytes, the caller fills them in. */
	private cAHNetMessage Request(int Method, int Length)
	{
		cAHNetMessage Message = new cAHNetMessage(Length, mTraceManager);
		Message.mSource = mHandle;
		Message.mMethod = Method;
		return Message;
	}

	boolean RequestPatch(int PatchNumber)
	{
		cAHNetMessage Message = Request(M_GET_PATCH, 1);
		Message.SetDataBufferBYTE(PatchNumber, 0);
		return SendToPatchManager(Message);
	}

	boolean RequestSimple(int Method, int PatchNumber)
	{
		cAHNetMessage Message = Request(Method, 1);
		Message.SetDataBufferBYTE(PatchNumber, 0);
		return SendToPatchManager(Message);
	}

	boolean RequestFreeMemory()
	{
		return SendToPatchManager(Request(M_GET_FREE_MEMORY, 0));
	}

	boolean RequestSaveObject(int PatchNumber, int Mode, String ObjectName, cPatchFlags Flags)
	{
		// The length is the patch and mode bytes, then the name, its 0 byte and the flags. For
		// example, "Ch1" with 2 flag bytes gives 2 + 3 + 1 + 3 = 9.
		cAHNetMessage Message = Request(M_SAVE_OBJECT, 2 + ObjectName.length() + 1 + FlagsLength(Flags));
		Message.SetDataBufferBYTE(PatchNumber, 0);
		Message.SetDataBufferBYTE(Mode, 1);
		Message.SetDataBufferAsString(ObjectName, 2);
		// The flags start just after the name's 0 byte.
		WriteFlags(Message, 3 + ObjectName.length(), Flags);
		return SendToPatchManager(Message);
	}

	boolean RequestRemoveObject(int PatchNumber, String ObjectName)
	{
		cAHNetMessage Message = Request(M_REMOVE_OBJECT, 1 + ObjectName.length() + 1);
		Message.SetDataBufferBYTE(PatchNumber, 0);
		Message.SetDataBufferAsString(ObjectName, 1);
		return SendToPatchManager(Message);
	}

	boolean RequestRecall(int PatchNumber, List<Integer> RecordsNotRecalled)
	{
		// The message holds the patch byte, a count word and one word per record. For example, 2
		// records give 7 bytes, with the words at offsets 3 and 5.
		cAHNetMessage Message = Request(M_RECALL_PATCH, 3 + 2 * RecordsNotRecalled.size());
		Message.SetDataBufferBYTE(PatchNumber, 0);
		Message.SetDataBufferWORD(RecordsNotRecalled.size(), 1);
		for (int i = 0; i < RecordsNotRecalled.size(); i++)
		{
			Message.SetDataBufferWORD(RecordsNotRecalled.get(i), 3 + 2 * i);
		}
		return SendToPatchManager(Message);
	}

	/** The bytes WriteFlags writes. */
	public static int FlagsLength(cPatchFlags Flags)
	{
		// Null and empty flags both give the single count byte 0, meaning the whole object.
		return 1 + (Flags == null ? 0 : Flags.GetPatchFlags().size());
	}

	/**
	 * Writes Flags (null is the whole object) as a count byte and the flag bytes.
	 * @return the offset after them
	 */
	public static int WriteFlags(cAHNetMessage Message, int Offset, cPatchFlags Flags)
	{
		int Count = Flags == null ? 0 : Flags.GetPatchFlags().size();
		Message.SetDataBufferBYTE(Count, Offset++);
		for (int i = 0; i < Count; i++)
		{
			Message.SetDataBufferBYTE(Flags.GetPatchFlags().get(i), Offset++);
		}
		return Offset;
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
			case P_ALLOCATION:
				// Any linked parameter may be the first to arrive, so each one records where the
				// patch manager is.
				Found(Message);
				synchronized (mAllocation)
				{
					for (int i = 0; i < NUMBER_OF_PATCHES; i++)
					{
						// A short message marks the patches past its end as unallocated.
						mAllocation[i] = i < Message.mLength && Message.GetDataBufferUBYTE(i) != 0;
					}
				}
				mParent.AllocationChanged(this);
				break;

			case P_CURRENT_PATCH:
				Found(Message);
				mCurrentPatch = Message.mLength > 0 ? Message.GetDataBufferUBYTE(0) : 0;
				break;

			case P_POWER_UP_PATCH:
				Found(Message);
				// An empty message leaves the last value in place and tells no one.
				if (Message.mLength > 0)
				{
					mPowerUpPatch = Message.GetDataBufferUBYTE(0);
					mParent.PowerUpPatchChanged(this);
				}
				break;

			case P_FREE_MEMORY:
				Found(Message);
				if (Message.mLength >= 4)
				{
					// The high word comes first. For example, 0x0001 and 0x86A0 give 0x186A0,
					// which is 100000 bytes.
					mFreeMemory = (Message.GetDataBufferUWORD(0) << 16) | Message.GetDataBufferUWORD(2);
					mParent.FreeMemoryChanged(this);
				}
				break;

			case R_PATCH_DATA:
			{
				// Byte 0 is the patch number. An empty reply gives an empty patch with number 0,
				// which matches no request.
				int Length = Math.max(0, Message.mLength - 1);
				int[] Data = new int[Length];
				for (int i = 0; i < Length; i++)
				{
					Data[i] = Message.GetDataBufferUBYTE(1 + i);
				}
				int PatchNumber = Message.mLength > 0 ? Message.GetDataBufferUBYTE(0) : 0;
				mParent.PatchReceived(this, PatchNumber, new cPatch(Data, Length));
				break;
			}

			case R_MODIFIED:
				// Byte 1 is the result, after the patch byte. A reply without it counts as done.
				mParent.ModificationReplied(this, Message.mLength > 1 ? Message.GetDataBufferUBYTE(1) : MODIFIED_OK);
				break;

			default:
				super.EntrypointMessage(Message);
				break;
		}
	}

	/** Keeps where the patch manager is, from a message it sent. */
	private void Found(cAHNetMessage Message)
	{
		// Only the first message with a nonzero source is kept. A source of 0 is never taken as
		// the handle.
		if (!mPatchManagerFound && Message.mSource != 0)
		{
			mPatchManagerConnectionId = Message.mConnectionId;
			mPatchManagerHandle = Message.mSource;
			mPatchManagerFound = true;
		}
	}

	@Override
	public String toString()
	{
		return mDiscoveryObject.GetUnitName();
	}
}
