/*
 * Mirrors a device's soft control settings, one parameter per control, in four blocks of
 * BLOCK_SIZE numbers. ChangeDevice unlinks the old device, clears the received flags and links the
 * new one; settings then arrive through EntrypointMessage, each is stored, and the owner hears of
 * it and, once all have arrived, of SyncFinished. SetNew* store a local change and send it out
 * under the router's poll lock. UpdateNewObject answers a newly linked object with the stored
 * setting. Control numbers are zero-based and each count must not exceed BLOCK_SIZE, or its
 * numbers would fall into the next block.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.RS485.cSoftControlException;
import com.galderex.ilive.RS485.cSoftFaderSetting;
import com.galderex.ilive.RS485.cSoftRotarySetting;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.RS485.cSoftTriLEDSetting;
import com.galderex.ilive.cRS485Defines.eRS485DeviceType;
import com.galderex.ilive.cRS485Defines.eSoftControlType;

/**
 * Holds the settings of the soft controls of one RS485 device (or of a surface's soft keys) and
 * keeps them in step with the device's object. The device object has a run of parameters per
 * control type, from BLOCK_SIZE apart: switches from 32768, faders, LEDs and rotaries after; each
 * carries a control's setting, the assignment type ordinal in byte 0 and its data after. This
 * object has the same parameters, linked both ways to the device chosen with ChangeDevice.
 */
public class cRS485Intermediate extends cNetObject
{
	private static final int		FIRST_PARAMETER	= 32768;
	private static final int		BLOCK_SIZE		= 32;
	/**
	 * Index in this array is the block number: 0 switches, 1 faders, 2 LEDs, 3 rotaries; its order
	 * fixes the parameter numbers and the switch cases below.
	 */
	private static final eSoftControlType[] BLOCK_TYPES = {eSoftControlType.SOFT_SWITCH, eSoftControlType.SOFT_FADER, eSoftControlType.SOFT_TRILED,
		eSoftControlType.SOFT_ROTARY};

	private final String					mBaseString;
	private final eRS485DeviceType			mType;
	private final int[]						mNumberOfControls;
	private final int						mNumberOfLCDLines;
	private final iRS485IntermediateOwner	mOwner;
	private final cSoftSwitchSetting[]		mSwitchSettings;
	private final cSoftFaderSetting[]		mFaderSettings;
	private final cSoftTriLEDSetting[]		mTriLEDSettings;
	private final cSoftRotarySetting[]		mRotarySettings;
	/**
	 * One flag per control per block, set when its setting arrives from the current device.
	 */
	private final boolean[][]				mReceived;
	private String							mDevicePath;
	/**
	 * True from ChangeDevice until the last missing setting arrives, so SyncFinished is sent once
	 * per device change.
	 */
	private boolean							mAwaitingSync;

	/**
	 * @param BaseString the start of the names of the device type's objects, used in traces
	 * @param Type the device type, null for a surface's soft keys
	 */
	public cRS485Intermediate(cAHNet AHNet, String ObjectName, String BaseString, eRS485DeviceType Type, int Switches, int Faders, int TriLEDs, int Rotaries,
			int LCDLines, iRS485IntermediateOwner Owner, iTraceManager TraceManager)
	{
		// 4 blocks of 32 give this object 128 parameters.
		super(AHNet, ObjectName, BLOCK_SIZE * BLOCK_TYPES.length, false, TraceManager);
		mBaseString = BaseString;
		mType = Type;
		mNumberOfControls = new int[] {Switches, Faders, TriLEDs, Rotaries};
		mNumberOfLCDLines = LCDLines;
		mOwner = Owner;
		mSwitchSettings = new cSoftSwitchSetting[Switches];
		mFaderSettings = new cSoftFaderSetting[Faders];
		mTriLEDSettings = new cSoftTriLEDSetting[TriLEDs];
		mRotarySettings = new cSoftRotarySetting[Rotaries];
		mReceived = new boolean[BLOCK_TYPES.length][];
		for (int Block = 0; Block < BLOCK_TYPES.length; Block++)
		{
			mReceived[Block] = new boolean[mNumberOfControls[Block]];
		}
	}

	public eRS485DeviceType GetType()
	{
		return mType;
	}

	/** The kinds of control the device has (switches, faders, LEDs, rotaries, LCD lines). */
	public int GetNumberOfControlTypes()
	{
		// Counts from 0 to 5: each of the four blocks and the LCD lines add one when present.
		int Types = (mNumberOfLCDLines > 0) ? 1 : 0;
		for (int Count : mNumberOfControls)
		{
			Types += (Count > 0) ? 1 : 0;
		}
		return Types;
	}

