package com.galderex.ahnet;

import com.galderex.debugerrortrace.iTraceManager;

/**
 * A continuous controller (fader, rotary, text field): method 32768 carries the value (WORD),
 * 32769 the touched flag (byte, read only from the network), 32770 the range (lower WORD, upper
 * WORD, level type byte) and 32771 the fader null mode (byte). A received value, range or null
 * mode goes to the driver and on to the linked objects; every tick the driver's value and touched
 * flag are read and sent when they have changed.
 */
public class cContinuousControllerNetObject extends cNetObject implements iContinuousController
{
	protected final iContinuousControllerDriver mContinuousControllerDriver;
	/** The value last sent or received. */
	protected volatile int mNetworkValue;
	/** The touched flag last sent. */
	protected volatile int mNetworkTouched;

	public cContinuousControllerNetObject(cAHNet AHNet, String ObjectName, iContinuousControllerDriver ContinuousControllerDriver, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 4, true, TraceManager);
		mContinuousControllerDriver = ContinuousControllerDriver;
		mNetworkValue = ContinuousControllerDriver.ReadControllerValue();
		mNetworkTouched = ContinuousControllerDriver.ReadControllerTouched();
	}

	@Override
	protected void ActionTick()
	{
		// What InformOtherObjectsOfChange returns is kept as the value to compare against on the
		// next tick.
		mNetworkValue = InformOtherObjectsOfChange(32768, mContinuousControllerDriver.ReadControllerValue(), mNetworkValue, 2);
		mNetworkTouched = InformOtherObjectsOfChange(32769, mContinuousControllerDriver.ReadControllerTouched(), mNetworkTouched, 1);
	}

	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		switch (SourceMethod)
		{
			case 32768:
				SendValue(ConnectionId, DestinationHandle, DestinationMethod, mNetworkValue, 2);
				break;
			case 32769:
				// The touched flag is read from the driver now, not from mNetworkTouched, which
				// may be up to a tick old.
				SendValue(ConnectionId, DestinationHandle, DestinationMethod, mContinuousControllerDriver.ReadControllerTouched(), 1);
				break;
			case 32770:
				// Five bytes: the upper WORD at 2 and the level type at 4 match what
				// EntrypointMessage reads for 32770.
				SetMessage(ConnectionId, DestinationHandle, DestinationMethod, mContinuousControllerDriver.GetControllerRangeLower(), 5);
				mMessage.SetDataBufferWORD(mContinuousControllerDriver.GetControllerRangeUpper(), 2);
				mMessage.SetDataBufferBOOLEAN(mContinuousControllerDriver.GetControllerLevelType(), 4);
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
				// The value the driver returns is kept as the network value, not the received one.
				mNetworkValue = mContinuousControllerDriver.WriteControllerValue(Message.GetDataBufferUWORD(0));
				InformOtherObjects(Message);
				break;
			case 32769:
				cAHNet.Trace(mTraceManager, "\"" + mObjectName + "\" M_CONTINUOUS_CONTROLLER_TOUCHED - is read only");
				break;
			case 32770:
				int Lower = Message.GetDataBufferUWORD(0);
				int Upper = Message.GetDataBufferUWORD(2);
				// A range whose upper is below its lower does not reach the driver; equal bounds
				// do.
				if (Upper >= Lower)
				{
					mContinuousControllerDriver.WriteControllerRange(Lower, Upper, Message.GetDataBufferBOOLEAN(4));
				}
				else
				{
					cAHNet.Trace(mTraceManager, "\"" + mObjectName + "\" range upper " + Upper + " is below lower " + Lower);
				}
				InformOtherObjects(Message);
				break;
			case 32771:
				mContinuousControllerDriver.WriteControllerFaderNULL(Message.GetDataBufferBOOLEAN(0));
				InformOtherObjects(Message);
				break;
			default:
				super.EntrypointMessage(Message);
		}
	}

	/**
	 * Sends a new range (method 32770) to the linked objects; not to be called on the syscall
	 * thread.
	 */
	@Override
	public void SetContinuousControllerRange(int Max, int Min, boolean LevelType)
	{
		if (mAHNet == null)
		{
			return;
		}
		// Connection 0 and destination 0xFFFF address every object linked to this one.
		cAHNetMessage RangeMessage = new cAHNetMessage(5, mTraceManager);
		RangeMessage.mConnectionId = 0;
		RangeMessage.mDestination = 0xFFFF;
		RangeMessage.mMethod = 32770;
		// Min is the lower bound, at offset 0, and Max is at 2, although the parameters list Max
		// first.
		RangeMessage.SetDataBufferWORD(Min, 0);
		RangeMessage.SetDataBufferWORD(Max, 2);
		RangeMessage.SetDataBufferBOOLEAN(LevelType, 4);
		// The lock is released in finally, so a throwing send cannot leave it held.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			InformOtherObjects(RangeMessage);
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
	}
}
