package com.galderex.ilive.optioncards;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * The status and settings of the option card in one port, held for the editor. It is linked,
 * parameter by parameter, to the port's status object on its unit, so each value the card
 * reports arrives here (and is passed on to the controls linked to this object); a setting made
 * here or by a linked control goes to the card. Each change is told to the option card manager.
 */
public class cOptionCardNetObject extends cNetObject
{
	/** Parameter numbers start here; a status value's parameter is this plus its ordinal. */
	public static final int	FIRST_PARAMETER	= 0x8000;

	/**
	 * The ports whose cards are watched: ports A and B of a mix rack, port A of the surface.
	 */
	public enum eOptionCardSource
	{
		OC_MIXRACK_A	("Port A"),
		OC_MIXRACK_B	("Port B"),
		OC_SURFACE_A	("Surface Port A");

		/** The port's status object on its unit is "Option Card Status, " and this. */
		public final String	mPortName;

		private eOptionCardSource(String PortName)
		{
			mPortName = PortName;
		}
	}

	/**
	 * What a card reports and is set with, one parameter each. Numbers are words; the MAC and
	 * firmware are texts.
	 */
	public enum eStatusParameter
	{
		LINK_A_STATE,			// 0 down, 1 up, other unknown
		LINK_B_STATE,
		LINK_A_ERRORS,			// errors counted on the link
		LINK_B_ERRORS,
		PORT_B_ACE_MODE,		// ePortBAceModes ordinal (parameter 32772)
		STREAM_LOCK_A,			// 0 or 1
		STREAM_LOCK_B,
		SURFACE_LOCK_PRESENT,
		SURFACE_LOCK,
		NET_BRIDGE,				// 0 no, 1 yes, 2 switched off, other unknown
		ACE_LINK,				// eACELinkStatus ordinal
		REDUNDANT_LINK,			// 0 or 1
		MADI_BNC_MODE,			// eMADIBNCMode ordinal
		MADI_SYNC_SOURCE,		// eMADISyncSources ordinal
		ETHERSOUND_DIRECTION,	// 0 upstream, 1 downstream
		FIRMWARE_VALID,
		MAC_ADDRESS,			// text
		FIRMWARE_VERSION,		// text
		IP_GROUP_1,				// MADI input routing groups, 0 or 1 each
		IP_GROUP_2,
		IP_GROUP_3,
		IP_GROUP_4,
		IP_GROUP_5,
		IP_GROUP_6,
		IP_GROUP_7,
		IP_GROUP_8;

		public int GetParameter()
		{
			// Parameter numbers follow declaration order. For example, LINK_A_STATE is 0x8000 and
			// IP_GROUP_8 (ordinal 25) is 0x8019, so inserting or reordering a value moves the
			// number of every value after it.
			return FIRST_PARAMETER + ordinal();
		}

		boolean IsText()
		{
			// Text values are held in mTexts and numbers in mValues, and both arrays keep a slot
			// for every parameter.
			return this == MAC_ADDRESS || this == FIRMWARE_VERSION;
		}
	}

	private final cOptionCardManager	mManager;
	private final eOptionCardSource		mSource;
	private final String				mRemotePath;
	/**
	 * Indexed by ordinal. A value of -1 means the card has not reported yet, and UpdateNewObject
	 * relies on that.
	 */
	private final int[]					mValues		= new int[eStatusParameter.values().length];
	private final String[]				mTexts		= new String[eStatusParameter.values().length];

