package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.optioncards.cOptionCardIdentity;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Discovery of a mix rack or expander of the session. Besides who the unit is, it asks its mix
 * configuration, input stereo pairs, scene order and number of connections, keeps them up to date
 * and tells the live manager how the connection goes: a master claims the master position, and
 * its linked slaves and expanders are reported so that the manager connects to them too. Once
 * connected it makes the objects that mirror the unit's preamp options and IO card scene safes.
 */
public class cStageBoxDiscoveryObject extends cStageBoxDiscoveryObjectBase
{
	/** Input channels of a mix rack. */
	public static final int	NUMBER_OF_INPUT_CHANNELS	= 64;

	/** Names of the unit's objects mirrored once connected. */
	public static final String	PREAMP_OPTION_MANAGER				= "PreAmp Option Manager";
	public static final String	IOCARD_SCENE_SAFE_MANAGER			= "IOCard Scene Safe Manager";
	public static final String	EXPANDER_IOCARD_SCENE_SAFE_MANAGER	= "Expander IOCard Scene Safe Manager";

	private final iLiveManager<?>				mLiveManager;
	/** The slave that named this unit its master, null when the unit was not found that way. */
	private final Integer						mSlaveIPAddress;
	private final int							mSlaveType;
	private final boolean						mFirstStageBox;
	private final String						mPreAmpOptionManagerName;
	private final String						mIOCardSceneSafeDiscoveryName;

	private final cMixConfigurationSettings		mMixConfiguration;
	/**
	 * Holds 64 input channels, whose stereo settings come as 32 pairs.
	 */
	private final cInputConfigurationSettings	mInputConfiguration		= new cInputConfigurationSettings(NUMBER_OF_INPUT_CHANNELS);
	/**
	 * Empty until the unit reports. The array is only ever replaced whole, never changed in place,
	 * and GetPatchOrderCopy hands out copies.
	 */
	private volatile int[]						mPatchOrder				= new int[0];
	private volatile int						mNumberOfConnections;
	/**
	 * False until SetIPStereoEventsValidAndFireEvent, and cleared again by ReportDisconnection.
	 * While false, stereo reports are stored but not passed on.
	 */
	private volatile boolean					mIPStereoEventsValid;
	/**
	 * Filled with blank profiles in the constructor, so GetUserProfile gives a profile even before
	 * the unit reports.
	 */
	private final cUserProfile[]				mUserProfiles			= new cUserProfile[cUserProfileManager.NUMBER_OF_USERS];

	private volatile cPreAmpOptionManager		mPreAmpOptionManager;
	private volatile cIOCardSceneSafeDiscovery	mIOCardSceneSafeDiscovery;
	private volatile cIOCardSceneSafeDiscovery	mExpanderIOCardSceneSafeDiscovery;

	private final EventListenerList				mMixConfigChangeListeners			= new EventListenerList();
	private final EventListenerList				mPatchOrderChangeListeners			= new EventListenerList();
	private final EventListenerList				mNumberOfConnectionsChangeListeners	= new EventListenerList();
	private final EventListenerList				mUserProfilesChangeListeners		= new EventListenerList();

