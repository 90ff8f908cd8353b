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
		// Starts from the driver's current second state, so the first tick sends nothing unless
		// that state has since changed.
		mNetworkSecondValue = TwinSwitchDriver.ReadSecondSwitch();
	}

	@Override
	protected void ActionTick()
	{
		// The first state is handled by the switch before the second.
		super.ActionTick();
		// Keeps the returned value as the last state sent, so an unchanged state is not sent again
		// on the next tick.
		mNetworkSecondValue = InformOtherObjectsOfChange(32769, mTwinSwitchDriver.ReadSecondSwitch(), mNetworkSecondValue, 1);
	}

	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		// Only the second-state method is answered here; any other goes to the switch.
		if (SourceMethod != 32769)
		{
			super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
			return;
		}
		// A newly linked object is sent the driver's current second state, one byte.
		SendValue(ConnectionId, DestinationHandle, DestinationMethod, mTwinSwitchDriver.ReadSecondSwitch(), 1);
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		if (Message.mMethod != 32769)
		{
			super.EntrypointMessage(Message);
			return;
		}
		// Stored before the driver is written, so the next tick finds no change and does not echo
		// the received state back.
		mNetworkSecondValue = Message.GetDataBufferUBYTE(0);
		mTwinSwitchDriver.WriteSecondSwitch(mNetworkSecondValue);
		// The received message is passed on to the linked objects.
		InformOtherObjects(Message);
	}
}
