package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * A unit's clock: parameter TIME of the unit's time object (BYTE day of week from 0 for Sunday,
 * BYTE hour, BYTE minute, BYTE second) linked both ways to this object's parameter TIME. The time
 * the unit reports is told to the driver; a time set here is sent to the unit.
 */
public class cRealTimeClockInt extends cNetObject
{
	/**
	 * Parameter number 32768.
	 */
	public static final int	TIME	= 0x8000;

	private final iRealTimeClockDriver	mDriver;
	private final int[]					mTime	= new int[4];

	public cRealTimeClockInt(iRealTimeClockDriver Driver, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 1, false, TraceManager);
		mDriver = Driver;
	}

	/**
	 * Links (or, with RemoveLinks non-zero, unlinks) this object to the unit's time object.
	 * @param UnitObjectPath "host/Object Name" of the unit's time object
	 */
	public void CreateAssignments(String UnitObjectPath, int RemoveLinks)
	{
		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		Command.mSourcePath = UnitObjectPath;
		Command.mSourceParameter = TIME;
		Command.mDestinationPath = mObjectName;
		Command.mDestinationParameter = TIME;
		Command.mSyncToSource = 255;
		Command.mRemoveLink = RemoveLinks;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, true);
	}

	/** Sets the unit's clock. */
	public void SetTimeandDayOfWeek(int DayOfWeek, int Hour, int Minute, int Second)
	{
		cAHNetMessage Message;
		// All four fields are written and serialised under one lock, so a message never mixes this
		// time with one the unit reports at the same moment.
		synchronized (mTime)
		{
			mTime[0] = DayOfWeek;
			mTime[1] = Hour;
			mTime[2] = Minute;
			mTime[3] = Second;
			Message = Write();
		}
		// The message is local to this call, so it is finished outside the lock.
		Message.mMethod = TIME;
		InformOtherObjects(Message);
	}

	private cAHNetMessage Write()
	{
		// One byte per field, in the order day of week, hour, minute, second.
		cAHNetMessage Message = new cAHNetMessage(mTime.length, mTraceManager);
		for (int i = 0; i < mTime.length; i++)
		{
			Message.SetDataBufferBYTE(mTime[i], i);
		}
		return Message;
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		if (Message.mMethod != TIME)
		{
			super.EntrypointMessage(Message);
			return;
		}
		synchronized (mTime)
		{
			for (int i = 0; i < mTime.length; i++)
			{
				// Read unsigned, so each field is 0 to 255.
				mTime[i] = Message.GetDataBufferUBYTE(i);
			}
		}
		mDriver.SetTimeandDayOfWeek(this, mTime[0], mTime[1], mTime[2], mTime[3]);
	}

	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		if (SourceMethod != TIME)
		{
			super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
			return;
		}
		cAHNetMessage Message;
		synchronized (mTime)
		{
			Message = Write();
		}
		Message.mConnectionId = ConnectionId;
		Message.mDestination = DestinationHandle;
		Message.mMethod = DestinationMethod;
		Message.mSource = mHandle;
		mAHNet.GetSyscall().SyscallSendMessage(Message);
	}
}
