/*
 * Receives two methods from the network and passes each value to the parent. The units type is
 * decoded by the LED object's value reader. The temperature is read as an unsigned word at offset
 * 0. Any other method goes to the base net object.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Network object that hands the delay units and the air temperature sent to it on to its parent.
 */
public class cUnitsAndTempNetObject extends cNetObject
{
	private final iUnitsListenerParent mParent;

	public cUnitsAndTempNetObject(cAHNet AHNet, String ObjectName, iUnitsListenerParent Parent, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 0, false, TraceManager);
		mParent = Parent;
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
			case cUnitsAndTempNetObjectMess.M_UNITS_TYPE:
				mParent.UnitsTypeChange(cLEDNetObject.ReadValue(Message));
				break;
			case cUnitsAndTempNetObjectMess.M_TEMPERATURE:
				// Passed in its raw network scale, with no conversion to degrees here.
				mParent.TemperatureChange(Message.GetDataBufferUWORD(0));
				break;
			default:
				super.EntrypointMessage(Message);
		}
	}
}
