package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cContinuousControllerNetObject;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * The net object of a non-linear continuous controller: beside the controller's level (method
 * 32768, with its level range on 32770) it carries the linear fader position (32772, with its
 * range on 32773). A level or a position from the network sets the driver, which keeps the two in
 * step, and the other of the two goes on to the objects linked to it; every tick both are read and
 * sent when they have changed. Both ranges are fixed by the fader law.
 */
public class cNonLinearContCntrNetObject extends cContinuousControllerNetObject
{
	private final cNonLinearCRMContCDrv mNonLinearContCDrv;
	/** The position last sent or received. */
	private volatile int mNetworkLinearValue;

	public cNonLinearContCntrNetObject(cAHNet AHNet, String ObjectName, cNonLinearCRMContCDrv NonLinearContCDrv, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, NonLinearContCDrv, TraceManager);
		mNonLinearContCDrv = NonLinearContCDrv;
		// Starts at the driver's position, so the first tick sends nothing unless the position has
		// moved.
		mNetworkLinearValue = NonLinearContCDrv.GetLinearValue();
	}

	@Override
	protected void ActionTick()
	{
		super.ActionTick();
		// The returned value is kept as the last position sent, for the next tick's comparison.
		mNetworkLinearValue = InformOtherObjectsOfChange(32772, mNonLinearContCDrv.GetLinearValue(), mNetworkLinearValue, 2);
	}

	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		switch (SourceMethod)
		{
			case 32772:
				// A newly linked object gets the last position at once, without waiting for a
				// change.
				SendValue(ConnectionId, DestinationHandle, DestinationMethod, mNetworkLinearValue, 2);
				break;
			case 32773:
				SetMessage(ConnectionId, DestinationHandle, DestinationMethod, mNonLinearContCDrv.GetLinearMinimum(), 5);
				// The maximum goes at 2 and the level type at 4, after the minimum written by
				// SetMessage.
				mMessage.SetDataBufferWORD(mNonLinearContCDrv.GetLinearMaximum(), 2);
				mMessage.SetDataBufferBOOLEAN(mNonLinearContCDrv.GetControllerLevelType(), 4);
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
				break;
			default:
				super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
				break;
		}
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
			case 32768:
				// The driver turns the level into a position. Both last-sent values are updated so
				// the tick does not send them back again.
				mNetworkValue = mNonLinearContCDrv.SetAndFlushNonLinearValueToLinearValue(mNetworkValue, Message.GetDataBufferUWORD(0));
				mNetworkLinearValue = mNonLinearContCDrv.GetLinearValue();
				InformOtherObjects(Message);
				// the objects following the position hear where the level has put it
				InformOtherObjects(32772, mNetworkLinearValue, 2);
				break;
			case 32772:
				// The same in reverse: the position sets the level, and both stored values follow.
				mNetworkLinearValue = mNonLinearContCDrv.SetAndFlushLinearValueToNonLinearValue(mNetworkLinearValue, Message.GetDataBufferUWORD(0));
				mNetworkValue = mNonLinearContCDrv.ReadControllerValue();
				InformOtherObjects(Message);
				// the objects following the level hear the level the position gives
				InformOtherObjects(32768, mNetworkValue, 2);
				break;
			case 32770:
			case 32773:
				// A received range is traced and passed on, but never applied.
				cUtilityMethods.SendTrace("\"" + mObjectName + "\" range " + Message.mMethod + " is fixed by the fader law, not set from the network", mTraceManager, false);
				InformOtherObjects(Message);
				break;
			default:
				super.EntrypointMessage(Message);
		}
	}
}
