package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.iContinuousControllerDeltaDriver;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * A scanned-once continuous controller that also takes relative moves: method 32772 carries a
 * signed WORD that goes to the driver's WriteControllerDelta, whose new value is then sent on the
 * scan the driver asks for.
 */
public class cScannedOnceContinuousControllerWithDeltaNetObject extends cScannedOnceContinuousControllerNetObject
{
	private final iContinuousControllerDeltaDriver mDeltaDriver;

	public cScannedOnceContinuousControllerWithDeltaNetObject(cAHNet AHNet, String ObjectName, iContinuousControllerDeltaDriver ContinuousControllerDeltaDriver, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, ContinuousControllerDeltaDriver, 5, TraceManager);
		mDeltaDriver = ContinuousControllerDeltaDriver;
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		if (Message.mMethod == 32772)
		{
			// Read signed, so a move can go down as well as up. This message is not passed on to
			// the base object.
			mDeltaDriver.WriteControllerDelta(Message.GetDataBufferSWORD(0));
		}
		else
		{
			super.EntrypointMessage(Message);
		}
	}
}
