/*
 * Keeps the last recalled show name in a volatile field and shares it through an inner shared-data
 * net object: WriteValue puts the field into outgoing messages and ReadValue replaces it from
 * incoming ones. With a null AHNet no net object is made, so ConnectAsClient and Destruct do
 * nothing.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * The name of the show last recalled, shared as value 0 of the net object (a string).
 */
public class cLastShowRecalledManager implements iLastShowRecalledManager
{
	public static final String	OBJECT_NAME	= "Last Show Recalled Manager";

	/**
	 * Volatile so a name stored by ReadValue is seen by WriteValue and other readers without a
	 * lock.
	 */
	private volatile String		mLastShowRecalled	= "";
	private cNetObject			mNetObject;

	public cLastShowRecalledManager(cAHNet AHNet, iTraceManager TraceManager)
	{
		if (AHNet != null)
		{
			// Unlocked in the finally block, so a failing net object constructor cannot leave
			// message polling locked.
			AHNet.GetRegistryRouter().MessagesPollLock();
			try
			{
				mNetObject = new cNetObject(AHNet, TraceManager);
			}
			finally
			{
				AHNet.GetRegistryRouter().MessagesPollUnLock();
			}
		}
	}

	public void ConnectAsClient(String HostName)
	{
		if (mNetObject != null)
		{
			mNetObject.ConnectAsClient(HostName);
		}
	}

	public void Destruct()
	{
		if (mNetObject != null)
		{
			mNetObject.Unregister();
			mNetObject = null;
		}
	}

	private class cNetObject extends cSharedDataNetObject
	{
		cNetObject(cAHNet AHNet, iTraceManager TraceManager)
		{
			super(AHNet, OBJECT_NAME, 1, TraceManager);
		}

		@Override
		protected void WriteValue(int Value, cAHNetMessage Message)
		{
			PutString(Message, mLastShowRecalled, 0);
		}

		@Override
		protected void ReadValue(int Value, cAHNetMessage Message)
		{
			mLastShowRecalled = Message.GetDataBufferAsString(0);
		}
	}
}
