package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cOnOffSwitch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;

/**
 * The eight channel gangs of the mixer. A gang is up to eight strips of one strip type whose
 * chosen attributes (gain, EQ, fader ...) move together. The mixer holds the gangs (its "Ganging
 * Manager", one parameter a gang); each gang here keeps the mixer's settings and the edits made
 * in the ganging window, which go to the mixer when flushed. The window (an iGangWatcher) is
 * told what changed.
 * 
 * A gang's parameter carries its strip type's ordinal, its eight members (255 for an empty
 * slot) and its attributes as bits (a bit an attribute ordinal), eleven bytes.
 */
public class cGangingProperties
{
	public static final int		NUMBER_OF_GANGS		= 8;
	public static final int		MEMBERS_PER_GANG	= 8;
	/** The number of an empty member slot. */
	public static final int		NO_MEMBER			= 255;
	/** The mixer's object that holds the gangs, and its parameter of gang 0 (the next gangs follow). */
	public static final String	GANGING_MANAGER		= "Ganging Manager";
	/**
	 * Gang g's parameter is 32768 + g; gang 3 is 32771.
	 */
	public static final int		FIRST_GANG_PARAMETER	= 32768;
	/**
	 * One strip type byte, eight member bytes and a two-byte attribute word: 11 bytes.
	 */
	private static final int	MESSAGE_LENGTH		= 1 + MEMBERS_PER_GANG + 2;

	/** The strip types a gang can be made of. */
	public static final cMixConfigurationSettings.eChannelStripType[]	GANGING_CHANNEL_STRIP_TYPES	= {
		cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL };

	/**
	 * What a gang moves together; each with its two-line caption for input gangs and for mix
	 * gangs, and whether input and mix strips have it.
	 */
	public enum eGangingAttribute
	{
		/**
		 * The ordinal is the attribute's bit in the gang's word: reordering changes what the mixer
		 * reads. An empty caption is for a strip kind without the attribute.
		 */
		INPUT_LEVEL_GAIN_TRIM	("Gain",	"Trim",		"Trim",		"",			true,	true),
		POLARITY				("Polarity","",			"Polarity",	"",			true,	true),
		HPF						("HPF",		"",			"",			"",			true,	false),
		GATE					("Gate",	"",			"",			"",			true,	false),
		PEQ						("PEQ",		"",			"PEQ",		"",			true,	true),
		GEQ						("",		"",			"GEQ",		"",			false,	true),
		COMP					("Comp",	"",			"Comp",		"",			true,	true),
		LIM_DEESS				("Lim /",	"De-Ess",	"Limiter",	"",			true,	true),
		DELAY					("Delay",	"",			"Delay",	"",			true,	true),
		FADER					("Fader",	"",			"Fader",	"",			true,	true),
		MUTE					("Mute",	"",			"Mute",		"",			true,	true),
		PAN						("Pan",		"",			"Pan /",	"Balance",	true,	true),
		ROUTING					("Routing",	"",			"Routing",	"",			true,	true);

		public final String		mInputNameTop;
		public final String		mInputNameBottom;
		public final String		mMixNameTop;
		public final String		mMixNameBottom;
		private final boolean	mForInputs;
		private final boolean	mForMixes;

		private eGangingAttribute(String InputNameTop, String InputNameBottom, String MixNameTop, String MixNameBottom, boolean ForInputs, boolean ForMixes)
		{
			mInputNameTop		= InputNameTop;
			mInputNameBottom	= InputNameBottom;
			mMixNameTop			= MixNameTop;
			mMixNameBottom		= MixNameBottom;
			mForInputs			= ForInputs;
			mForMixes			= ForMixes;
		}
	}

	// The gangs, the one being edited, the window and the link to the mixer
	private static final cGangingProperties[]	mGangs			= new cGangingProperties[NUMBER_OF_GANGS];
	/**
	 * Volatile, as it is read and written outside any lock.
	 */
	private static volatile int					mCurrentGang;
	private static iGangWatcher					mWatcher;
	private static cGangingNetObject			mNetObject;

	/**
	 * All eight gangs exist once the class is loaded, so GetGangingProperties gives one for each
	 * of 0 to 7.
	 */
	static
	{
		for (int i = 0; i < NUMBER_OF_GANGS; i++)
		{
			mGangs[i] = new cGangingProperties(i);
		}
	}

