/*
 * Passes the insert-assigned flag from incoming messages to the parent on the Swing event thread;
 * messages for any other method go to the base net object.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

/**
 * Takes whether a channel's insert is assigned (method 0x8000, one BYTE, non-zero when assigned)
 * and tells its parent.
 */
public class cInsertNetObject extends cNetObject
{
	public static final int					ASSIGNED	= 0x8000;

	private final iInsertNetObjectParent	mParent;

	public cInsertNetObject(cAHNet AHNet, String ObjectName, iTraceManager TraceManager, iInsertNetObjectParent Parent)
	{
		super(AHNet, ObjectName, 1, false, TraceManager);
		mParent = Parent;
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		if (Message.mMethod != ASSIGNED)
		{
			super.EntrypointMessage(Message);
			return;
		}
		// Decoded before posting, so the queued task holds only this final boolean and not the
		// message.
		final boolean Assigned = Message.GetDataBufferUBYTE(0) != 0;
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				mParent.ChannelAssigned(Assigned);
			}
		});
	}
}
