package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * One bit of a card's Aviom setup: parameter SETUP (0x8000) carries the card's setup word, as
 * linked to the unit's setup object; parameter BIT (0x8001) carries this object's bit of it as a
 * switch state (one BYTE, 1 when set), as linked to a switch. A setup word received passes the
 * bit on when it changed; a switch state received sets the bit in the setup word and sends the
 * word on.
 */
public class cAviomNetObject extends cNetObject
{
	public static final int	SETUP	= 0x8000;
	public static final int	BIT		= 0x8001;

	private final int		mBitMask;
	private volatile int	mSetup;

	/**
	 * @param BitControl the bit of the setup word this object controls
	 */
	public cAviomNetObject(cAHNet AHNet, String ObjectName, int NumberOfParameters, boolean Ticked, iTraceManager TraceManager, int BitControl)
	{
		super(AHNet, ObjectName, NumberOfParameters, Ticked, TraceManager);
		// E.g. BitControl 3 gives the mask 0x0008.
		mBitMask = 1 << BitControl;
	}

	private boolean IsBitSet()
	{
		return (mSetup & mBitMask) != 0;
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
			case SETUP:
				boolean Was = IsBitSet();
				// A setup of one byte is taken as well as a two-byte word.
				mSetup = Message.GetLength() >= 2 ? Message.GetDataBufferUWORD(0) : Message.GetDataBufferUBYTE(0);
				// Only a change to this object's bit is passed on; changes to other bits are
				// stored silently.
				if (Was != IsBitSet())
				{
					Inform(BIT);
				}
				break;
			case BIT:
				boolean Set = Message.GetDataBufferUBYTE(0) != 0;
				// An unchanged state sends nothing, so a setup word echoed back with the same bit
				// stops here.
				if (Set != IsBitSet())
				{
					mSetup = Set ? (mSetup | mBitMask) : (mSetup & ~mBitMask);
					Inform(SETUP);
				}
				break;
			default:
				super.EntrypointMessage(Message);
				break;
		}
	}

	/**
	 * SETUP is written as a two-byte word, BIT as one byte holding 0 or 1.
	 */
	private cAHNetMessage Write(int Parameter)
	{
		cAHNetMessage Message;
		if (Parameter == SETUP)
		{
			Message = new cAHNetMessage(2, mTraceManager);
			Message.SetDataBufferWORD(mSetup, 0);
		}
		else
		{
			Message = new cAHNetMessage(1, mTraceManager);
			Message.SetDataBufferBYTE(IsBitSet() ? 1 : 0, 0);
		}
		return Message;
	}

	private void Inform(int Parameter)
	{
		cAHNetMessage Message = Write(Parameter);
		Message.mMethod = Parameter;
		InformOtherObjects(Message);
	}

	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		// A new link to SETUP or BIT is sent the current value at once, addressed straight to the
		// linked object.
		if (SourceMethod != SETUP && SourceMethod != BIT)
		{
			super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
			return;
		}
		cAHNetMessage Message = Write(SourceMethod);
		Message.mConnectionId = ConnectionId;
		Message.mDestination = DestinationHandle;
		Message.mMethod = DestinationMethod;
		Message.mSource = mHandle;
		mAHNet.GetSyscall().SyscallSendMessage(Message);
	}
}
