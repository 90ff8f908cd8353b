package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

/**
 * Net object holding a switch state (one BYTE, method 0x8000) for an archiver; each state that
 * arrives from the network is reported to its parent.
 */
public class cArchiverSwitchNetObject extends cNetObject
{
	/**
	 * Written by SetValue and by each network message, so the last of the two wins.
	 */
	private volatile int							mValue;
	private final iArchiverSwitchNetObjectParent	mParent;

	public cArchiverSwitchNetObject(iArchiverSwitchNetObjectParent Parent, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 1, false, TraceManager);
		mParent = Parent;
	}

	public int GetValue()
	{
		return mValue;
	}

	/** Sends the state to the linked objects when it changes. */
	public void SetValue(int Value)
	{
		// Only a change is sent, so setting the same state again sends nothing to the linked
		// objects.
		if (mValue != Value)
		{
			mValue = Value;
			cAHNetMessage Message = new cAHNetMessage(1, mTraceManager);
			Message.mMethod = 0x8000;
			Message.SetDataBufferBYTE(Value, 0);
			InformOtherObjects(Message);
		}
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		if (Message.mMethod != 0x8000)
		{
			super.EntrypointMessage(Message);
			return;
		}
		// A received state is stored but never sent back out.
		mValue = Message.GetDataBufferUBYTE(0);
		// The parent is told on the Swing event thread, after the state is stored, so the callback
		// reads the new value through GetValue.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				mParent.StatusCallBack();
			}
		});
	}
}
