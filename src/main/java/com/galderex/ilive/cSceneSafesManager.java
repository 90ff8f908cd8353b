/*
 * Keeps, per kind of channel, one word per channel whose bits mark the columns a scene recall
 * leaves alone, and answers whether a named object is covered by them. The constructor sizes one
 * array per eSafesType and, when the network and a stage box exist, queues a link from the mix
 * rack for each kind that has channels. The Set methods change one bit under the mSafes lock, then
 * send that kind's whole array to the linked objects and fire a change event through
 * InvokeLaterFireChangeEvent. EntrypointMessage replaces a kind's array from a received message
 * and fires the same event. IsObjectSafe parses an object name into kind, channel and processing,
 * and Covers matches that processing against the set columns.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * The scene safes: per channel, the parts of the channel (its columns in the scene safes window)
 * that a scene recall leaves as they are. The mix rack's "Scene Safe Manager" holds them, one
 * parameter a kind of channel (0x9000 + the eSafesType ordinal), linked both ways to this object:
 * a word a channel, one bit a column (the column enum's ordinal). Recalls leave out the objects
 * of a scene that a set safe covers (see IsObjectSafe).
 */
public class cSceneSafesManager extends cNetObject
{
	/** The kinds of channel, in the order of the scene safes window's tabs. */
	public enum eSafesType
	{
		/**
		 * The count sizes the kind's array; OTHER gets an empty array, so GetSafe for it is always
		 * false and the constructor queues no link for it.
		 */
		INPUTS(128),
		FX_RETURN(8),
		MIX(32),
		FX_SEND(16),
		DCA(16),
		OTHER(0);

		/**
		 * Each channel's word is sent and received as a 2-byte WORD, so a kind's column ordinals
		 * must stay below 16 to survive the round trip.
		 */
		public final int mNumberOfChannels;

		private eSafesType(int NumberOfChannels)
		{
			mNumberOfChannels = NumberOfChannels;
		}
	}

	/**
	 * The columns of one kind of channel: each shows its name and covers the objects whose
	 * processing is one of its prefixes.
	 */
	private interface iSafe
	{
		/**
		 * Covers compares each entry for exact equality with the object's parsed processing name,
		 * so an entry must match that name in full.
		 */
		String[] Prefixes();
	}

	/**
	 * Each constant's ordinal is its bit in a channel's word, so inserting or reordering constants
	 * changes which stored bits mean which column.
	 */
	public enum eInputSafes implements iSafe
	{
		PRE_AMP("Preamp", "Digital Attenuator"),
		HPF("HPF", "Highpass Filter"),
		/**
		 * One bit covers all four processing names, so setting GATE leaves out every one of them
		 * on that channel.
		 */
		GATE("Gate", "Gate", "SCF Gate", "Gate side chain source"),
		INSERT("Insert", "Insert"),
		PEQ("PEQ", "Parametric EQ"),
		COMP("Comp", "Compressor", "SCF Comp", "Compressor side chain source"),
		LIM_DEESS("Lim/DeEss", "Limiter DeEss", "SCF Lim DeEss"),
		DIRECT_OUT("Direct Out", "Direct Output"),
		STEREO_IMAGE("Image", "Stereo Image");

		private final String mName;
		private final String[] mPrefixes;

		private eInputSafes(String Name, String... Prefixes)
		{
			mName = Name;
			mPrefixes = Prefixes;
		}

		@Override
		public String[] Prefixes()
		{
			return mPrefixes;
		}

		@Override
		public String toString()
		{
			return mName;
		}
	}

	public enum eFXReturnSafes implements iSafe
	{
		PEQ("PEQ", "Parametric EQ");

		private final String mName;
		private final String[] mPrefixes;

		private eFXReturnSafes(String Name, String... Prefixes)
		{
			mName = Name;
			mPrefixes = Prefixes;
		}

		@Override
		public String[] Prefixes()
		{
			return mPrefixes;
		}

		@Override
		public String toString()
		{
			return mName;
		}
	}

