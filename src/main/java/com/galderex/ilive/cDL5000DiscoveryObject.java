package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.debugerrortrace.iTraceManager;

import com.galderex.common.cUtilityMethods;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Discovery of the session's surface: besides who it is, it asks its soft key names, the mix rack
 * it works with and the strips of its banks, keeps them up to date and tells the live manager when the enquiry has
 * ended. Once connected it makes the object that mirrors the scene safes of its IO card sockets.
 */
public class cDL5000DiscoveryObject extends cUnitDiscoveryObjectBase
{
	/** Bytes of each soft key name in SOFT_KEY_NAMES. */
	private static final int	SOFT_KEY_NAME_LENGTH	= 17;

	/**
	 * The live manager is told on the Swing thread when the initial enquiry has ended.
	 */
	private final iLiveManager<?>				mLiveManager;
	/**
	 * The array is always replaced whole and never changed in place, so a reader that takes the
	 * field once sees one consistent list. It is empty until the surface answers.
	 */
	private volatile String[]					mSoftKeyNames		= new String[0];
	private volatile String						mStageBoxName		= "";
	private volatile cIOCardSceneSafeDiscovery	mIOCardSceneSafeDiscovery;
	/**
	 * This is always at least 1, because StoreBankStrips turns a reported 0 into 1.
	 */
	private volatile int						mNumberOfBankStripLayers	= 1;
	/**
	 * This is guarded by this object's lock and indexed by the ordinal of cBankSwitcherMess.eBank.
	 * An entry can be null when a later bank was set first.
	 */
	private cStripConfig[][]					mBankStrips			= new cStripConfig[0][];
	private final EventListenerList				mSoftKeyNameListeners			= new EventListenerList();
	private final EventListenerList				mChannelStripConfigListeners	= new EventListenerList();

	/**
	 * @param HostName the surface's host name with a trailing '/'
	 */
	public cDL5000DiscoveryObject(iLiveManager<?> LiveManager, String ObjectName, String RS485NamingIntermediateName, String HostName, cAHNet AHNet, iTraceManager TraceManager)
	{
		super(ObjectName, DL_SURFACE_IDENTIFICATION, RS485NamingIntermediateName, HostName, AHNet, TraceManager);
		mLiveManager = LiveManager;
		// This runs after mLiveManager is set, so anything the enquiry sets off can use it.
		StartEnquiry();
	}

	@Override
	protected int[] GetEnquiry()
	{
		// The surface's three values are added to the base's list. StoreValue handles their
		// answers and passes every other method to the base.
		return Append(super.GetEnquiry(), cDRIdBaseMess.SOFT_KEY_NAMES, cDRIdBaseMess.STAGE_BOX_NAME, cDRIdBaseMess.BANK_STRIPS);
	}

	@Override
	protected int[] GetLiveValues()
	{
		// The same three values are kept up to date after the initial enquiry.
		return Append(super.GetLiveValues(), cDRIdBaseMess.SOFT_KEY_NAMES, cDRIdBaseMess.STAGE_BOX_NAME, cDRIdBaseMess.BANK_STRIPS);
	}

	@Override
	protected void StoreValue(int Method, cAHNetMessage Message)
	{
		switch (Method)
		{
			case cDRIdBaseMess.SOFT_KEY_NAMES:
				// The layout is BYTE count K, then K names of 17 bytes from offset 1. Name i
				// starts at 1 + i * 17, so key 2 starts at 35. A count of 0 gives no names.
				String[] Names = new String[Message.GetDataBufferUBYTE(0)];
				for (int i = 0; i < Names.length; i++)
				{
					Names[i] = Message.GetDataBufferAsString(1 + i * SOFT_KEY_NAME_LENGTH);
				}
				// A new array is published instead of filling the old one, so readers never see a
				// half-read list.
				mSoftKeyNames = Names;
				break;
			case cDRIdBaseMess.STAGE_BOX_NAME:
				mStageBoxName = Message.GetDataBufferAsString(0);
				break;
			case cDRIdBaseMess.BANK_STRIPS:
				StoreBankStrips(Message);
				break;
			default:
				super.StoreValue(Method, Message);
				break;
		}
	}

	private synchronized void StoreBankStrips(cAHNetMessage Message)
	{
		// A report of 0 layers is kept as 1.
		mNumberOfBankStripLayers = Math.max(1, Message.GetDataBufferUBYTE(0));
		// Offset starts at 2, after the layer and bank counts. Each bank then takes 1 + 2N bytes:
		// bank 0 with 3 strips uses offsets 2 to 8, and bank 1's count is at 9.
		cStripConfig[][] Banks = new cStripConfig[Message.GetDataBufferUBYTE(1)][];
		cMixConfigurationSettings.eChannelStripType[] Types = cMixConfigurationSettings.eChannelStripType.values();
		int Offset = 2;
		for (int Bank = 0; Bank < Banks.length; Bank++)
		{
			Banks[Bank] = new cStripConfig[Message.GetDataBufferUBYTE(Offset++)];
			for (int i = 0; i < Banks[Bank].length; i++, Offset += 2)
			{
				int Type = Message.GetDataBufferUBYTE(Offset);
				// A type ordinal past the end of eChannelStripType becomes UNUSED_CHANNEL instead
				// of throwing.
				Banks[Bank][i] = new cStripConfig(Type < Types.length ? Types[Type] : cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL,
						Message.GetDataBufferUBYTE(Offset + 1));
			}
		}
		// The banks are built completely before the swap. This runs under the same lock as the
		// getter and the setter.
		mBankStrips = Banks;
	}

