package com.galderex.ahnet;

import com.galderex.debugerrortrace.iTraceManager;

/**
 * A continuous controller that also takes relative moves: method 32772 carries a signed WORD that
 * goes to the driver's WriteControllerDelta; the new value is then sent on the next tick.
 */
public class cContCntrWithDeltaNetObject extends cContinuousControllerNetObject
{
	protected final iContinuousControllerDeltaDriver mDeltaDriver;

	public cContCntrWithDeltaNetObject(cAHNet AHNet, String ObjectName, iContinuousControllerDeltaDriver ContinuousControllerDeltaDriver, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, ContinuousControllerDeltaDriver, TraceManager);
		mDeltaDriver = ContinuousControllerDeltaDriver;
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		// The delta goes to the driver and is not forwarded. Linked objects get the new value when
		// the next tick finds it changed.
		if (Message.mMethod == 32772)
		{
			mDeltaDriver.WriteControllerDelta(Message.GetDataBufferSWORD(0));
		}
		else
		{
			super.EntrypointMessage(Message);
		}
	}

	/**
	 * A delta is a move, not a state: a newly linked object gets nothing for method 32772.
	 */
	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		if (SourceMethod != 32772)
		{
			super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
		}
	}
}