	public enum eMixSafes implements iSafe
	{
		PRE_AMP("Preamp", "Digital Attenuator"),
		PEQ("PEQ", "Parametric EQ"),
		GEQ("GEQ", "Graphic EQ"),
		COMP("Comp", "Compressor", "SCF Comp"),
		LIMITER("Limiter", "Limiter", "SCF Limiter"),
		IMAGE_CONTROLS("Image", "Stereo Image");

		private final String mName;
		private final String[] mPrefixes;

		private eMixSafes(String Name, String... Prefixes)
		{
			mName = Name;
			mPrefixes = Prefixes;
		}

		@Override
		public String[] Prefixes()
		{
			return mPrefixes;
		}

		@Override
		public String toString()
		{
			return mName;
		}
	}

	public enum eFXSendSafes implements iSafe
	{
		FX_UNIT("FX Unit", "Dynamic FX");

		private final String mName;
		private final String[] mPrefixes;

		private eFXSendSafes(String Name, String... Prefixes)
		{
			mName = Name;
			mPrefixes = Prefixes;
		}

		@Override
		public String[] Prefixes()
		{
			return mPrefixes;
		}

		@Override
		public String toString()
		{
			return mName;
		}
	}

	public enum eDCASafes implements iSafe
	{
		LEVEL_MUTE("Level/Mute", "DCA Levels and Mutes");

		private final String mName;
		private final String[] mPrefixes;

		private eDCASafes(String Name, String... Prefixes)
		{
			mName = Name;
			mPrefixes = Prefixes;
		}

		@Override
		public String[] Prefixes()
		{
			return mPrefixes;
		}

		@Override
		public String toString()
		{
			return mName;
		}
	}

	public static final String MIXER_SCENE_SAFE_MANAGER = "Scene Safe Manager";
	public static final int SAFES_PARAMETER = 0x9000;

	private final iLiveManager<?> mLiveManager;
	/**
	 * Indexed by eSafesType ordinal; the outer array is also the lock for every read and write of
	 * the words.
	 */
	private final int[][] mSafes = new int[eSafesType.values().length][];
	private final EventListenerList mSceneSafeChangeListeners = new EventListenerList();