	@Override
	protected void ValueChanged(int Method)
	{
		switch (Method)
		{
			case cDRIdBaseMess.SOFT_KEY_NAMES:
				cUtilityMethods.InvokeLaterFireChangeEvent(mSoftKeyNameListeners, new ChangeEvent(this));
				break;
			case cDRIdBaseMess.BANK_STRIPS:
				// One answer carries every bank, so an event is fired for each bank, with the bank
				// as its source.
				for (cBankSwitcherMess.eBank Bank : cBankSwitcherMess.eBank.values())
				{
					cUtilityMethods.InvokeLaterFireChangeEvent(mChannelStripConfigListeners, new ChangeEvent(Bank));
				}
				break;
			default:
				super.ValueChanged(Method);
				break;
		}
	}

	@Override
	protected void InitialEnquiryComplete()
	{
		// The scene safe object is made only when connected and otherwise stays null. The live
		// manager is told in either case.
		if (GetIsUnitConnected())
		{
			mIOCardSceneSafeDiscovery = new cIOCardSceneSafeDiscovery(mAHNet, GetObjectName() + " IOCard Scene Safe Discovery", mHostName
					+ cStageBoxDiscoveryObject.IOCARD_SCENE_SAFE_MANAGER, mTraceManager);
		}
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				mLiveManager.DL5000InitialEnquiryComplete();
			}
		});
	}

	@Override
	public void Unregister()
	{
		// This is null when the surface never connected.
		if (mIOCardSceneSafeDiscovery != null)
		{
			mIOCardSceneSafeDiscovery.Unregister();
		}
		super.Unregister();
	}

	// What the surface reported ///////////////////////////////////////////////////////////////

	/** @return the name of soft key Key, "" when it has none */
	public String GetSoftKeyCustomName(int Key)
	{
		String[] Names = mSoftKeyNames;
		// The field is read once, so the bounds check and the read use the same array. Negative or
		// out-of-range keys and unset names give "".
		return (Key >= 0 && Key < Names.length && Names[Key] != null) ? Names[Key] : "";
	}

	/** @return the number of layers of the surface's banks */
	public int GetNumberOfBankStripLayers()
	{
		return mNumberOfBankStripLayers;
	}

	/** @return copies of the strips of bank Bank, none when the surface has not told them */
	public synchronized cStripConfig[] GetChannelStripsByBankAsCopys(cBankSwitcherMess.eBank Bank)
	{
		// Banks the surface has not reported, and null gaps, give an empty array.
		cStripConfig[] Strips = Bank.ordinal() < mBankStrips.length ? mBankStrips[Bank.ordinal()] : null;
		if (Strips == null)
		{
			return new cStripConfig[0];
		}
		cStripConfig[] Copies = new cStripConfig[Strips.length];
		for (int i = 0; i < Strips.length; i++)
		{
			// Fresh objects let callers change the result without touching the stored strips.
			Copies[i] = new cStripConfig(Strips[i].mChannelStripType, Strips[i].mChannelNumber);
		}
		return Copies;
	}

	/** @return the name (or address) of the mix rack the surface works with */
	public String GetStageBoxName()
	{
		return mStageBoxName;
	}

	/** @return the scene safes of the surface's IO card sockets, null until connected */
	public cIOCardSceneSafeDiscovery GetIOCardSceneSafeDiscovery()
	{
		return mIOCardSceneSafeDiscovery;
	}

	// Changes sent to the surface /////////////////////////////////////////////////////////////

	/** Names soft key Key; the surface is sent all the names. */
	public synchronized void SetSoftkeyCustomName(int Key, String Name)
	{
		// The names are copied, or lengthened to Key + 1 with null gaps, and the new array is then
		// published. The lock stops two setters from losing each other's name.
		String[] Names = mSoftKeyNames;
		if (Key >= Names.length)
		{
			String[] Longer = new String[Key + 1];
			System.arraycopy(Names, 0, Longer, 0, Names.length);
			Names = Longer;
		}
		else
		{
			Names = Names.clone();
		}
		Names[Key] = Name;
		mSoftKeyNames = Names;

		// The message is 1 + K * 17 bytes, so 10 keys take 171 bytes.
		cAHNetMessage Message = new cAHNetMessage(1 + Names.length * SOFT_KEY_NAME_LENGTH, mTraceManager);
		Message.SetDataBufferBYTE(Names.length, 0);
		// mSoftKeyNames already holds the new array, which is what the listeners will read.
		cUtilityMethods.InvokeLaterFireChangeEvent(mSoftKeyNameListeners, new ChangeEvent(this));
		for (int i = 0; i < Names.length; i++)
		{
			// Gaps are sent as empty names.
			String KeyName = Names[i] == null ? "" : Names[i];
			// A name is cut to 16 characters, so it never fills its whole 17-byte slot.
			if (KeyName.length() >= SOFT_KEY_NAME_LENGTH)
			{
				KeyName = KeyName.substring(0, SOFT_KEY_NAME_LENGTH - 1);
			}
			Message.SetDataBufferAsString(KeyName, 1 + i * SOFT_KEY_NAME_LENGTH);
		}
		SendToUnit(cDRIdBaseMess.SOFT_KEY_NAMES, Message);
	}

	/** Tells the surface the user logged on at the editor, for a session with no touch screen. */
	public void SetCurrentUser(int UserID)
	{
		cAHNetMessage Message = new cAHNetMessage(2, mTraceManager);
		Message.SetDataBufferWORD(UserID, 0);
		SendToUnit(cDRIdBaseMess.CURRENT_USER, Message);
	}

	/** Gives the surface a new mix rack to work with (a name or address), taken when it restarts. */
	public void SetStageBoxAddress(String StageBoxName)
	{
		cAHNetMessage Message = new cAHNetMessage(StageBoxName.length() + 1, mTraceManager);
		Message.SetDataBufferAsString(StageBoxName, 0);
		SendToUnit(cDRIdBaseMess.STAGE_BOX_NAME, Message);
		// The stored name changes even when SendToUnit drops the message because the surface is
		// not identified.
		mStageBoxName = StageBoxName;
	}

	/** Has the surface let go of its frozen layers. */
	public void ResetFreezeInLayers()
	{
		cAHNetMessage Message = new cAHNetMessage(1, mTraceManager);
		Message.SetDataBufferBYTE(1, 0);
		SendToUnit(cDRIdBaseMess.RESET_FREEZE_IN_LAYERS, Message);
	}

	/** Gives bank Bank the strips Strips and sends every bank to the surface. */
	public void SetChannelStripsByBankFromCopysAndSendMessage(cStripConfig[] Strips, cBankSwitcherMess.eBank Bank)
	{
		// The message is built under the lock so that it matches the stored banks. It is sent
		// after the lock is released.
		cAHNetMessage Message = new cAHNetMessage(mTraceManager);
		synchronized (this)
		{
			if (Bank.ordinal() >= mBankStrips.length)
			{
				// The array is lengthened to reach Bank. Banks in between stay null and are sent
				// with 0 strips.
				mBankStrips = java.util.Arrays.copyOf(mBankStrips, Bank.ordinal() + 1);
			}
			// The array is cloned so the caller's later changes to it are not seen here; the
			// cStripConfig elements themselves are shared.
			mBankStrips[Bank.ordinal()] = Strips.clone();
			// This is the same layout StoreBankStrips reads, with the layer count kept as last
			// reported.
			int Offset = cSharedDataNetObject.PutBYTE(Message, mNumberOfBankStripLayers, 0);
			Offset = cSharedDataNetObject.PutBYTE(Message, mBankStrips.length, Offset);
			for (cStripConfig[] BankStrips : mBankStrips)
			{
				cStripConfig[] List = BankStrips == null ? new cStripConfig[0] : BankStrips;
				Offset = cSharedDataNetObject.PutBYTE(Message, List.length, Offset);
				for (cStripConfig Strip : List)
				{
					Offset = cSharedDataNetObject.PutBYTE(Message, Strip.mChannelStripType.ordinal(), Offset);
					Offset = cSharedDataNetObject.PutBYTE(Message, Strip.mChannelNumber, Offset);
				}
			}
		}
		SendToUnit(cDRIdBaseMess.BANK_STRIPS, Message);
		// Only the changed bank is announced here, unlike an answer from the surface.
		cUtilityMethods.InvokeLaterFireChangeEvent(mChannelStripConfigListeners, new ChangeEvent(Bank));
	}

	// Listeners, told on the Swing thread /////////////////////////////////////////////////////

	/** Told when the soft key names change. */
	public void AddSoftkeyCustomNameListener(ChangeListener Listener)
	{
		mSoftKeyNameListeners.add(ChangeListener.class, Listener);
	}

	public void RemoveSoftkeyCustomNameListener(ChangeListener Listener)
	{
		mSoftKeyNameListeners.remove(ChangeListener.class, Listener);
	}

	/** Told when a bank's strips change; the event's source is the cBankSwitcherMess.eBank. */
	public void addChannelStripConfigChangeListener(ChangeListener Listener)
	{
		mChannelStripConfigListeners.add(ChangeListener.class, Listener);
	}

	public void removeChannelStripConfigChangeListener(ChangeListener Listener)
	{
		mChannelStripConfigListeners.remove(ChangeListener.class, Listener);
	}
}
