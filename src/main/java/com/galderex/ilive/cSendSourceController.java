/*
 * Holds one send source point, starting at post delay, and keeps it in step with linked objects.
 * SetSendSource stores the value, sends its ordinal as one byte, and fires a change event;
 * EntrypointMessage takes a received byte the same way without sending it on. UpdateNewObject
 * answers a newly linked object with the current value.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cInputChannelSourcePoint.eInputChannelSourcePoint;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Where in the input channels an aux or FX mix takes its sends from: parameter SEND_SOURCE (one
 * BYTE, the ordinal of eInputChannelSourcePoint), linked both ways to the mixer. Listeners are
 * told, on the Swing thread, when it changes; the event's source is this controller.
 */
public class cSendSourceController extends cNetObject
{
	public static final int	SEND_SOURCE	= 32768;

	private final EventListenerList				mListenerList	= new EventListenerList();
	/**
	 * Volatile, so a value written from the network entry point is seen by readers on other
	 * threads without a lock.
	 */
	private volatile eInputChannelSourcePoint	mSendSource		= eInputChannelSourcePoint.INPUT_SOURCE_POST_DELAY;

	public cSendSourceController(cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 1, false, TraceManager);
	}

	public void Destruct()
	{
		Unregister();
	}

	public eInputChannelSourcePoint GetSendSource()
	{
		return mSendSource;
	}

	public void SetSendSource(eInputChannelSourcePoint SendSource)
	{
		// Stored before sending, so GetSendSource already returns the new value when the message
		// goes out and listeners run.
		mSendSource = SendSource;
		cAHNetMessage Message = new cAHNetMessage(1, mTraceManager);
		Message.mMethod = SEND_SOURCE;
		Message.SetDataBufferBYTE(SendSource.ordinal(), 0);
		InformOtherObjects(Message);
		cUtilityMethods.InvokeLaterFireChangeEvent(mListenerList, new ChangeEvent(this));
	}

	public void AddSendSourceListener(ChangeListener Listener)
	{
		mListenerList.add(ChangeListener.class, Listener);
	}

	public void RemoveSendSourceListener(ChangeListener Listener)
	{
		mListenerList.remove(ChangeListener.class, Listener);
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		if (Message.mMethod != SEND_SOURCE)
		{
			super.EntrypointMessage(Message);
			return;
		}
		int SendSource = Message.GetDataBufferUBYTE(0);
		// The byte is read unsigned, so it is never negative; an ordinal past the enum, such as
		// 200, is ignored with no change and no event.
		if (SendSource < eInputChannelSourcePoint.values().length)
		{
			mSendSource = eInputChannelSourcePoint.values()[SendSource];
			cUtilityMethods.InvokeLaterFireChangeEvent(mListenerList, new ChangeEvent(this));
		}
	}

	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		// For SEND_SOURCE the current ordinal is sent straight to the new object's handle and
		// method, rather than to all linked objects.
		if (SourceMethod != SEND_SOURCE)
		{
			super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
			return;
		}
		cAHNetMessage Message = new cAHNetMessage(1, mTraceManager);
		Message.mConnectionId = ConnectionId;
		Message.mDestination = DestinationHandle;
		Message.mMethod = DestinationMethod;
		Message.mSource = mHandle;
		Message.SetDataBufferBYTE(mSendSource.ordinal(), 0);
		mAHNet.GetSyscall().SyscallSendMessage(Message);
	}
}
