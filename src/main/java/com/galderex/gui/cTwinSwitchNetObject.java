package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cSwitchNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * A switch with a second state: method 32768 carries the first state and 32769 the second, one
 * byte each. A received second state goes to the driver and on to the linked objects; a scanned
 * twin switch also reads the driver's second state every tick and sends it when it has changed.
 */
public class cTwinSwitchNetObject extends cSwitchNetObject
{
	private final iTwinSwitchDriver mTwinSwitchDriver;
	/** The second state last sent or received. */
	private volatile int mNetworkSecondValue;

	/**
	 * @param Scanned true to read the driver on every tick
	 */
	public cTwinSwitchNetObject(iTwinSwitchDriver TwinSwitchDriver, cAHNet AHNet, String ObjectName, boolean Scanned, iTraceManager TraceManager)
	{
		super(TwinSwitchDriver, AHNet, ObjectName, Scanned, TraceManager);
		mTwinSwitchDriver = TwinSwitchDriver;
		mNetworkSecondValue = TwinSwitchDriver.ReadSecondSwitch();
	}

	@Override
	protected void ActionTick()
	{
		super.ActionTick();
		int Value = mTwinSwitchDriver.ReadSecondSwitch();
		if (Value != mNetworkSecondValue)
		{
			mNetworkSecondValue = Value;
			mMessage.mConnectionId = 0xFFFF;
			mMessage.mDestination = 0xFFFF;
			mMessage.mMethod = 32769;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBYTE(Value, 0);
			InformOtherObjects(mMessage);
		}
	}

	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		if (SourceMethod != 32769)
		{
			super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
			return;
		}
		mMessage.mConnectionId = ConnectionId;
		mMessage.mDestination = DestinationHandle;
		mMessage.mMethod = DestinationMethod;
		mMessage.SetLength(1);
		mMessage.SetDataBufferBYTE(mTwinSwitchDriver.ReadSecondSwitch(), 0);
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		if (Message.mMethod != 32769)
		{
			super.EntrypointMessage(Message);
			return;
		}
		mNetworkSecondValue = Message.GetDataBufferUBYTE(0);
		mTwinSwitchDriver.WriteSecondSwitch(mNetworkSecondValue);
		InformOtherObjects(Message);
	}
}
