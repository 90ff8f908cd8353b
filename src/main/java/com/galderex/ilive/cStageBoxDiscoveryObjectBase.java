package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

/**
 * Discovery of a mix rack or an expander: besides what every unit tells, it asks the unit's place
 * in the system (master, slave or expander, and its master) and the units linked to it, and tells
 * its parent how the enquiry goes, on the Swing thread.
 */
public abstract class cStageBoxDiscoveryObjectBase extends cUnitDiscoveryObjectBase
{
	/**
	 * One fewer than the mix rack types, because GetSlaveNumber gives the master 0 and the slaves
	 * take the other places.
	 */
	private static final int	NUMBER_OF_SLAVE_POSITIONS		= ciLiveIdentity.eMultiBoxMixRackType.values().length - 1;
	private static final int	NUMBER_OF_EXPANDER_POSITIONS	= 2;

	protected final iStageBoxDiscoveryObjectBaseParent	mParent;

	/**
	 * Stays -1 until the unit answers POSITION; while it is negative, both place getters return
	 * null.
	 */
	private volatile int					mPosition		= -1;
	private volatile String					mMasterSBAddress;
	private volatile boolean				mPartialEnquiryComplete;
	/**
	 * These arrays are only ever swapped for whole new ones and are never filled in place, so a
	 * reader on another thread sees a complete list.
	 */
	private volatile Integer[]				mConnectedSlavesIPAddresses		= new Integer[NUMBER_OF_SLAVE_POSITIONS];
	private volatile Integer[]				mConnectedExpanderIPAddresses	= new Integer[NUMBER_OF_EXPANDER_POSITIONS];

	public cStageBoxDiscoveryObjectBase(iStageBoxDiscoveryObjectBaseParent Parent, String ObjectName, String RS485NamingIntermediateName, String HostName, cAHNet AHNet, iTraceManager TraceManager)
	{
		super(ObjectName, DR_BOX_IDENTIFICATION, RS485NamingIntermediateName, HostName, AHNet, TraceManager);
		mParent = Parent;
	}

	@Override
	protected int[] GetEnquiry()
	{
		return Append(super.GetEnquiry(), cDRIdBaseMess.POSITION, cDRIdBaseMess.CONNECTED_UNITS);
	}

	@Override
	protected int[] GetLiveValues()
	{
		return Append(super.GetLiveValues(), cDRIdBaseMess.POSITION, cDRIdBaseMess.CONNECTED_UNITS);
	}

	@Override
	protected boolean IsIdentityEnquiry(int Request)
	{
		return Request == cDRIdBaseMess.POSITION || super.IsIdentityEnquiry(Request);
	}

	@Override
	protected void StoreValue(int Method, cAHNetMessage Message)
	{
		switch (Method)
		{
			case cDRIdBaseMess.POSITION:
				mPosition = Message.GetDataBufferUBYTE(0);
				// The master's host name, if any, starts at byte 1. An empty name means the unit
				// has no master.
				String Master = Message.GetLength() > 1 ? Message.GetDataBufferAsString(1) : "";
				// The trailing '/' gives the same form as a unit's host name; SetMasterSBAddress
				// strips it again before sending.
				mMasterSBAddress = Master.isEmpty() ? null : Master + "/";
				break;
			case cDRIdBaseMess.CONNECTED_UNITS:
				// Layout: a slave count byte, 4 address bytes per slave, then an expander count
				// byte and 4 bytes per expander. With 2 slaves, the expander count is at byte 9.
				int Offset = 0;
				Integer[] Slaves = new Integer[NUMBER_OF_SLAVE_POSITIONS];
				int NumberOfSlaves = Message.GetDataBufferUBYTE(Offset++);
				// Offset advances for every listed unit, including ones beyond the positions kept,
				// so the expander count is still read from the right byte.
				for (int i = 0; i < NumberOfSlaves; i++, Offset += 4)
				{
					if (i < Slaves.length)
					{
						Slaves[i] = ReadAddress(Message, Offset);
					}
				}
				Integer[] Expanders = new Integer[NUMBER_OF_EXPANDER_POSITIONS];
				int NumberOfExpanders = Message.GetDataBufferUBYTE(Offset++);
				for (int i = 0; i < NumberOfExpanders; i++, Offset += 4)
				{
					if (i < Expanders.length)
					{
						Expanders[i] = ReadAddress(Message, Offset);
					}
				}
				// Both lists are built in locals first, so a reader never sees a half-filled
				// array.
				mConnectedSlavesIPAddresses = Slaves;
				mConnectedExpanderIPAddresses = Expanders;
				break;
			default:
				super.StoreValue(Method, Message);
				break;
		}
	}

	/** @return the address at Offset, null for 0.0.0.0 */
	private static Integer ReadAddress(cAHNetMessage Message, int Offset)
	{
		int Address = (Message.GetDataBufferUBYTE(Offset) << 24) | (Message.GetDataBufferUBYTE(Offset + 1) << 16)
				| (Message.GetDataBufferUBYTE(Offset + 2) << 8) | Message.GetDataBufferUBYTE(Offset + 3);
		return Address == 0 ? null : Integer.valueOf(Address);
	}