	private final int													mGang;
	// As the mixer holds them
	private cMixConfigurationSettings.eChannelStripType					mNetworkChannelStripType	= cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
	private final int[]													mNetworkMembers				= new int[MEMBERS_PER_GANG];
	private final EnumSet<eGangingAttribute>							mNetworkAttributes			= EnumSet.noneOf(eGangingAttribute.class);
	// As edited
	private cMixConfigurationSettings.eChannelStripType					mChannelStripType			= cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
	private final int[]													mMembers					= new int[MEMBERS_PER_GANG];
	private final EnumMap<eGangingAttribute, cOnOffSwitch>				mAttributeSwitches			= new EnumMap<eGangingAttribute, cOnOffSwitch>(eGangingAttribute.class);

	private cGangingProperties(int Gang)
	{
		mGang = Gang;
		Arrays.fill(mNetworkMembers, NO_MEMBER);
		Arrays.fill(mMembers, NO_MEMBER);
	}

	// The gangs ///////////////////////////////////////////////////////////////////////////

	/**
	 * Links the gangs to the mixer for the ganging window, which is told of changes, and makes
	 * the attribute switches with SwitchImages. Gang 0 is selected unless KeepCurrentGang.
	 */
	public static synchronized void Initialise(iGangWatcher Watcher, cButtonImages SwitchImages, iLiveManager LiveManager, boolean KeepCurrentGang)
	{
		mWatcher = Watcher;
		// Re-initialising with KeepCurrentGang keeps the window on the gang it showed.
		if (!KeepCurrentGang)
		{
			mCurrentGang = 0;
		}
		for (cGangingProperties Gang : mGangs)
		{
			// Each switch starts at the mixer's setting as held now.
			Gang.CreateSwitches(SwitchImages, LiveManager);
		}
		// The mixer's object is the unit's host name directly followed by "Ganging Manager".
		mNetObject = new cGangingNetObject(LiveManager.GetAHNet(), LiveManager.GetStageBoxDiscoveryObject().GetHostName() + GANGING_MANAGER, LiveManager);
	}

	/**
	 * Unlinks from the mixer and drops the switches and the window.
	 */
	public static synchronized void UnInitialise()
	{
		if (mNetObject != null)
		{
			// Destruct removes the links to the mixer.
			mNetObject.Destruct();
			mNetObject = null;
		}
		for (cGangingProperties Gang : mGangs)
		{
			for (cOnOffSwitch Switch : Gang.mAttributeSwitches.values())
			{
				Switch.Destruct();
			}
			Gang.mAttributeSwitches.clear();
		}
		mWatcher = null;
	}

	public static cGangingProperties GetGangingProperties(int Gang)
	{
		// There is no range check; a gang outside 0 to 7 throws ArrayIndexOutOfBoundsException.
		return mGangs[Gang];
	}

	public static int GetCurrentGang()
	{
		return mCurrentGang;
	}

	public static cGangingProperties GetSelectedGangingProperties()
	{
		return mGangs[mCurrentGang];
	}

	public static void SetCurrentGang(int Gang)
	{
		int Old = mCurrentGang;
		mCurrentGang = Gang;
		// Read once, so an UnInitialise during the call cannot leave a null here.
		iGangWatcher Watcher = mWatcher;
		if (Watcher != null)
		{
			// Both gangs are redrawn, the old one deselected and the new one selected.
			Watcher.ResetMembers(Old);
			Watcher.ResetMembers(Gang);
			Watcher.UpdateGangProperties();
		}
	}

