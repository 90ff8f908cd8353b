package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * The busy status manager's net object: takes the busy states of the units (see
 * cBusyStatusManagerNetObjectMess.eBusyStatusSource) and shares the software busy count and timed
 * busies with the touch screen.
 */
public class cBusyStatusManagerNetObject extends cNetObject
{
	private final iBusyStatusManager	mParent;

	public cBusyStatusManagerNetObject(iBusyStatusManager Parent, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 9, false, TraceManager);
		mParent = Parent;
	}

	/** Shares a change of the software busy count. */
	public void SendSoftwareBusy(int Delta)
	{
		// Two bytes: the delta as one WORD at offset 0. The receiver reads it back as a signed
		// SWORD, so a negative delta arrives negative.
		cAHNetMessage Message = new cAHNetMessage(2, mTraceManager);
		Message.mMethod = cBusyStatusManagerNetObjectMess.SOFTWARE_BUSY;
		Message.SetDataBufferWORD(Delta, 0);
		InformOtherObjects(Message);
	}

	/** Shares a busy to show for DurationMS. */
	public void SendCustomTimedBusy(int DurationMS, String Cause)
	{
		// Four bytes of duration, then the cause, plus one byte more than the cause's length.
		cAHNetMessage Message = new cAHNetMessage(4 + Cause.length() + 1, mTraceManager);
		Message.mMethod = cBusyStatusManagerNetObjectMess.CUSTOM_TIMED_BUSY;
		// The shift is unsigned, so the high WORD holds only the top 16 bits. For example, 70000
		// ms is sent as high 1 and low 4464.
		Message.SetDataBufferWORD(DurationMS >>> 16, 0);
		Message.SetDataBufferWORD(DurationMS & 0xFFFF, 2);
		Message.SetDataBufferAsString(Cause, 4);
		InformOtherObjects(Message);
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
			case cBusyStatusManagerNetObjectMess.SOFTWARE_BUSY:
				mParent.NetworkDisplaySoftwareBusy(Message.GetDataBufferSWORD(0));
				break;
			case cBusyStatusManagerNetObjectMess.CUSTOM_TIMED_BUSY:
				// Both halves are read unsigned before they are joined, so a low half of 0x8000 or
				// more does not turn negative. High 1 and low 4464 give 70000 again.
				mParent.NetworkDisplayTimedBusy((Message.GetDataBufferUWORD(0) << 16) | Message.GetDataBufferUWORD(2), Message.GetDataBufferAsString(4));
				break;
			default:
				// Every other method is tried as a unit's busy state, and methods of no source go
				// to the base class.
				cBusyStatusManagerNetObjectMess.eBusyStatusSource Source = cBusyStatusManagerNetObjectMess.eBusyStatusSource.GetSource(Message.mMethod);
				if (Source != null)
				{
					mParent.SyncBusy(Message.GetDataBufferUBYTE(0), Source);
				}
				else
				{
					super.EntrypointMessage(Message);
				}
				break;
		}
	}
}
