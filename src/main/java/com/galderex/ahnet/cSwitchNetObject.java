package com.galderex.ahnet;

import com.galderex.debugerrortrace.iTraceManager;

/**
 * A switch: method 32768 carries its state as one byte. A received state is written to the
 * driver and passed on to the linked objects; a scanned switch also reads its driver on every tick
 * and sends the state when it has changed.
 */
public class cSwitchNetObject extends cNetObject
{
	protected final iSwitchDriver mSwitchDriver;
	/** The state last sent or received. */
	protected volatile int mNetworkValue;

	/**
	 * @param Scanned true to read the driver on every tick
	 */
	public cSwitchNetObject(iSwitchDriver SwitchDriver, cAHNet AHNet, String ObjectName, boolean Scanned, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 1, Scanned, TraceManager);
		mSwitchDriver = SwitchDriver;
		if (SwitchDriver != null)
		{
			// Reading the driver at the start means the first tick sends only a real change. With
			// a null driver the state stays 0.
			mNetworkValue = SwitchDriver.ReadSwitch();
		}
	}

	@Override
	protected void ActionTick()
	{
		mNetworkValue = InformOtherObjectsOfChange(32768, mSwitchDriver.ReadSwitch(), mNetworkValue, 1);
	}

	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		if (SourceMethod != 32768)
		{
			super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
			return;
		}
		// Sends the driver's current state, not mNetworkValue.
		SendValue(ConnectionId, DestinationHandle, DestinationMethod, mSwitchDriver.ReadSwitch(), 1);
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		if (Message.mMethod != 32768)
		{
			super.EntrypointMessage(Message);
			return;
		}
		WriteSwitch(Message.GetDataBufferUBYTE(0));
		// Message keeps its connection and source, so the link back to the sender is skipped.
		InformOtherObjects(Message);
	}

	/**
	 * Writes a received state to the driver.
	 */
	protected void WriteSwitch(int Value)
	{
		// Stored before the driver is written, so the next scan does not send the received state
		// back out as a change.
		mNetworkValue = Value;
		mSwitchDriver.WriteSwitch(Value);
	}
}