	/**
	 * Works on the device at DevicePath ("host/Object Name") from now on: unlinks the one before,
	 * links this one and tells the owner SyncFinished once all its settings have arrived.
	 */
	public synchronized void ChangeDevice(String DevicePath)
	{
		if (mDevicePath != null)
		{
			// A RemoveLink of 1 drops the old device's links.
			Link(mDevicePath, 1);
		}
		mDevicePath = DevicePath;
		for (boolean[] Received : mReceived)
		{
			// Flags are cleared before the new links are made, so every setting the new device
			// sends counts towards the sync.
			java.util.Arrays.fill(Received, false);
		}
		mAwaitingSync = true;
		Link(DevicePath, 0);
	}

	private void Link(String DevicePath, int RemoveLink)
	{
		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		Command.mSourcePath = DevicePath;
		Command.mDestinationPath = GetObjectName();
		Command.mRemoveLink = RemoveLink;
		Command.mSyncToSource = 0xFF;
		// Each command links one source parameter to the same number here; a device with 2
		// switches and 1 fader gets 32768, 32769 and 32800.
		for (int Block = 0; Block < BLOCK_TYPES.length; Block++)
		{
			for (int Control = 0; Control < mNumberOfControls[Block]; Control++)
			{
				Command.mSourceParameter = FIRST_PARAMETER + Block * BLOCK_SIZE + Control;
				Command.mDestinationParameter = Command.mSourceParameter;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, true);
			}
		}
	}

	public synchronized cSoftSwitchSetting GetSoftSwitchSetting(int ControlNumber)
	{
		// Null both when the number is out of range and when no setting has arrived yet; each
		// getter below works the same way.
		return (ControlNumber >= 0 && ControlNumber < mSwitchSettings.length) ? mSwitchSettings[ControlNumber] : null;
	}

	public synchronized cSoftFaderSetting GetSoftFaderSetting(int ControlNumber)
	{
		return (ControlNumber >= 0 && ControlNumber < mFaderSettings.length) ? mFaderSettings[ControlNumber] : null;
	}

	public synchronized cSoftTriLEDSetting GetSoftTriLEDSetting(int ControlNumber)
	{
		return (ControlNumber >= 0 && ControlNumber < mTriLEDSettings.length) ? mTriLEDSettings[ControlNumber] : null;
	}

	public synchronized cSoftRotarySetting GetSoftRotarySetting(int ControlNumber)
	{
		return (ControlNumber >= 0 && ControlNumber < mRotarySettings.length) ? mRotarySettings[ControlNumber] : null;
	}

	public void SetNewSoftSwitchSetting(cSoftSwitchSetting Setting, int ControlNumber)
	{
		// The message is built outside the lock. An out-of-range ControlNumber throws at the array
		// store, before anything is sent.
		cAHNetMessage Message = NewMessage(0, ControlNumber);
		Setting.FillInMessageData(Message);
		synchronized (this)
		{
			mSwitchSettings[ControlNumber] = Setting;
		}
		Send(Message);
	}

	public void SetNewSoftFaderSetting(cSoftFaderSetting Setting, int ControlNumber)
	{
		cAHNetMessage Message = NewMessage(1, ControlNumber);
		Setting.FillInMessageData(Message);
		synchronized (this)
		{
			mFaderSettings[ControlNumber] = Setting;
		}
		Send(Message);
	}

	public void SetNewSoftTriLEDSetting(cSoftTriLEDSetting Setting, int ControlNumber)
	{
		cAHNetMessage Message = NewMessage(2, ControlNumber);
		Setting.FillInMessageData(Message);
		synchronized (this)
		{
			mTriLEDSettings[ControlNumber] = Setting;
		}
		Send(Message);
	}

	public void SetNewSoftRotarySetting(cSoftRotarySetting Setting, int ControlNumber)
	{
		cAHNetMessage Message = NewMessage(3, ControlNumber);
		Setting.FillInMessageData(Message);
		synchronized (this)
		{
			mRotarySettings[ControlNumber] = Setting;
		}
		Send(Message);
	}

	private cAHNetMessage NewMessage(int Block, int ControlNumber)
	{
		cAHNetMessage Message = new cAHNetMessage(mTraceManager);
		Message.mConnectionId = 0xFFFF;
		Message.mDestination = 0xFFFF;
		// Fader 3 (block 1, control 2) gives 32768 + 32 + 2 = 32802.
		Message.mMethod = FIRST_PARAMETER + Block * BLOCK_SIZE + ControlNumber;
		return Message;
	}

	/** Sends a setting changed here to the device; not on the network thread. */
	private void Send(cAHNetMessage Message)
	{
		// The lock is held only for the send and released in finally, even if InformOtherObjects
		// throws.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			InformOtherObjects(Message);
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		int Index = Message.mMethod - FIRST_PARAMETER;
		int Block = Index / BLOCK_SIZE;
		int Control = Index % BLOCK_SIZE;
		// Index < 0 is tested first, so a negative Block never indexes mNumberOfControls; other
		// numbers go to the base class. E.g. 32867 gives Index 99, block 3, control 3, the fourth
		// rotary.
		if (Index < 0 || Block >= BLOCK_TYPES.length || Control >= mNumberOfControls[Block])
		{
			super.EntrypointMessage(Message);
			return;
		}
		boolean SyncFinished;
		try
		{
			// Byte 0 is the assignment type ordinal; an ordinal past the enum's values throws
			// ArrayIndexOutOfBoundsException, caught below.
			int Type = Message.GetDataBufferUBYTE(0);
			synchronized (this)
			{
				switch (Block)
				{
					case 0:
						mSwitchSettings[Control] = new cSoftSwitchSetting(cSoftSwitchSetting.eSoftSwitchAssignType.values()[Type], Message);
						break;
					case 1:
						mFaderSettings[Control] = new cSoftFaderSetting(cSoftFaderSetting.eSoftFaderAssignType.values()[Type], Message);
						break;
					case 2:
						mTriLEDSettings[Control] = new cSoftTriLEDSetting(cSoftTriLEDSetting.eSoftTriLEDAssignType.values()[Type], Message);
						break;
					default:
						mRotarySettings[Control] = new cSoftRotarySetting(cSoftRotarySetting.eSoftRotaryAssignType.values()[Type], Message);
						break;
				}
				mReceived[Block][Control] = true;
				SyncFinished = mAwaitingSync && AllReceived();
				// Clears the wait once it finishes, so later updates do not repeat SyncFinished.
				mAwaitingSync &= !SyncFinished;
			}
		}
		catch (cSoftControlException | ArrayIndexOutOfBoundsException Ex)
		{
			// An unreadable setting leaves its received flag unset and the owner is not told; the
			// trace numbers controls from 1.
			cUtilityMethods.SendTrace(mBaseString + BLOCK_TYPES[Block] + " " + (Control + 1) + ": unreadable setting from " + mDevicePath, mTraceManager, true);
			return;
		}
		// Owner calls are made outside the lock.
		mOwner.UpdateSettingReceived(BLOCK_TYPES[Block], Control);
		if (SyncFinished)
		{
			mOwner.SyncFinished();
		}
	}

	private boolean AllReceived()
	{
		for (boolean[] Received : mReceived)
		{
			for (boolean Control : Received)
			{
				if (!Control)
				{
					return false;
				}
			}
		}
		return true;
	}

	@Override
	protected synchronized void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		// Same decoding and range check as EntrypointMessage.
		int Index = SourceMethod - FIRST_PARAMETER;
		int Block = Index / BLOCK_SIZE;
		int Control = Index % BLOCK_SIZE;
		if (Index < 0 || Block >= BLOCK_TYPES.length || Control >= mNumberOfControls[Block])
		{
			super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
			return;
		}
		cAHNetMessage Message = new cAHNetMessage(mTraceManager);
		Message.mConnectionId = ConnectionId;
		Message.mDestination = DestinationHandle;
		Message.mMethod = DestinationMethod;
		switch (Block)
		{
			case 0:
				// Nothing is sent for a control whose setting has not arrived or been set yet.
				if (mSwitchSettings[Control] == null) return;
				mSwitchSettings[Control].FillInMessageData(Message);
				break;
			case 1:
				if (mFaderSettings[Control] == null) return;
				mFaderSettings[Control].FillInMessageData(Message);
				break;
			case 2:
				if (mTriLEDSettings[Control] == null) return;
				mTriLEDSettings[Control].FillInMessageData(Message);
				break;
			default:
				if (mRotarySettings[Control] == null) return;
				mRotarySettings[Control].FillInMessageData(Message);
				break;
		}
		// The stored setting goes straight to the new object's connection and parameter, not
		// through the router's poll lock.
		mAHNet.GetSyscall().SyscallSendMessage(Message);
	}
}