	/**
	 * @param SlaveIPAddress the address of the slave that named HostName its master, or null
	 * @param SlaveType the place of that slave (ordinal of eMultiBoxMixRackType), 0 when none
	 * @param HostName the unit's host name with a trailing '/'
	 * @param FirstStageBox true for the mix rack the user chose to connect to
	 * @param MustAskForChannelSelectorInstanceNumber whether the surface software's channel
	 *            selector number is to be asked; the editor does not ask it and gives false
	 */
	public cStageBoxDiscoveryObject(iLiveManager<?> LiveManager, Integer SlaveIPAddress, int SlaveType, String ObjectName, String RS485NamingIntermediateName,
			String PreAmpOptionManagerName, String IOCardSceneSafeDiscoveryName, String HostName, boolean FirstStageBox, boolean MustAskForChannelSelectorInstanceNumber)
	{
		super(LiveManager, ObjectName, RS485NamingIntermediateName, HostName, LiveManager.GetAHNet(), LiveManager.GetTraceManager());
		mLiveManager = LiveManager;
		mSlaveIPAddress = SlaveIPAddress;
		mSlaveType = SlaveType;
		mFirstStageBox = FirstStageBox;
		mPreAmpOptionManagerName = PreAmpOptionManagerName;
		mIOCardSceneSafeDiscoveryName = IOCardSceneSafeDiscoveryName;

		// Done before StartEnquiry, so a user profile report always finds every entry filled.
		for (int User = 0; User < mUserProfiles.length; User++)
		{
			mUserProfiles[User] = new cUserProfile(User);
		}
		mMixConfiguration = new cMixConfigurationSettings(mAHNet, mTraceManager);
		// The listener is added before StartEnquiry, so the first configuration the unit reports
		// is passed on too.
		mMixConfiguration.AddChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				cUtilityMethods.InvokeLaterFireChangeEvent(mMixConfigChangeListeners, new ChangeEvent(cStageBoxDiscoveryObject.this));
			}
		});

		// Last, once every field a reply may be stored into exists.
		StartEnquiry();
	}

	@Override
	protected int[] GetEnquiry()
	{
		// This list and GetLiveValues name the same values. A new value needs adding to both, and
		// to StoreValue and ValueChanged.
		return Append(super.GetEnquiry(), cDRIdBaseMess.MIX_CONFIGURATION, cDRIdBaseMess.INPUT_STEREO, cDRIdBaseMess.PATCH_ORDER, cDRIdBaseMess.NUMBER_OF_CONNECTIONS,
				cDRIdBaseMess.USER_PROFILES);
	}

	@Override
	protected int[] GetLiveValues()
	{
		return Append(super.GetLiveValues(), cDRIdBaseMess.MIX_CONFIGURATION, cDRIdBaseMess.INPUT_STEREO, cDRIdBaseMess.PATCH_ORDER, cDRIdBaseMess.NUMBER_OF_CONNECTIONS,
				cDRIdBaseMess.USER_PROFILES);
	}

	@Override
	protected void StoreValue(int Method, cAHNetMessage Message)
	{
		switch (Method)
		{
			case cDRIdBaseMess.MIX_CONFIGURATION:
				mMixConfiguration.SetFromMessage(Message, 0);
				break;
			case cDRIdBaseMess.INPUT_STEREO:
				// Entries the message does not hold stay false, and entries beyond 32 are ignored.
				boolean[] Stereo = new boolean[NUMBER_OF_INPUT_CHANNELS / 2];
				for (int i = 0; i < Stereo.length && i < Message.GetLength(); i++)
				{
					Stereo[i] = Message.GetDataBufferBOOLEAN(i);
				}
				mInputConfiguration.mIPStereoConfigurationData.Update(Stereo);
				break;
			case cDRIdBaseMess.PATCH_ORDER:
				// A word count at offset 0, then one word per scene from offset 2: a count of 3
				// puts the scenes at offsets 2, 4 and 6.
				int[] PatchOrder = new int[Message.GetDataBufferUWORD(0)];
				for (int i = 0; i < PatchOrder.length; i++)
				{
					PatchOrder[i] = Message.GetDataBufferUWORD(2 + 2 * i);
				}
				// Replaced whole, so an earlier copy is never changed midway.
				mPatchOrder = PatchOrder;
				break;
			case cDRIdBaseMess.NUMBER_OF_CONNECTIONS:
				mNumberOfConnections = Message.GetDataBufferUWORD(0);
				break;
			case cDRIdBaseMess.USER_PROFILES:
				StoreUserProfiles(Message);
				break;
			default:
				super.StoreValue(Method, Message);
				break;
		}
	}

	@Override
	protected void ValueChanged(int Method)
	{
		switch (Method)
		{
			case cDRIdBaseMess.INPUT_STEREO:
				if (mIPStereoEventsValid)
				{
					mLiveManager.InputStereoStatusReceived(this);
				}
				break;
			case cDRIdBaseMess.PATCH_ORDER:
				cUtilityMethods.InvokeLaterFireChangeEvent(mPatchOrderChangeListeners, new ChangeEvent(this));
				break;
			case cDRIdBaseMess.NUMBER_OF_CONNECTIONS:
				cUtilityMethods.InvokeLaterFireChangeEvent(mNumberOfConnectionsChangeListeners, new ChangeEvent(this));
				break;
			case cDRIdBaseMess.USER_PROFILES:
				cUtilityMethods.InvokeLaterFireChangeEvent(mUserProfilesChangeListeners, new ChangeEvent(this));
				break;
			default:
				super.ValueChanged(Method);
				break;
		}
	}

	/**
	 * A mix rack found as the master of a slave must not be a slave itself, and a slave must not
	 * take a place another mix rack of the session holds.
	 */
	@Override
	protected void PositionKnown()
	{
		// Only a slave type not yet connected is checked.
		ciLiveIdentity.eMultiBoxMixRackType Type = GetMultiBoxMixRackType();
		if (Type == null || !Type.IsSlaveType() || mConnectionStatus != eConnectionStatus.UNCONNECTED)
		{
			return;
		}
		// Found as a slave's master, yet the unit reports a slave place of its own.
		if (mSlaveIPAddress != null)
		{
			mTraceManager.TraceError(GetUnitName() + ", the master of " + cUtilityMethods.ConvertIntToDotedIPAdress(mSlaveIPAddress.intValue()) + " ("
					+ ciLiveIdentity.eMultiBoxMixRackType.values()[mSlaveType] + "), is a slave itself");
			SetConnectionStatus(eConnectionStatus.CONNECTION_FAILED, eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_TO_SLAVE);
		}
		else
		{
			// Found directly, the unit must not take a place another mix rack of the session
			// already holds.
			cStageBoxDiscoveryObject Holder = mLiveManager.GetStageBoxEvenIfNull(Type);
			if (Holder != null && Holder != this)
			{
				mTraceManager.TraceError(GetUnitName() + ": " + Type + " is already " + Holder.GetUnitName());
				SetConnectionStatus(eConnectionStatus.CONNECTION_FAILED, eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_POSITION_FILLED);
			}
		}
	}

	@Override
	protected void InitialEnquiryComplete()
	{
		cUtilityMethods.SendTrace(GetObjectName() + " \"" + mHostName + "\"" + (mFirstStageBox ? " (chosen)" : "") + ": " + GetConnectionStatus() + " " + GetConnectionErrorCode(),
				mTraceManager, false);
		// The managers are made only once connected, so their getters give null until then.
		if (GetIsUnitConnected())
		{
			mPreAmpOptionManager = new cPreAmpOptionManager(mAHNet, mPreAmpOptionManagerName, mHostName + PREAMP_OPTION_MANAGER, mTraceManager);
			mIOCardSceneSafeDiscovery = new cIOCardSceneSafeDiscovery(mAHNet, mIOCardSceneSafeDiscoveryName, mHostName + IOCARD_SCENE_SAFE_MANAGER, mTraceManager);
			// An expander gets no manager for expanders' scene safes.
			if (!IsExpander())
			{
				mExpanderIOCardSceneSafeDiscovery = new cIOCardSceneSafeDiscovery(mAHNet, mIOCardSceneSafeDiscoveryName + " Expanders",
						mHostName + EXPANDER_IOCARD_SCENE_SAFE_MANAGER, mTraceManager);
			}
			// Only a master claims the master position.
			if (GetMultiBoxMixRackType() == ciLiveIdentity.eMultiBoxMixRackType.MASTER)
			{
				mLiveManager.ClaimMaster(this);
			}
		}
		// Called last, so the managers exist before the base class's completion handling runs.
		super.InitialEnquiryComplete();
	}

	/**
	 * From now on each input stereo configuration the unit reports is passed to the live manager;
	 * the current one is passed at once.
	 */
	public void SetIPStereoEventsValidAndFireEvent()
	{
		mIPStereoEventsValid = true;
		// The current state is passed at once, since an earlier report was only stored.
		mLiveManager.InputStereoStatusReceived(this);
	}

	/**
	 * The unit has been removed from the session.
	 * @param Error true when the removal is an error to bring to the user's attention
	 */
	public void ReportDisconnection(boolean Error)
	{
		mIPStereoEventsValid = false;
		// The host name ends in '/', which is dropped from the message.
		cUtilityMethods.SendEvent(GetDRBoxTypeString() + " " + GetUnitName() + " (" + mHostName.replace("/", "") + ") disconnected", mTraceManager, Error);
	}

	@Override
	public void Unregister()
	{
		if (mPreAmpOptionManager != null)
		{
			mPreAmpOptionManager.Unregister();
		}
		if (mIOCardSceneSafeDiscovery != null)
		{
			mIOCardSceneSafeDiscovery.Unregister();
		}
		if (mExpanderIOCardSceneSafeDiscovery != null)
		{
			mExpanderIOCardSceneSafeDiscovery.Unregister();
		}
		super.Unregister();
	}

	// What the unit reported //////////////////////////////////////////////////////////////////

	public cMixConfigurationSettings GetMixConfiguration()
	{
		return mMixConfiguration;
	}

	public cInputConfigurationSettings GetInputConfiguration()
	{
		return mInputConfiguration;
	}

	/** @return the scene at each position of the scene order, from 0 */
	public int[] GetPatchOrderCopy()
	{
		return mPatchOrder.clone();
	}

	public int GetNumberOfConnections()
	{
		return mNumberOfConnections;
	}

	/** @return true when the option card port of SourceType (port A or B inputs) has a card */
	public boolean GetRABBoardFitted(cAudioSource.eSourceType SourceType)
	{
		cCardManager CardManager = GetCardManager();
		cOptionCardIdentity.eOCType Port = GetPort(SourceType);
		// False without a card manager, and for any source type other than port A or B inputs.
		return CardManager != null && Port != null && CardManager.GetRemoteAudioCard().IsFitted(Port);
	}

	public boolean IsRABBoardFittedAndInputConfigurable(cAudioSource.eSourceType SourceType)
	{
		cOptionCardIdentity.eOCType Port = GetPort(SourceType);
		// GetRABBoardFitted being true means the card manager and Port are both non-null here.
		return GetRABBoardFitted(SourceType) && GetCardManager().GetRemoteAudioCard().IsInputConfigurable(Port);
	}

	public boolean IsRABBoardFittedAndOutputConfigurable(cAudioSource.eSourceType SourceType)
	{
		cOptionCardIdentity.eOCType Port = GetPort(SourceType);
		return GetRABBoardFitted(SourceType) && GetCardManager().GetRemoteAudioCard().IsOutputConfigurable(Port);
	}

	private static cOptionCardIdentity.eOCType GetPort(cAudioSource.eSourceType SourceType)
	{
		switch (SourceType)
		{
			case SOURCE_REMOTE_A_INPUTS:	return cOptionCardIdentity.eOCType.OCA;
			case SOURCE_REMOTE_B_INPUTS:	return cOptionCardIdentity.eOCType.OCB;
			default:						return null;
		}
	}

	/** @return the unit's preamp options, null until connected */
	public cPreAmpOptionManager GetPreAmpOptionManager()
	{
		return mPreAmpOptionManager;
	}

	/** @return the scene safes of the unit's IO card sockets, null until connected */
	public cIOCardSceneSafeDiscovery GetIOCardSceneSafeDiscovery()
	{
		return mIOCardSceneSafeDiscovery;
	}

	/** @return the scene safes of the sockets of the expanders linked to this mix rack */
	public cIOCardSceneSafeDiscovery GetExpanderIOCardSceneSafeDiscovery()
	{
		return mExpanderIOCardSceneSafeDiscovery;
	}

	// Changes sent to the unit ////////////////////////////////////////////////////////////////

	/**
	 * Gives the unit a new mix configuration, which this object takes at once.
	 * @param FromShow true when the configuration comes from a show being recalled
	 */
	public void SendMixConfigurationSetMessage(cMixConfigurationSettings MixConfiguration, boolean FromShow)
	{
		cUtilityMethods.SendTrace(GetObjectName() + ": new mix configuration" + (FromShow ? " from show" : ""), mTraceManager, false);
		cAHNetMessage Message = new cAHNetMessage(cMixConfigurationSettings.MESSAGE_LENGTH, mTraceManager);
		MixConfiguration.WriteToMessage(Message, 0);
		SendToUnit(cDRIdBaseMess.MIX_CONFIGURATION, Message);
		// This object takes what was written into the message, so it holds only what the message
		// format carries. It does so without waiting for the unit.
		mMixConfiguration.SetFromMessage(Message, 0);
	}

	/**
	 * Gives the unit new input stereo pairs (the first 32 pairs of InputConfiguration), which this
	 * object takes at once.
	 */
	public void SendInputStereoConfigurationSetMessage(cInputConfigurationSettings InputConfiguration)
	{
		boolean[] Stereo = InputConfiguration.mIPStereoConfigurationData.GetInputStereoStatusCopy();
		cAHNetMessage Message = new cAHNetMessage(NUMBER_OF_INPUT_CHANNELS / 2, mTraceManager);
		// Exactly 32 pairs are sent and kept. Pairs beyond these are dropped, and missing ones
		// stay false.
		boolean[] Own = new boolean[NUMBER_OF_INPUT_CHANNELS / 2];
		for (int i = 0; i < Own.length && i < Stereo.length; i++)
		{
			Own[i] = Stereo[i];
			Message.SetDataBufferBOOLEAN(Stereo[i], i);
		}
		SendToUnit(cDRIdBaseMess.INPUT_STEREO, Message);
		mInputConfiguration.mIPStereoConfigurationData.Update(Own);
		// Called directly, so the live manager hears of the change when stereo events are valid.
		ValueChanged(cDRIdBaseMess.INPUT_STEREO);
	}

	/**
	 * Gives the unit a new scene order, which this object takes at once.
	 */
	public void SetPatchOrder(int[] PatchOrder)
	{
		// Same layout as StoreValue reads: a word count, then one word per scene, so 3 scenes take
		// 8 bytes.
		cAHNetMessage Message = new cAHNetMessage(2 + 2 * PatchOrder.length, mTraceManager);
		Message.SetDataBufferWORD(PatchOrder.length, 0);
		for (int i = 0; i < PatchOrder.length; i++)
		{
			Message.SetDataBufferWORD(PatchOrder[i], 2 + 2 * i);
		}
		SendToUnit(cDRIdBaseMess.PATCH_ORDER, Message);
		// A copy, so later changes to the caller's array do not reach this object.
		mPatchOrder = PatchOrder.clone();
		ValueChanged(cDRIdBaseMess.PATCH_ORDER);
	}

	// User profiles ///////////////////////////////////////////////////////////////////////////

	private void StoreUserProfiles(cAHNetMessage Message)
	{
		// Layout: a byte count of users, then for each user a name and a comment, each followed by
		// one byte. Then come the password as high word then low word, a flag byte (bit 0 password
		// set, bit 1 account active), a scene word, a permission count byte, and one byte per
		// permission. The name "Bob" with an empty comment moves Offset from 1 to 5 to 6, and the
		// 8 fixed bytes take it to 14. Users beyond those reported keep their earlier profiles.
		int Count = Math.min(Message.GetDataBufferUBYTE(0), mUserProfiles.length);
		cUserProfile.eUserPermission[] Permissions = cUserProfile.eUserPermission.values();
		int Offset = 1;
		synchronized (mUserProfiles)
		{
			for (int User = 0; User < Count; User++)
			{
				// A fresh profile, so permissions the message does not carry stay at that
				// profile's defaults.
				cUserProfile Profile = new cUserProfile(User);
				Profile.SetUserName(Message.GetDataBufferAsString(Offset));
				Offset += Profile.GetUserName().length() + 1;
				Profile.SetUserComment(Message.GetDataBufferAsString(Offset));
				Offset += Profile.GetUserComment().length() + 1;
				int Password = (Message.GetDataBufferUWORD(Offset) << 16) | Message.GetDataBufferUWORD(Offset + 2);
				int Flags = Message.GetDataBufferUBYTE(Offset + 4);
				Profile.SetEncryptedPassword(Password, (Flags & 1) != 0);
				Profile.SetAccountActive((Flags & 2) != 0);
				Profile.SetUserProfileScene(Message.GetDataBufferUWORD(Offset + 5));
				int NumberOfPermissions = Message.GetDataBufferUBYTE(Offset + 7);
				Offset += 8;
				for (int i = 0; i < NumberOfPermissions; i++, Offset++)
				{
					// Permissions beyond the known ones are skipped, but Offset still moves past
					// their bytes.
					if (i < Permissions.length)
					{
						Profile.SetUserPermission(Permissions[i], Message.GetDataBufferUBYTE(Offset) != 0);
					}
				}
				mUserProfiles[User] = Profile;
			}
		}
	}

	/** @return the profile the mix rack keeps for user UserID */
	public cUserProfile GetUserProfile(int UserID)
	{
		synchronized (mUserProfiles)
		{
			return mUserProfiles[UserID];
		}
	}

	/**
	 * Has the mix rack keep Profile for user UserID.
	 * @return false when the mix rack has not been identified
	 */
	public boolean SetUserProfile(int UserID, cUserProfile Profile)
	{
		// A handle of 0 means the mix rack has not been identified.
		if (mBoxIdentificationHandle == 0)
		{
			return false;
		}
		cUserProfile.eUserPermission[] Permissions = cUserProfile.eUserPermission.values();
		cAHNetMessage Message = new cAHNetMessage(mTraceManager);
		synchronized (mUserProfiles)
		{
			// Stored here before sending. Every user is sent, not only UserID, in the layout
			// StoreUserProfiles reads.
			mUserProfiles[UserID] = Profile;
			int Offset = cSharedDataNetObject.PutBYTE(Message, mUserProfiles.length, 0);
			for (cUserProfile User : mUserProfiles)
			{
				Offset = cSharedDataNetObject.PutString(Message, User.GetUserName(), Offset);
				Offset = cSharedDataNetObject.PutString(Message, User.GetUserComment(), Offset);
				// The >>> shift keeps the password's sign bit out of the high word.
				Offset = cSharedDataNetObject.PutWORD(Message, User.GetEncryptedPassword() >>> 16, Offset);
				Offset = cSharedDataNetObject.PutWORD(Message, User.GetEncryptedPassword() & 0xFFFF, Offset);
				// Same flag bits that StoreUserProfiles reads.
				Offset = cSharedDataNetObject.PutBYTE(Message, (User.IsPasswordSet() ? 1 : 0) | (User.IsAccountActive() ? 2 : 0), Offset);
				Offset = cSharedDataNetObject.PutWORD(Message, User.GetUserProfileScene(), Offset);
				Offset = cSharedDataNetObject.PutBYTE(Message, Permissions.length, Offset);
				for (cUserProfile.eUserPermission Permission : Permissions)
				{
					Offset = cSharedDataNetObject.PutBYTE(Message, User.GetUserPermission(Permission) ? 1 : 0, Offset);
				}
			}
		}
		// Sent once the lock is released.
		SendToUnit(cDRIdBaseMess.USER_PROFILES, Message);
		return true;
	}

	// Listeners, told on the Swing thread /////////////////////////////////////////////////////

	public void addMixConfigChangeListener(ChangeListener Listener)
	{
		mMixConfigChangeListeners.add(ChangeListener.class, Listener);
	}

	public void removeMixConfigChangeListener(ChangeListener Listener)
	{
		mMixConfigChangeListeners.remove(ChangeListener.class, Listener);
	}

	public void addPatchOrderChangeListener(ChangeListener Listener)
	{
		mPatchOrderChangeListeners.add(ChangeListener.class, Listener);
	}

	public void removePatchOrderChangeListener(ChangeListener Listener)
	{
		mPatchOrderChangeListeners.remove(ChangeListener.class, Listener);
	}

	public void addNumberOfConnectionsChangeListener(ChangeListener Listener)
	{
		mNumberOfConnectionsChangeListeners.add(ChangeListener.class, Listener);
	}

	public void removeNumberOfConnectionsChangeListener(ChangeListener Listener)
	{
		mNumberOfConnectionsChangeListeners.remove(ChangeListener.class, Listener);
	}

	/** Told when the mix rack reports user profiles changed by another editor or the surface. */
	public void AddUserProfilesChangeListener(ChangeListener Listener)
	{
		mUserProfilesChangeListeners.add(ChangeListener.class, Listener);
	}
}
