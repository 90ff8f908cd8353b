package com.galderex.ahnet;

import com.galderex.debugerrortrace.iTraceManager;

/**
 * A multi-pole switch: method 32768 carries the position (one byte), 32772 a relative move (signed
 * WORD) and 32770 the range (lower WORD, upper WORD, answered to a new link only). A received
 * position goes to the driver and on to the linked objects; every tick the driver's position is
 * read and sent when it has changed.
 */
public class cMultiPoleSwitchNetObject extends cNetObject
{
	protected final iMultiPoleSwitchDriver mMultiPoleSwitchDriver;
	/** The position last sent or received. */
	protected volatile int mNetworkValue;

	public cMultiPoleSwitchNetObject(cAHNet AHNet, String ObjectName, iMultiPoleSwitchDriver MultiPoleSwitchDriver, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 3, true, TraceManager);
		mMultiPoleSwitchDriver = MultiPoleSwitchDriver;
		mNetworkValue = MultiPoleSwitchDriver.ReadSwitchValue();
	}

	@Override
	protected void ActionTick()
	{
		// One byte is sent, the same width the 32768 case reads.
		mNetworkValue = InformOtherObjectsOfChange(32768, mMultiPoleSwitchDriver.ReadSwitchValue(), mNetworkValue, 1);
	}

	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		switch (SourceMethod)
		{
			case 32768:
				SendValue(ConnectionId, DestinationHandle, DestinationMethod, mNetworkValue, 1);
				break;
			case 32770:
				// Four bytes: lower WORD, then upper WORD at 2. There is no level type byte.
				SetMessage(ConnectionId, DestinationHandle, DestinationMethod, mMultiPoleSwitchDriver.GetSwitchRangeLower(), 4);
				mMessage.SetDataBufferWORD(mMultiPoleSwitchDriver.GetSwitchRangeUpper(), 2);
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
				break;
			default:
				super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
		}
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
			case 32768:
				// Read unsigned, so a position byte 0xFF is 255, not -1.
				mNetworkValue = mMultiPoleSwitchDriver.WriteSwitchValue(Message.GetDataBufferUBYTE(0));
				InformOtherObjects(Message);
				break;
			case 32772:
				// Goes to the driver only. The resulting position is sent on the next tick if it
				// has changed.
				mMultiPoleSwitchDriver.WriteSwitchDelta(Message.GetDataBufferSWORD(0));
				break;
			default:
				super.EntrypointMessage(Message);
		}
	}
}