	@Override
	protected void EnquiryAnswered(int Request)
	{
		if (Request == cDRIdBaseMess.POSITION)
		{
			// Set before the parent is told, so GetPartialEnquiryComplete is already true when the
			// parent's callback runs.
			mPartialEnquiryComplete = true;
			PositionKnown();
			// Parent callbacks always run on the Swing thread, never on the thread that took the
			// answer.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					mParent.StageBoxPartialEnquiryComplete(cStageBoxDiscoveryObjectBase.this);
				}
			});
		}
	}

	/**
	 * The unit has told its place (the partial enquiry is complete); the parent is told next.
	 */
	protected void PositionKnown()
	{
	}

	/**
	 * Reports the linked units, then the end of the enquiry.
	 */
	@Override
	protected void InitialEnquiryComplete()
	{
		// Read now, on this thread, so the Swing task acts on the state at the moment the enquiry
		// completed.
		final boolean Connected = GetIsUnitConnected();
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (Connected)
				{
					// Passes false here and true from ValueChanged, so the parent can tell the
					// initial report from a later change.
					mParent.NewSlaveConnected(cStageBoxDiscoveryObjectBase.this, false);
					mParent.NewExpanderConnected(cStageBoxDiscoveryObjectBase.this, false);
				}
				mParent.StageBoxInitialEnquiryComplete(cStageBoxDiscoveryObjectBase.this);
			}
		});
	}

	@Override
	protected void ValueChanged(int Method)
	{
		if (Method == cDRIdBaseMess.CONNECTED_UNITS)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					mParent.NewSlaveConnected(cStageBoxDiscoveryObjectBase.this, true);
					mParent.NewExpanderConnected(cStageBoxDiscoveryObjectBase.this, true);
				}
			});
		}
	}

	// What the unit reported //////////////////////////////////////////////////////////////////

	public boolean IsExpander()
	{
		// Read once into a local; the type stays null until the unit has identified itself.
		ciLiveIdentity.eDRBoxType Type = mDRBoxTypeEnum;
		return Type != null && Type.IsExpander();
	}

	/** @return the mix rack's place, null for an expander or until the unit has told it */
	public ciLiveIdentity.eMultiBoxMixRackType GetMultiBoxMixRackType()
	{
		int Position = mPosition;
		ciLiveIdentity.eMultiBoxMixRackType[] Types = ciLiveIdentity.eMultiBoxMixRackType.values();
		return (IsExpander() || Position < 0 || Position >= Types.length) ? null : Types[Position];
	}

	/** @return the expander's place, null for a mix rack or until the unit has told it */
	public ciLiveIdentity.eExpanderMixRackType GetExpanderMixRackType()
	{
		int Position = mPosition;
		ciLiveIdentity.eExpanderMixRackType[] Types = ciLiveIdentity.eExpanderMixRackType.values();
		if (!IsExpander() || Position < 0)
		{
			return null;
		}
		// An expander place past the known types reads as UNDETERMINED_EXPANDER rather than null.
		return Position < Types.length ? Types[Position] : ciLiveIdentity.eExpanderMixRackType.UNDETERMINED_EXPANDER;
	}

	/** @return 0 for the master (and until known), the slave's number for a slave */
	public int GetSlaveNumber()
	{
		ciLiveIdentity.eMultiBoxMixRackType Type = GetMultiBoxMixRackType();
		return Type == null ? 0 : Type.ordinal();
	}

	public boolean GetSlaveStageBox()
	{
		ciLiveIdentity.eMultiBoxMixRackType Type = GetMultiBoxMixRackType();
		return Type != null && Type.IsSlaveType();
	}

	/** @return the master's host name with a trailing '/', null when the unit has no master */
	public String GetMasterSBAddress()
	{
		return mMasterSBAddress;
	}

	public boolean GetPartialEnquiryComplete()
	{
		return mPartialEnquiryComplete;
	}

	/** @return the address of the slave at each slave position, null where there is none */
	public Integer[] GetConnectedSlavesIPAddresses()
	{
		// Hands out a copy, so callers cannot change the stored list.
		return mConnectedSlavesIPAddresses.clone();
	}

	/** @return the address of the expander at each expander position, null where there is none */
	public Integer[] GetConnectedExpanderIPAddresses()
	{
		return mConnectedExpanderIPAddresses.clone();
	}

	public Integer GetIPAddressAsInteger()
	{
		return Integer.valueOf(GetIPAddress());
	}

	public boolean CompareToIntIP(Integer IPAddress)
	{
		return IPAddress != null && IPAddress.intValue() == GetIPAddress();
	}

	// Changes sent to the unit ////////////////////////////////////////////////////////////////

	/**
	 * Gives the unit a new place: a master (MasterHostName null) or the slave or expander at
	 * Position of the master MasterHostName (a host name without '/'). The unit takes it when it
	 * next starts, at once when Restart.
	 */
	public void SetMasterSBAddress(String MasterHostName, int Position, boolean Restart)
	{
		// Null means the unit becomes a master and is sent an empty name. Any '/' is stripped, so
		// the "host/" form from GetMasterSBAddress can be passed straight back.
		String Master = MasterHostName == null ? "" : MasterHostName.replace("/", "");
		// One byte for the position, the name from byte 1, and one byte more.
		cAHNetMessage Message = new cAHNetMessage(Master.length() + 2, mTraceManager);
		Message.SetDataBufferBYTE(Position, 0);
		Message.SetDataBufferAsString(Master, 1);
		SendToUnit(cDRIdBaseMess.POSITION, Message);
		if (Restart)
		{
			// Resets the unit so that it takes the new place at once rather than at its next
			// start.
			ResetDRUnit();
		}
	}
}
