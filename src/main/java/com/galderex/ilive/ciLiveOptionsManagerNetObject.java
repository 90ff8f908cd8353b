/*
 * Keeps two boolean options of the options manager in step over the network. WriteValue puts the
 * manager's current flag for a value index into a message, and ReadValue passes a received flag to
 * the manager's network setter. The two Send methods start a send for their value index.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Shares the options of the system: value SCENE_CONTROL_ENABLED and value SCENE_EDIT_CONFIRM,
 * one BYTE each (255 for true).
 */
public class ciLiveOptionsManagerNetObject extends cSharedDataNetObject
{
	public static final String	OBJECT_NAME				= "Options Manager";
	public static final int		SCENE_CONTROL_ENABLED	= 0;
	public static final int		SCENE_EDIT_CONFIRM		= 1;

	private final iLiveOptionsManager	mManager;

	public ciLiveOptionsManagerNetObject(iLiveOptionsManager Manager, cAHNet AHNet, iTraceManager TraceManager)
	{
		super(AHNet, OBJECT_NAME, 2, TraceManager);
		mManager = Manager;
	}

	public void SendEnableSceneControlSwitches()
	{
		SendValue(SCENE_CONTROL_ENABLED);
	}

	public void SendSceneEditConfirmRequired()
	{
		SendValue(SCENE_EDIT_CONFIRM);
	}

	@Override
	protected void WriteValue(int Value, cAHNetMessage Message)
	{
		Message.SetLength(1);
		// Any index other than SCENE_CONTROL_ENABLED writes the scene edit confirm flag, as a
		// one-byte boolean at offset 0.
		Message.SetDataBufferBOOLEAN(Value == SCENE_CONTROL_ENABLED ? mManager.GetSceneControlEnabled() : mManager.GetSceneEditConfirmRequired(), 0);
	}

	@Override
	protected void ReadValue(int Value, cAHNetMessage Message)
	{
		boolean On = Message.GetDataBufferBOOLEAN(0);
		// As in WriteValue, every index other than SCENE_CONTROL_ENABLED goes to the scene edit
		// confirm setting.
		if (Value == SCENE_CONTROL_ENABLED)
		{
			mManager.NetworkSetSceneControlEnabled(On);
		}
		else
		{
			mManager.NetworkSetSceneEditConfirmRequired(On);
		}
	}
}