	/**
	 * The gang (as edited) that has a strip, or -1.
	 */
	public static int FindStripInGangs(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
	{
		// This searches the edited members, not the mixer's; the first gang found is returned.
		for (cGangingProperties Gang : mGangs)
		{
			if (Gang.HasMember(ChannelStripType, ChannelStripTypeNumber))
			{
				return Gang.mGang;
			}
		}
		return -1;
	}

	// One gang ////////////////////////////////////////////////////////////////////////////

	private void CreateSwitches(cButtonImages SwitchImages, iLiveManager LiveManager)
	{
		for (final eGangingAttribute Attribute : eGangingAttribute.values())
		{
			cOnOffSwitch Switch = new cOnOffSwitch(	LiveManager.GetAHNet(),
													String.format("Ganging Gang %d %s Attribute Switch", mGang + 1, Attribute.name()),
													SwitchImages, LiveManager.GetFontManager(), LiveManager.GetTraceManager());
			Switch.setSelected(mNetworkAttributes.contains(Attribute));
			Switch.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Read at press time, so a press after UnInitialise tells nobody.
					iGangWatcher Watcher = mWatcher;
					if (Watcher != null)
					{
						Watcher.AttributeSwitchPressed();
					}
				}
			});
			mAttributeSwitches.put(Attribute, Switch);
		}
	}

	private synchronized boolean HasMember(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
	{
		// Numbers count within a strip type, so input 3 and aux 3 are different strips.
		if (mChannelStripType != ChannelStripType)
		{
			return false;
		}
		for (int Member : mMembers)
		{
			if (Member == ChannelStripTypeNumber)
			{
				return true;
			}
		}
		return false;
	}

	/** The strip type as edited; UNUSED_CHANNEL for an empty gang. */
	public synchronized cMixConfigurationSettings.eChannelStripType GetChannelStripType()
	{
		return mChannelStripType;
	}

	public synchronized cMixConfigurationSettings.eChannelStripType GetNetworkChannelStripType()
	{
		return mNetworkChannelStripType;
	}

	/** The member in a slot, NO_MEMBER (255) for an empty slot. */
	public synchronized int GetChannelStripTypeNumber(int Slot)
	{
		return mMembers[Slot];
	}

	/** The first empty slot, -1 when the gang is full. */
	public synchronized int FindFirstUnsetStrip()
	{
		for (int Slot = 0; Slot < MEMBERS_PER_GANG; Slot++)
		{
			if (mMembers[Slot] == NO_MEMBER)
			{
				return Slot;
			}
		}
		return -1;
	}

	/**
	 * Gives the gang a strip type (its members and attributes cleared); false for a type gangs
	 * cannot have.
	 */
	public boolean SetChannelStripType(cMixConfigurationSettings.eChannelStripType ChannelStripType)
	{
		// UNUSED_CHANNEL is always accepted; it empties the gang.
		if (ChannelStripType != cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL && !Arrays.asList(GANGING_CHANNEL_STRIP_TYPES).contains(ChannelStripType))
		{
			return false;
		}
		// Only the fields are locked; switches and window are touched outside, so window calls
		// never run under a gang's lock.
		synchronized (this)
		{
			mChannelStripType = ChannelStripType;
			Arrays.fill(mMembers, NO_MEMBER);
		}
		// The attributes go with the old type, so none stay selected.
		for (cOnOffSwitch Switch : mAttributeSwitches.values())
		{
			Switch.setSelected(false);
		}
		UpdateWatcher();
		return true;
	}

	/**
	 * Puts a strip of the gang's type in the first empty slot: -1 when done, or the gang that
	 * already has the strip (this one included). A full gang or another type is refused (-1 is
	 * not returned then: this gang's number is).
	 */
	public int ValidatedAdd(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
	{
		// Checked before this gang's lock is taken, so no two gangs' locks are ever held together.
		int Holder = FindStripInGangs(ChannelStripType, ChannelStripTypeNumber);
		if (Holder != -1)
		{
			return Holder;
		}
		synchronized (this)
		{
			int Slot = FindFirstUnsetStrip();
			if (Slot == -1 || ChannelStripType != mChannelStripType)
			{
				return mGang;
			}
			mMembers[Slot] = ChannelStripTypeNumber;
		}
		iGangWatcher Watcher = mWatcher;
		if (Watcher != null)
		{
			Watcher.SetChannel(ChannelStripType, ChannelStripTypeNumber);
			Watcher.ResetDescriptionStrings();
		}
		return -1;
	}

	/**
	 * Empties a slot; the later members move up. A gang left empty has no strip type.
	 */
	public void UnSetChannel(int Slot)
	{
		boolean Empty;
		synchronized (this)
		{
			// The members stay packed from slot 0: {4, 7, 9, 255 ...} with slot 0 emptied gives
			// {7, 9, 255 ...}. Slot must be 0 to 7.
			for (int i = Slot; i < MEMBERS_PER_GANG - 1; i++)
			{
				mMembers[i] = mMembers[i + 1];
			}
			mMembers[MEMBERS_PER_GANG - 1] = NO_MEMBER;
			// As the members are packed, an empty slot 0 means an empty gang.
			Empty = mMembers[0] == NO_MEMBER;
		}
		if (Empty)
		{
			// This also clears the switches and updates the window.
			SetChannelStripType(cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL);
		}
		else if (mWatcher != null)
		{
			mWatcher.ResetDescriptionStrings();
		}
	}

	/**
	 * The attributes a gang of its strip type can have.
	 */
	public eGangingAttribute[] GetCompatibleAttributes()
	{
		// An empty gang has none; every type but inputs uses the mix attributes.
		boolean			Input		= GetChannelStripType() == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL;
		boolean			Unused		= GetChannelStripType() == cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
		List<eGangingAttribute>	Attributes	= new ArrayList<eGangingAttribute>();
		for (eGangingAttribute Attribute : eGangingAttribute.values())
		{
			if (!Unused && (Input ? Attribute.mForInputs : Attribute.mForMixes))
			{
				Attributes.add(Attribute);
			}
		}
		return Attributes.toArray(new eGangingAttribute[Attributes.size()]);
	}

	/**
	 * The switch that puts an attribute in the gang (made by Initialise).
	 */
	public cOnOffSwitch FindAttributeSwitch(eGangingAttribute Attribute)
	{
		return mAttributeSwitches.get(Attribute);
	}

	/**
	 * Whether the mixer has the attribute in the gang.
	 */
	public synchronized boolean FindNetworkAttributeSetting(eGangingAttribute Attribute)
	{
		return mNetworkAttributes.contains(Attribute);
	}

	public void ResetToNetworkSettings()
	{
		ResetMembersToNetworkSettings();
		ResetAttributesToNetworkSettings();
	}

	public void ResetMembersToNetworkSettings()
	{
		synchronized (this)
		{
			// The edits are dropped for what the mixer holds.
			mChannelStripType = mNetworkChannelStripType;
			System.arraycopy(mNetworkMembers, 0, mMembers, 0, MEMBERS_PER_GANG);
		}
		UpdateWatcher();
	}

	public void ResetAttributesToNetworkSettings()
	{
		for (eGangingAttribute Attribute : eGangingAttribute.values())
		{
			cOnOffSwitch Switch = mAttributeSwitches.get(Attribute);
			if (Switch != null)
			{
				Switch.setSelected(FindNetworkAttributeSetting(Attribute));
			}
		}
		UpdateWatcher();
	}

	/**
	 * Sends the edited gang to the mixer, which then holds it.
	 */
	public void FlushSettings()
	{
		synchronized (this)
		{
			// The mixer's copy is taken from the edits before sending, so WriteTo sends them and a
			// later report of the same values counts as no change.
			mNetworkChannelStripType = mChannelStripType;
			System.arraycopy(mMembers, 0, mNetworkMembers, 0, MEMBERS_PER_GANG);
			mNetworkAttributes.clear();
			// Only attributes the type has are kept, so a selected switch the type lacks, such as
			// GEQ on inputs, is not sent.
			for (eGangingAttribute Attribute : GetCompatibleAttributes())
			{
				cOnOffSwitch Switch = mAttributeSwitches.get(Attribute);
				if (Switch != null && Switch.isSelected())
				{
					mNetworkAttributes.add(Attribute);
				}
			}
		}
		// Before Initialise or after UnInitialise only the copy here changes.
		if (mNetObject != null)
		{
			mNetObject.Send(this);
		}
		if (mWatcher != null)
		{
			mWatcher.ResetMembers(mGang);
			mWatcher.ResetAttributes(mGang);
		}
	}

	private void UpdateWatcher()
	{
		iGangWatcher Watcher = mWatcher;
		// Only the selected gang's properties are shown, so others need no redraw.
		if (Watcher != null && mGang == mCurrentGang)
		{
			Watcher.UpdateGangProperties();
		}
	}

	private synchronized void WriteTo(cAHNetMessage Message)
	{
		Message.SetLength(MESSAGE_LENGTH);
		Message.SetDataBufferBYTE(mNetworkChannelStripType.ordinal(), 0);
		for (int i = 0; i < MEMBERS_PER_GANG; i++)
		{
			Message.SetDataBufferBYTE(mNetworkMembers[i], 1 + i);
		}
		int Bits = 0;
		for (eGangingAttribute Attribute : mNetworkAttributes)
		{
			// An attribute's bit is 1 << ordinal: PEQ (4) and FADER (9) give 0x0210.
			Bits |= 1 << Attribute.ordinal();
		}
		// The attribute word takes bytes 9 and 10.
		Message.SetDataBufferWORD(Bits, 1 + MEMBERS_PER_GANG);
	}

	/**
	 * Takes the gang as the mixer reports it and tells the window what changed.
	 */
	private void ReadFrom(cAHNetMessage Message)
	{
		// A short message is ignored whole.
		if (Message.mLength < MESSAGE_LENGTH)
		{
			return;
		}
		int Type = Message.GetDataBufferUBYTE(0);
		// An unknown type is refused before anything changes, so values()[Type] stays in range.
		if (Type >= cMixConfigurationSettings.eChannelStripType.values().length)
		{
			return;
		}
		boolean MembersChanged;
		boolean AttributesChanged;
		synchronized (this)
		{
			int[] Members = new int[MEMBERS_PER_GANG];
			for (int i = 0; i < MEMBERS_PER_GANG; i++)
			{
				Members[i] = Message.GetDataBufferUBYTE(1 + i);
			}
			EnumSet<eGangingAttribute> Attributes = EnumSet.noneOf(eGangingAttribute.class);
			int Bits = Message.GetDataBufferUWORD(1 + MEMBERS_PER_GANG);
			for (eGangingAttribute Attribute : eGangingAttribute.values())
			{
				// Bits above the last attribute are ignored.
				if ((Bits & (1 << Attribute.ordinal())) != 0)
				{
					Attributes.add(Attribute);
				}
			}
			// Compared with the old copy before it is replaced; the window is told only after the
			// lock is released.
			MembersChanged		= mNetworkChannelStripType.ordinal() != Type || !Arrays.equals(mNetworkMembers, Members);
			AttributesChanged	= !mNetworkAttributes.equals(Attributes);
			mNetworkChannelStripType = cMixConfigurationSettings.eChannelStripType.values()[Type];
			System.arraycopy(Members, 0, mNetworkMembers, 0, MEMBERS_PER_GANG);
			mNetworkAttributes.clear();
			mNetworkAttributes.addAll(Attributes);
		}

		iGangWatcher Watcher = mWatcher;
		if (Watcher == null)
		{
			return;
		}
		if (MembersChanged)
		{
			Watcher.ResetMembers(mGang);
		}
		if (AttributesChanged)
		{
			Watcher.ResetAttributes(mGang);
		}
		// After the resets, exactly one of the remote-change calls is made, naming what changed.
		if (MembersChanged && AttributesChanged)
		{
			Watcher.AllSettingsChangedRemotely(mGang);
		}
		else if (MembersChanged)
		{
			Watcher.MemberSettingsChangedRemotely(mGang);
		}
		else if (AttributesChanged)
		{
			Watcher.AttributeSettingsChangedRemotely(mGang);
		}
	}

	/**
	 * The link to the mixer's ganging manager: parameter FIRST_GANG_PARAMETER plus the gang's
	 * number, both ways.
	 */
	private static class cGangingNetObject extends cNetObject
	{
		private final String		mRemotePath;

		cGangingNetObject(cAHNet AHNet, String RemotePath, iLiveManager LiveManager)
		{
			super(AHNet, "Ganging Properties", NUMBER_OF_GANGS, false, LiveManager.GetTraceManager());
			mRemotePath = RemotePath;
			CreateAssignments(0);
		}

		private void CreateAssignments(int RemoveLinks)
		{
			cParameterLinkingCommand Link = new cParameterLinkingCommand();
			for (int Gang = 0; Gang < NUMBER_OF_GANGS; Gang++)
			{
				Link.mSourcePath			= mRemotePath;
				Link.mSourceParameter		= FIRST_GANG_PARAMETER + Gang;
				Link.mDestinationPath		= mObjectName;
				Link.mDestinationParameter	= FIRST_GANG_PARAMETER + Gang;
				Link.mSyncToSource			= 0xFF;
				// The constructor passes 0 to make the links; Destruct passes 255 for the same
				// links.
				Link.mRemoveLink			= RemoveLinks;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);
			}
		}

		void Send(cGangingProperties Gang)
		{
			mMessage.mConnectionId	= 0xFFFF;
			mMessage.mDestination	= 0xFFFF;
			// The method is the gang's parameter, as EntrypointMessage expects on receipt.
			mMessage.mMethod		= FIRST_GANG_PARAMETER + Gang.mGang;
			Gang.WriteTo(mMessage);
			InformOtherObjects(mMessage);
		}

		@Override
		public void EntrypointMessage(cAHNetMessage Message)
		{
			int Gang = Message.mMethod - FIRST_GANG_PARAMETER;
			if (Gang >= 0 && Gang < NUMBER_OF_GANGS)
			{
				mGangs[Gang].ReadFrom(Message);
			}
			else
			{
				// Methods outside the gangs' parameters go to the base object.
				super.EntrypointMessage(Message);
			}
		}

		@Override
		public void Destruct()
		{
			// The links are changed while the object still exists, before the base Destruct.
			CreateAssignments(255);
			super.Destruct();
		}
	}
}
