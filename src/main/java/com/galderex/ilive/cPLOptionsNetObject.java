package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Edits the RS485 (PL) devices a unit is to expect: the numbers of each device type on each
 * branch and whether a hub is fitted. The edits are held here until SendChanges, which gives them
 * to the unit's identification object (cDRIdBaseMess.RS485_DEVICES, in its layout); the unit's
 * discovery object then hears the new values.
 */
public class cPLOptionsNetObject extends cNetObject
{
	/**
	 * SendChanges always sends all eight branches, however many the unit has.
	 */
	private static final int	NUMBER_OF_BRANCHES	= 8;

	/** The unit whose devices are edited. */
	public final cUnitDiscoveryObjectBase	mUnit;
	/**
	 * Indexed [branch][device type ordinal]. The enum order fixes the byte order of the message.
	 */
	private final int[][]					mPendingDevices	= new int[NUMBER_OF_BRANCHES][cRS485Defines.eRS485DeviceType.values().length];
	private boolean							mPendingHubPresent;

	/**
	 * @param IdentificationName the unit's identification object
	 */
	public cPLOptionsNetObject(cUnitDiscoveryObjectBase Unit, String IdentificationName, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 1, false, TraceManager);
		mUnit = Unit;

		// The RS485_DEVICES messages this object sends go to the same parameter of the unit's
		// identification object.
		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		Command.mSourcePath = ObjectName;
		Command.mSourceParameter = cDRIdBaseMess.RS485_DEVICES;
		Command.mDestinationPath = Unit.GetHostName() + IdentificationName;
		Command.mDestinationParameter = cDRIdBaseMess.RS485_DEVICES;
		AHNet.GetSystemBuilder().AddLinkCommandToList(Command, false);

		// Starts from the unit's present numbers, so SendChanges with no edits sends them back
		// unchanged.
		RefreshFromUnit();
	}

	/** Drops the edits: takes the unit's numbers again. */
	public synchronized void RefreshFromUnit()
	{
		for (int Branch = 0; Branch < NUMBER_OF_BRANCHES; Branch++)
		{
			for (cRS485Defines.eRS485DeviceType Type : cRS485Defines.eRS485DeviceType.values())
			{
				mPendingDevices[Branch][Type.ordinal()] = mUnit.GetNumberOfRS485DevicesOnBranch(Type, Branch);
			}
		}
		mPendingHubPresent = mUnit.GetRS485HubPresent();
	}

	public synchronized int GetNumberOfPendingDevicesOnBranch(cRS485Defines.eRS485DeviceType DeviceType, int Branch)
	{
		return mPendingDevices[Branch][DeviceType.ordinal()];
	}

	public synchronized void SetNumberOfDevicesOnBranch(cRS485Defines.eRS485DeviceType DeviceType, int Branch, int NumberOfDevices)
	{
		// Branch must be 0 to 7. The number goes out as a single byte.
		mPendingDevices[Branch][DeviceType.ordinal()] = NumberOfDevices;
	}

	public synchronized void SetHubPresent(boolean HubPresent)
	{
		mPendingHubPresent = HubPresent;
	}

	/** Gives the edits to the unit. */
	public void SendChanges()
	{
		cAHNetMessage Message;
		// The message is built under the lock so it holds one consistent set of edits. It is sent
		// outside the lock.
		synchronized (this)
		{
			// Byte 0 is the hub flag, then one byte per device type per branch, branch 0 first.
			// With 3 device types that is 1 + 8 * 3 = 25 bytes.
			Message = new cAHNetMessage(1 + NUMBER_OF_BRANCHES * mPendingDevices[0].length, mTraceManager);
			Message.SetDataBufferBOOLEAN(mPendingHubPresent, 0);
			int Offset = 1;
			for (int[] Branch : mPendingDevices)
			{
				for (int Number : Branch)
				{
					Message.SetDataBufferBYTE(Number, Offset++);
				}
			}
		}
		Message.mMethod = cDRIdBaseMess.RS485_DEVICES;
		InformOtherObjects(Message);
	}
}