	public cSceneSafesManager(iLiveManager<?> LiveManager)
	{
		super(LiveManager.GetAHNet(), "Scene Safes Manager Client", eSafesType.values().length, false, LiveManager.GetTraceManager());
		mLiveManager = LiveManager;
		for (eSafesType Type : eSafesType.values())
		{
			mSafes[Type.ordinal()] = new int[Type.mNumberOfChannels];
		}
		// Without a network or a stage box no links are queued, and the words stay 0 until set
		// here.
		if (mAHNet != null && LiveManager.GetStageBoxDiscoveryObject() != null)
		{
			cParameterLinkingCommand Command = new cParameterLinkingCommand();
			for (eSafesType Type : eSafesType.values())
			{
				if (Type.mNumberOfChannels == 0)
				{
					continue;
				}
				Command.mSourcePath = LiveManager.GetStageBoxDiscoveryObject().GetHostName() + MIXER_SCENE_SAFE_MANAGER;
				Command.mSourceParameter = SAFES_PARAMETER + Type.ordinal();
				Command.mDestinationPath = GetObjectName();
				Command.mDestinationParameter = SAFES_PARAMETER + Type.ordinal();
				Command.mSyncToSource = 0xFF;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, true);
			}
		}
	}

	public void AddSceneSafeChangeListener(ChangeListener Listener)
	{
		mSceneSafeChangeListeners.add(ChangeListener.class, Listener);
	}

	public void RemoveSceneSafeChangeListener(ChangeListener Listener)
	{
		mSceneSafeChangeListeners.remove(ChangeListener.class, Listener);
	}

	/**
	 * A channel out of range gives false rather than an exception. Example: Column 5 on channel 2
	 * tests bit mask 32 of Channels[2].
	 */
	private boolean GetSafe(eSafesType Type, int Column, int Channel)
	{
		synchronized (mSafes)
		{
			int[] Channels = mSafes[Type.ordinal()];
			return Channel >= 0 && Channel < Channels.length && (Channels[Channel] & (1 << Column)) != 0;
		}
	}

	/**
	 * A channel out of range changes and sends nothing. A null Safe clears the bit, as only
	 * Boolean.TRUE sets it. The array is copied under the lock so the message is built from a
	 * consistent snapshot outside it.
	 */
	private void SetSafe(eSafesType Type, int Column, int Channel, Boolean Safe)
	{
		int[] Copy;
		synchronized (mSafes)
		{
			int[] Channels = mSafes[Type.ordinal()];
			if (Channel < 0 || Channel >= Channels.length)
			{
				return;
			}
			if (Boolean.TRUE.equals(Safe))
			{
				Channels[Channel] |= 1 << Column;
			}
			else
			{
				Channels[Channel] &= ~(1 << Column);
			}
			Copy = Channels.clone();
		}
		// Two bytes per channel, word i at offset 2i: the INPUTS kind, with 128 channels, gives a
		// 256-byte message.
		cAHNetMessage Message = new cAHNetMessage(2 * Copy.length, mTraceManager);
		Message.mConnectionId = 0xFFFF;
		Message.mDestination = 0xFFFF;
		Message.mSource = mHandle;
		Message.mMethod = SAFES_PARAMETER + Type.ordinal();
		for (int i = 0; i < Copy.length; i++)
		{
			Message.SetDataBufferWORD(Copy[i], 2 * i);
		}
		InformOtherObjects(Message);
		cUtilityMethods.InvokeLaterFireChangeEvent(mSceneSafeChangeListeners, new ChangeEvent(this));
	}

	public boolean GetInputSceneSafe(eInputSafes Safe, int ChannelNumber)
	{
		return GetSafe(eSafesType.INPUTS, Safe.ordinal(), ChannelNumber);
	}

	public void SetInputSceneSafe(eInputSafes Safe, int ChannelNumber, Boolean Set)
	{
		SetSafe(eSafesType.INPUTS, Safe.ordinal(), ChannelNumber, Set);
	}

	public boolean GetFXReturnSceneSafe(eFXReturnSafes Safe, int ChannelNumber)
	{
		return GetSafe(eSafesType.FX_RETURN, Safe.ordinal(), ChannelNumber);
	}

	public void SetFXReturnSceneSafe(eFXReturnSafes Safe, int ChannelNumber, Boolean Set)
	{
		SetSafe(eSafesType.FX_RETURN, Safe.ordinal(), ChannelNumber, Set);
	}

	/**
	 * @param ChannelNumber the mix's output number
	 */
	public boolean GetMixSceneSafe(eMixSafes Safe, int ChannelNumber)
	{
		// ChannelNumber is a zero-based index into the 32 words of the MIX kind; IsObjectSafe
		// passes the output number from the mix configuration here.
		return GetSafe(eSafesType.MIX, Safe.ordinal(), ChannelNumber);
	}

	public void SetMixSceneSafe(eMixSafes Safe, int ChannelNumber, Boolean Set)
	{
		SetSafe(eSafesType.MIX, Safe.ordinal(), ChannelNumber, Set);
	}

	public boolean GetFXSendSceneSafe(eFXSendSafes Safe, int ChannelNumber)
	{
		return GetSafe(eSafesType.FX_SEND, Safe.ordinal(), ChannelNumber);
	}

	public void SetFXSendSceneSafe(eFXSendSafes Safe, int ChannelNumber, Boolean Set)
	{
		SetSafe(eSafesType.FX_SEND, Safe.ordinal(), ChannelNumber, Set);
	}

	public boolean GetDCASceneSafe(eDCASafes Safe, int ChannelNumber)
	{
		return GetSafe(eSafesType.DCA, Safe.ordinal(), ChannelNumber);
	}

	public void SetDCASceneSafe(eDCASafes Safe, int ChannelNumber, Boolean Set)
	{
		SetSafe(eSafesType.DCA, Safe.ordinal(), ChannelNumber, Set);
	}

	/**
	 * @return true when any safe is set
	 */
	public boolean AnySceneSafes()
	{
		// Returns at the first non-zero word; the empty OTHER array adds nothing.
		synchronized (mSafes)
		{
			for (int[] Channels : mSafes)
			{
				for (int Columns : Channels)
				{
					if (Columns != 0)
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * @param PatchIntermediate the unit the object is on
	 * @return true when a set safe covers the object, so a recall must leave it alone. Objects
	 *         that serve many channels at once (the delays, the mixing matrices) are never left out
	 *         for one channel's safe.
	 */
	public boolean IsObjectSafe(cPatchIntermediate PatchIntermediate, String ObjectName)
	{
		cTreePatchParserBase.cObjectName Parts = cTreePatchParserBase.ParseObjectName(ObjectName);
		if (Parts.mType == null)
		{
			// Objects whose names have no parsed type are checked only as Dynamic FX units:
			// "Dynamic FX 3" gives unit 3, channel 2 of FX_SEND, covered only when its FX_UNIT bit
			// is set.
			if (ObjectName.startsWith("Dynamic FX "))
			{
				int Unit = cUtilityMethods.GetIntFromString(ObjectName.substring("Dynamic FX ".length()).trim());
				return Covers(eSafesType.FX_SEND, eFXSendSafes.values(), Unit - 1, "Dynamic FX");
			}
			return false;
		}
		switch (Parts.mType)
		{
			case INPUT_CHANNEL:
			{
				// Channels of a stage box are shifted by 64 per slave number: channel 5 on slave 1
				// checks word 64 + 5 - 1 = 68; other units use offset 0.
				int Offset = 0;
				if (PatchIntermediate.GetDiscoveryObjectBase() instanceof cStageBoxDiscoveryObject)
				{
					Offset = 64 * ((cStageBoxDiscoveryObject)PatchIntermediate.GetDiscoveryObjectBase()).GetSlaveNumber();
				}
				return Covers(eSafesType.INPUTS, eInputSafes.values(), Offset + Parts.mNumber - 1, Parts.mProcessing);
			}
			case FX_RETURN_CHANNEL:
				return Covers(eSafesType.FX_RETURN, eFXReturnSafes.values(), Parts.mNumber - 1, Parts.mProcessing);
			default:
			{
				// Every other type counts only when it has a mix output number and the stage box's
				// mix configuration is known; the output number then indexes the MIX words
				// directly.
				cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObject();
				cMixConfigurationSettings MixConfiguration = StageBox == null ? null : StageBox.GetMixConfiguration();
				if (MixConfiguration == null || !Parts.mType.HasMixOutputNumber())
				{
					return false;
				}
				int Output = MixConfiguration.GetOutputNumberForMixStripByType(Parts.mType, Parts.mNumber - 1);
				return Covers(eSafesType.MIX, eMixSafes.values(), Output, Parts.mProcessing);
			}
		}
	}

	/**
	 * Looks only at the columns whose bit is set on the channel and returns true at the first
	 * exact match. Example: input channel with COMP (bit 5) set and Processing "SCF Comp" gives
	 * true; "Gate" gives false unless GATE (bit 2) is also set.
	 */
	private boolean Covers(eSafesType Type, iSafe[] Columns, int Channel, String Processing)
	{
		for (int Column = 0; Column < Columns.length; Column++)
		{
			if (GetSafe(Type, Column, Channel))
			{
				for (String Prefix : Columns[Column].Prefixes())
				{
					if (Processing.equals(Prefix))
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		// Only methods 0x9000 to 0x9005 hold safes; any other goes to the base class. A message
		// for OTHER fills nothing but still fires the event.
		int Type = Message.mMethod - SAFES_PARAMETER;
		if (Type >= 0 && Type < eSafesType.values().length)
		{
			synchronized (mSafes)
			{
				int[] Channels = mSafes[Type];
				for (int i = 0; i < Channels.length; i++)
				{
					// Words past the message's end become 0: a 10-byte INPUTS message fills
					// channels 0 to 4 and clears 5 to 127. Each word is read unsigned, keeping all
					// 16 bits.
					Channels[i] = 2 * i + 1 < Message.mLength ? Message.GetDataBufferUWORD(2 * i) : 0;
				}
			}
			cUtilityMethods.InvokeLaterFireChangeEvent(mSceneSafeChangeListeners, new ChangeEvent(this));
		}
		else
		{
			super.EntrypointMessage(Message);
		}
	}
}