	/**
	 * @param RemotePath	the port's status object on its unit (host name and object name)
	 */
	public cOptionCardNetObject(cOptionCardManager Manager, cAHNet AHNet, String ObjectName, String RemotePath, eOptionCardSource Source, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, eStatusParameter.values().length, false, TraceManager);
		mManager	= Manager;
		mSource		= Source;
		mRemotePath	= RemotePath;
		for (int i = 0; i < mValues.length; i++)
		{
			mValues[i]	= -1;
			mTexts[i]	= "";
		}
		// The links are made as soon as the object exists, and Destruct removes the same links.
		CreateAssignments(0);
	}

	/**
	 * Links (0) or unlinks (255) every parameter with the unit's status object, both ways, the
	 * unit's values coming here first.
	 */
	private void CreateAssignments(int RemoveLinks)
	{
		// One command object is refilled for each parameter, with the same parameter number at
		// both ends.
		cParameterLinkingCommand Link = new cParameterLinkingCommand();
		for (eStatusParameter Parameter : eStatusParameter.values())
		{
			Link.mSourcePath			= mRemotePath;
			Link.mSourceParameter		= Parameter.GetParameter();
			Link.mDestinationPath		= mObjectName;
			Link.mDestinationParameter	= Parameter.GetParameter();
			Link.mSyncToSource			= 0xFF;
			Link.mRemoveLink			= RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);
		}
	}

	@Override
	public void Destruct()
	{
		// The links are removed before the base class is torn down.
		CreateAssignments(255);
		super.Destruct();
	}

	public eOptionCardSource GetSource()
	{
		return mSource;
	}

	/**
	 * A number the card reported, -1 until it has.
	 */
	public synchronized int GetValue(eStatusParameter Parameter)
	{
		return mValues[Parameter.ordinal()];
	}

	public synchronized String GetText(eStatusParameter Parameter)
	{
		return mTexts[Parameter.ordinal()];
	}

	/**
	 * Sets a value on the card (and the controls linked to it).
	 */
	public void SetValue(eStatusParameter Parameter, int Value)
	{
		// Only the store is locked, so the send and the manager's callback run without holding
		// this object.
		synchronized (this)
		{
			mValues[Parameter.ordinal()] = Value;
		}
		mMessage.mConnectionId	= 0xFFFF;
		mMessage.mDestination	= 0xFFFF;
		mMessage.mMethod		= Parameter.GetParameter();
		mMessage.SetLength(2);
		mMessage.SetDataBufferWORD(Value, 0);
		InformOtherObjects(mMessage);
		mManager.StatusChanged(this, Parameter);
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		// For example, method 0x8002 gives index 2, LINK_A_ERRORS. Methods below 0x8000 or past
		// the last value go to the base class.
		int Index = Message.mMethod - FIRST_PARAMETER;
		if (Index < 0 || Index >= mValues.length)
		{
			super.EntrypointMessage(Message);
			return;
		}

		eStatusParameter Parameter = eStatusParameter.values()[Index];
		synchronized (this)
		{
			if (Parameter.IsText())
			{
				mTexts[Index] = Message.GetDataBufferAsString(0);
			}
			else
			{
				// A message of two bytes or more is read as a word, and a shorter one as a single
				// byte.
				mValues[Index] = (Message.mLength >= 2) ? Message.GetDataBufferUWORD(0) : Message.GetDataBufferUBYTE(0);
			}
		}
		// Passed on to the other side: a control's change to the card, the card's to the controls
		InformOtherObjects(Message);
		// The manager is told only after the value is stored, so GetValue already returns the new
		// value.
		mManager.StatusChanged(this, Parameter);
	}

	/**
	 * A newly linked control gets the value this object holds.
	 */
	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		int Index = SourceMethod - FIRST_PARAMETER;
		// Text parameters are never sent from here; they and unknown methods go to the base class.
		if (Index < 0 || Index >= mValues.length || eStatusParameter.values()[Index].IsText())
		{
			super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
			return;
		}
		int Value = GetValue(eStatusParameter.values()[Index]);
		// Nothing is sent until the card has reported, so a control is never set to -1.
		if (Value < 0)
		{
			return;
		}
		// A message of its own, so the shared mMessage that SetValue fills is left alone.
		cAHNetMessage Message	= new cAHNetMessage(2, mTraceManager);
		Message.mConnectionId	= ConnectionId;
		Message.mDestination	= DestinationHandle;
		Message.mMethod			= DestinationMethod;
		Message.mSource			= mHandle;
		Message.SetDataBufferWORD(Value, 0);
		mAHNet.GetSyscall().SyscallSendMessage(Message);
	}
}
