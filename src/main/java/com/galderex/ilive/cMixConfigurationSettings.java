package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.common.cAllMainMixModes.eAllMainMixModes;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.w3c.dom.Node;

/**
 * The mix configuration of a mix rack: how many mixes of each strip type it runs, its main mix
 * mode and which monitor mixes are long. The mixer reports it in a change message (see
 * SetFromMessage), which replaces mMixConfigurationData with a new, unchanging snapshot and tells
 * the change listeners; a new configuration goes to the mixer through the discovery object, which
 * writes it with WriteToMessage.
 * 
 * The snapshot also lays the mixes out on the mixer's 30 mix buses and 32 mix outputs, in the
 * order: mains, groups, auxes, FX sends (buses only), matrices, then wedge and IEM monitors
 * (outputs only).
 */
public class cMixConfigurationSettings
{
	/** Bytes of a mix configuration in a message. */
	public static final int		MESSAGE_LENGTH	= 13;

	/**
	 * This is the FX_RETURN_CHANNEL maximum in eChannelStripType.
	 */
	private static final int	NUMBER_OF_FX_RETURNS	= 8;

	// Current snapshot; replaced, never changed in place, so a cached one stays as it was
	public volatile cMixConfigurationData			mMixConfigurationData;

	private final iTraceManager							mTraceManager;
	/**
	 * Copy on write lets a listener be added while SetData walks the list on another thread; the
	 * walk sees the list as it was when it started.
	 */
	private final List<ChangeListener>					mChangeListeners = new CopyOnWriteArrayList<ChangeListener>();

	/**
	 * An empty configuration (no mixes), until the mixer reports its own.
	 */
	public cMixConfigurationSettings(cAHNet AHNet, iTraceManager TraceManager)
	{
		// MAIN_MIX_TYPE_NONE has no channels, so this layout holds no outputs or buses, only the
		// short monitor strips.
		this(AHNet, 0, 0, 0, 0, 0, 0, eMainMixMode.MAIN_MIX_TYPE_NONE, 0, 0, false, false, false, false, TraceManager);
	}

	public cMixConfigurationSettings(	cAHNet			AHNet,
										int				NumberOfGroupMonoMixes,
										int				NumberOfGroupStereoMixes,
										int				NumberOfFXMonoMixes,
										int				NumberOfFXStereoMixes,
										int				NumberOfAuxMonoMixes,
										int				NumberOfAuxStereoMixes,
										eMainMixMode	MainMixMode,
										int				NumberOfMatrixMonoMixes,
										int				NumberOfMatrixStereoMixes,
										boolean			LongMonoWedge,
										boolean			LongStereoWedge,
										boolean			LongMonoIEM,
										boolean			LongStereoIEM,
										iTraceManager	TraceManager)
	{
		mTraceManager			= TraceManager;
		mMixConfigurationData	= new cMixConfigurationData(NumberOfGroupMonoMixes, NumberOfGroupStereoMixes,
															NumberOfFXMonoMixes, NumberOfFXStereoMixes,
															NumberOfAuxMonoMixes, NumberOfAuxStereoMixes,
															MainMixMode,
															NumberOfMatrixMonoMixes, NumberOfMatrixStereoMixes,
															LongMonoWedge, LongStereoWedge, LongMonoIEM, LongStereoIEM);
	}

	/**
	 * Takes the other configuration's snapshot (it is not told to listeners).
	 */
	public void copy(cMixConfigurationSettings Other)
	{
		// Sharing the object is enough, because a snapshot is not changed after its constructor.
		mMixConfigurationData = Other.mMixConfigurationData;
	}

	// Listeners //////////////////////////////////////////////////////////////////////////

	/**
	 * The listener is told, on the thread that brought the change, each time a new configuration
	 * replaces the current one.
	 */
	public void AddChangeListener(ChangeListener Listener)
	{
		mChangeListeners.add(Listener);
	}

	private void SetData(cMixConfigurationData NewData)
	{
		// The new snapshot is stored before any listener runs, so listeners read the new
		// configuration.
		mMixConfigurationData = NewData;

		ChangeEvent Event = new ChangeEvent(this);
		for (ChangeListener Listener : mChangeListeners)
		{
			Listener.stateChanged(Event);
		}
	}

	// Network ////////////////////////////////////////////////////////////////////////////

	/**
	 * Reads a configuration reported by the mixer, MESSAGE_LENGTH bytes from Offset: group mono,
	 * group stereo, FX mono, FX stereo, aux mono, aux stereo, main mix mode, matrix mono, matrix
	 * stereo, then the long mono wedge, long stereo wedge, long mono IEM and long stereo IEM
	 * flags. When it differs from the current one it replaces it and the listeners are told.
	 * 
	 * @return true when the configuration changed
	 */
	public boolean SetFromMessage(cAHNetMessage Message, int Offset)
	{
		// The mode is checked before anything else, because an unknown one would index past
		// eMainMixMode.values(). The message is then dropped and nothing changes.
		int MainMixMode = Message.GetDataBufferUBYTE(Offset + 6);
		if (MainMixMode >= eMainMixMode.values().length)
		{
			if (mTraceManager != null)
			{
				mTraceManager.TraceError("cMixConfigurationSettings: unknown main mix mode " + MainMixMode);
			}
			return false;
		}

		cMixConfigurationData NewData = new cMixConfigurationData(	Message.GetDataBufferUBYTE(Offset),
																	Message.GetDataBufferUBYTE(Offset + 1),
																	Message.GetDataBufferUBYTE(Offset + 2),
																	Message.GetDataBufferUBYTE(Offset + 3),
																	Message.GetDataBufferUBYTE(Offset + 4),
																	Message.GetDataBufferUBYTE(Offset + 5),
																	eMainMixMode.values()[MainMixMode],
																	Message.GetDataBufferUBYTE(Offset + 7),
																	Message.GetDataBufferUBYTE(Offset + 8),
																	Message.GetDataBufferUBYTE(Offset + 9) != 0,
																	Message.GetDataBufferUBYTE(Offset + 10) != 0,
																	Message.GetDataBufferUBYTE(Offset + 11) != 0,
																	Message.GetDataBufferUBYTE(Offset + 12) != 0);
		// A repeat of the current configuration neither replaces it nor tells the listeners.
		if (NewData.Equals(mMixConfigurationData))
		{
			return false;
		}
		SetData(NewData);
		return true;
	}

	/**
	 * Writes this configuration into a message from Offset, in the layout SetFromMessage reads.
	 */
	public void WriteToMessage(cAHNetMessage Message, int Offset)
	{
		int[] Values = GetValuesInMessageOrder();
		for (int i = 0; i < Values.length; i++)
		{
			Message.SetDataBufferBYTE(Values[i], Offset + i);
		}
	}

	/** The configuration's values in the order of the message and of the show file. */
	private int[] GetValuesInMessageOrder()
	{
		// The snapshot is read once so every value comes from the same one, even if another
		// replaces it meanwhile.
		cMixConfigurationData Data = mMixConfigurationData;
		return new int[] {	Data.mNumberOfGroupMonoMixes, Data.mNumberOfGroupStereoMixes,
							Data.mNumberOfFXMonoMixes, Data.mNumberOfFXStereoMixes,
							Data.mNumberOfAuxMonoMixes, Data.mNumberOfAuxStereoMixes,
							Data.mMainMixMode.ordinal(),
							Data.mNumberOfMatrixMonoMixes, Data.mNumberOfMatrixStereoMixes,
							Data.mLongMonoWedge ? 1 : 0, Data.mLongStereoWedge ? 1 : 0,
							Data.mLongMonoIEM ? 1 : 0, Data.mLongStereoIEM ? 1 : 0 };
	}

	// Show files /////////////////////////////////////////////////////////////////////////

	/**
	 * Writes the configuration as the text of Element: the values in message order, each followed
	 * by a comma.
	 */
	public void Archive(cXMLFileManager XMLFileManager, Node Element)
	{
		int[] Values = GetValuesInMessageOrder();
		StringBuilder Text = new StringBuilder();
		for (int Value : Values)
		{
			// For example, "4,2,0,0,8,4,2,0,0,0,0,0,0," keeps its trailing comma; String.split
			// drops the last empty field when Restore reads it.
			Text.append(Value).append(',');
		}
		Element.appendChild(XMLFileManager.GetDocument().createTextNode(Text.toString()));
	}

	/**
	 * Reads a configuration archived by Archive. When it differs from the mixer's it is sent to the
	 * mixer, whose change message will then tell the listeners.
	 * 
	 * @return true when the configuration was sent (it differs), false when it is the same or
	 *         cannot be read
	 */
	public boolean Restore(Node MixConfigurationNode, cStageBoxDiscoveryObject StageBoxDiscoveryObject)
	{
		// Fields after the thirteenth are ignored.
		String[] Fields = MixConfigurationNode.getTextContent().trim().split(",");
		if (Fields.length < MESSAGE_LENGTH)
		{
			if (mTraceManager != null)
			{
				mTraceManager.TraceError("cMixConfigurationSettings: mix configuration in the show is incomplete");
			}
			return false;
		}

		int[] Values = new int[MESSAGE_LENGTH];
		try
		{
			for (int i = 0; i < MESSAGE_LENGTH; i++)
			{
				// Each field is trimmed, so "4, 2" reads as 4 and 2.
				Values[i] = Integer.parseInt(Fields[i].trim());
			}
		}
		catch (NumberFormatException Exception)
		{
			if (mTraceManager != null)
			{
				mTraceManager.TraceError("cMixConfigurationSettings: unreadable mix configuration in the show");
			}
			return false;
		}
		// An out of range mode returns false without a trace.
		if (Values[6] < 0 || Values[6] >= eMainMixMode.values().length)
		{
			return false;
		}

		// doesNotEqual takes matrix stereo before matrix mono, hence Values[8] before Values[7].
		if (!doesNotEqual(	Values[0], Values[1], Values[2], Values[3], Values[4], Values[5],
							eMainMixMode.values()[Values[6]], Values[8], Values[7],
							Values[9] != 0, Values[10] != 0, Values[11] != 0, Values[12] != 0))
		{
			return false;
		}

		// This object only carries the values into the message: it has no net and no listeners.
		// The current configuration stays as it is until the mixer reports the new one.
		cMixConfigurationSettings Restored = new cMixConfigurationSettings(	null,
																			Values[0], Values[1], Values[2], Values[3], Values[4], Values[5],
																			eMainMixMode.values()[Values[6]], Values[7], Values[8],
																			Values[9] != 0, Values[10] != 0, Values[11] != 0, Values[12] != 0,
																			mTraceManager);
		StageBoxDiscoveryObject.SendMixConfigurationSetMessage(Restored, true);
		return true;
	}

	/**
	 * True when the given values differ from the current configuration (the arguments come in the
	 * order the mix configuration window gives them: matrix stereo before matrix mono).
	 */
	public boolean doesNotEqual(	int				NumberOfGroupMonoMixes,
									int				NumberOfGroupStereoMixes,
									int				NumberOfFXMonoMixes,
									int				NumberOfFXStereoMixes,
									int				NumberOfAuxMonoMixes,
									int				NumberOfAuxStereoMixes,
									eMainMixMode	MainMixMode,
									int				NumberOfMatrixStereoMixes,
									int				NumberOfMatrixMonoMixes,
									boolean			LongMonoWedge,
									boolean			LongStereoWedge,
									boolean			LongMonoIEM,
									boolean			LongStereoIEM)
	{
		return !new cMixConfigurationData(	NumberOfGroupMonoMixes, NumberOfGroupStereoMixes,
											NumberOfFXMonoMixes, NumberOfFXStereoMixes,
											NumberOfAuxMonoMixes, NumberOfAuxStereoMixes,
											MainMixMode,
											NumberOfMatrixMonoMixes, NumberOfMatrixStereoMixes,
											LongMonoWedge, LongStereoWedge, LongMonoIEM, LongStereoIEM).Equals(mMixConfigurationData);
	}

	// Layout lookups /////////////////////////////////////////////////////////////////////

	/**
	 * The mixes' channels of a main mix mode, the buses it takes.
	 */
	public static int GetNumberOfActualMainChannels(eMainMixMode MainMixMode)
	{
		// The constructor sets both counts from the channel list, so this equals the visible count
		// for every mode.
		return MainMixMode.NumberOfActualChannels;
	}

	public int GetNumberOfVisibleMainChannels()
	{
		return mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels;
	}

	/**
	 * Which channel of the main mix a main strip is (L, R, C ...).
	 */
	public eMainMixChannels GetMainMixChannelType(int MainNumber)
	{
		eMainMixChannels[] Channels = mMixConfigurationData.mMainMixMode.mChannels;
		// A number outside the mode gives MAIN_MIX_INVALID instead of throwing.
		return (MainNumber >= 0 && MainNumber < Channels.length) ? Channels[MainNumber] : eMainMixChannels.MAIN_MIX_INVALID;
	}

	/**
	 * Outputs in use, counting the padding after an odd number of mains and between a mono and a
	 * stereo monitor.
	 */
	public int GetNumberOfActualMixOutputChannels()
	{
		// For example, LRM with 2 mono groups gives 3 mains, 1 padding and 2 groups, which is 6.
		return mMixConfigurationData.mOutputs.size();
	}

	public eChannelStripType GetChannelStripTypeFromMixOutputNumber(int MixOutputNumber)
	{
		// Outputs past the used ones give UNUSED_CHANNEL.
		return mMixConfigurationData.GetMixesChannelDataForMixOutputNumber(MixOutputNumber).mChannelStripType;
	}

	public int GetChannelStripTypeNumberFromMixOutputNumber(int MixOutputNumber)
	{
		return mMixConfigurationData.GetMixesChannelDataForMixOutputNumber(MixOutputNumber).mChannelStripTypeNumber;
	}

	public boolean IsMixOutputChannelStereo(int MixOutputNumber)
	{
		return mMixConfigurationData.GetMixesChannelDataForMixOutputNumber(MixOutputNumber).mStereo;
	}

	public eMixType GetMixTypeFromMixOutputNumber(int MixOutputNumber)
	{
		return GetMixType(GetChannelStripTypeFromMixOutputNumber(MixOutputNumber));
	}

	/**
	 * The first mix output of a strip (stereo strips take it and the next), or -1 when the strip
	 * has no output in this configuration.
	 */
	public int GetOutputNumberForMixStripByType(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
	{
		// The result is -1 for FX mixes, which have no output, and for strips the configuration
		// lacks.
		return mMixConfigurationData.GetMixesChannelDataForChannelStripType(ChannelStripType, ChannelStripTypeNumber).mMixOutputNumber;
	}

	private static eMixType GetMixType(eChannelStripType ChannelStripType)
	{
		switch (ChannelStripType)
		{
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:		return eMixType.MIX_TYPE_GROUP;
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:		return eMixType.MIX_TYPE_AUX;
			case MAIN_CHANNEL:				return eMixType.MIX_TYPE_MAIN;
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:		return eMixType.MIX_TYPE_MATRIX;
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:		return eMixType.MIX_TYPE_WEDGE;
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:		return eMixType.MIX_TYPE_IEM;
			// Inputs, FX mixes, FX returns, DCAs, outputs and padding are all unused here.
			default:						return eMixType.MIX_TYPE_UNUSED;
		}
	}

	// Types //////////////////////////////////////////////////////////////////////////////

	/**
	 * One snapshot of the mix configuration and its layout.
	 */
	public static class cMixConfigurationData
	{
		public final int			mNumberOfGroupMonoMixes;
		public final int			mNumberOfGroupStereoMixes;
		public final int			mNumberOfFXMonoMixes;
		public final int			mNumberOfFXStereoMixes;
		public final int			mNumberOfAuxMonoMixes;
		public final int			mNumberOfAuxStereoMixes;
		public final eMainMixMode	mMainMixMode;
		public final int			mNumberOfMatrixMonoMixes;
		public final int			mNumberOfMatrixStereoMixes;
		public final boolean		mLongMonoWedge;
		public final boolean		mLongStereoWedge;
		public final boolean		mLongMonoIEM;
		public final boolean		mLongStereoIEM;

		// Layout: one entry per mix output, and the mixes of each type in order
		private final List<cMixesChannelData>								mOutputs = new ArrayList<cMixesChannelData>();
		private final EnumMap<eChannelStripType, List<cMixesChannelData>>	mByType = new EnumMap<eChannelStripType, List<cMixesChannelData>>(eChannelStripType.class);
		/**
		 * This is the next free mix bus. It moves only while the constructor builds the layout.
		 */
		private int															mNextBus;

		private cMixConfigurationData(	int NumberOfGroupMonoMixes, int NumberOfGroupStereoMixes,
										int NumberOfFXMonoMixes, int NumberOfFXStereoMixes,
										int NumberOfAuxMonoMixes, int NumberOfAuxStereoMixes,
										eMainMixMode MainMixMode,
										int NumberOfMatrixMonoMixes, int NumberOfMatrixStereoMixes,
										boolean LongMonoWedge, boolean LongStereoWedge, boolean LongMonoIEM, boolean LongStereoIEM)
		{
			mNumberOfGroupMonoMixes		= NumberOfGroupMonoMixes;
			mNumberOfGroupStereoMixes	= NumberOfGroupStereoMixes;
			mNumberOfFXMonoMixes		= NumberOfFXMonoMixes;
			mNumberOfFXStereoMixes		= NumberOfFXStereoMixes;
			mNumberOfAuxMonoMixes		= NumberOfAuxMonoMixes;
			mNumberOfAuxStereoMixes		= NumberOfAuxStereoMixes;
			mMainMixMode				= MainMixMode;
			mNumberOfMatrixMonoMixes	= NumberOfMatrixMonoMixes;
			mNumberOfMatrixStereoMixes	= NumberOfMatrixStereoMixes;
			mLongMonoWedge				= LongMonoWedge;
			mLongStereoWedge			= LongStereoWedge;
			mLongMonoIEM				= LongMonoIEM;
			mLongStereoIEM				= LongStereoIEM;

			// Every type gets a list, so the lookups never meet a null.
			for (eChannelStripType Type : eChannelStripType.values())
			{
				mByType.put(Type, new ArrayList<cMixesChannelData>());
			}

			// Mains: each channel a mono strip with its own bus and output; an odd count is
			// padded to an even number of outputs
			for (int i = 0; i < MainMixMode.NumberOfVisibleChannels; i++)
			{
				// MAIN_CHANNEL is mono, so each main takes one bus and one output. LRM takes buses
				// and outputs 0 to 2, output 3 is padding, and the groups start at bus 3 and
				// output 4.
				AddMix(eChannelStripType.MAIN_CHANNEL, true, true);
			}
			if ((MainMixMode.NumberOfVisibleChannels % 2) != 0)
			{
				AddPadding();
			}

			// This order fixes every bus and output number; a change here moves every mix after
			// it. FX mixes take buses but no outputs, and matrices take outputs but no buses.
			AddMixes(eChannelStripType.MONO_GROUP_CHANNEL, NumberOfGroupMonoMixes, true, true);
			AddMixes(eChannelStripType.STEREO_GROUP_CHANNEL, NumberOfGroupStereoMixes, true, true);
			AddMixes(eChannelStripType.MONO_AUX_CHANNEL, NumberOfAuxMonoMixes, true, true);
			AddMixes(eChannelStripType.STEREO_AUX_CHANNEL, NumberOfAuxStereoMixes, true, true);
			AddMixes(eChannelStripType.MONO_FX_CHANNEL, NumberOfFXMonoMixes, true, false);
			AddMixes(eChannelStripType.STEREO_FX_CHANNEL, NumberOfFXStereoMixes, true, false);
			AddMixes(eChannelStripType.MONO_MATRIX_CHANNEL, NumberOfMatrixMonoMixes, false, true);
			AddMixes(eChannelStripType.STEREO_MATRIX_CHANNEL, NumberOfMatrixStereoMixes, false, true);

			// Monitors: a long monitor has an output; a mono one next to a stereo one is padded
			boolean LongWedge	= LongMonoWedge || LongStereoWedge;
			boolean LongIEM		= LongMonoIEM || LongStereoIEM;
			// Monitors take no bus. A wedge or IEM is mono or stereo, and mono wins when both
			// flags are set. For example, with the mono wedge and stereo IEM long, the wedge is
			// output n, padding is n + 1 and the IEM is n + 2 and n + 3.
			AddMonitor(eChannelStripType.MONO_WEDGE_CHANNEL, LongMonoWedge, LongMonoWedge && LongStereoIEM);
			AddMonitor(eChannelStripType.STEREO_WEDGE_CHANNEL, LongStereoWedge && !LongMonoWedge, false);
			AddMonitor(eChannelStripType.MONO_IEM_CHANNEL, LongMonoIEM, LongMonoIEM && LongStereoWedge && !LongMonoWedge);
			AddMonitor(eChannelStripType.STEREO_IEM_CHANNEL, LongStereoIEM && !LongMonoIEM, false);
			// GetNumberOfMixesChannelDataForChannelStripType still counts 0 for this short strip.
			// GetMixesChannelDataForChannelStripType(MONO_WEDGE_CHANNEL, 0) finds it, but
			// DoesMixChannelExist says false.
			if (!LongWedge)
			{
				// A short wedge still has a strip (it works from the PAFL bus), without an output
				mByType.get(eChannelStripType.MONO_WEDGE_CHANNEL).add(new cMixesChannelData(eChannelStripType.MONO_WEDGE_CHANNEL, 0, false, -1, -1));
			}
			if (!LongIEM)
			{
				mByType.get(eChannelStripType.MONO_IEM_CHANNEL).add(new cMixesChannelData(eChannelStripType.MONO_IEM_CHANNEL, 0, false, -1, -1));
			}
		}

		private void AddMixes(eChannelStripType Type, int Count, boolean HasBus, boolean HasOutput)
		{
			for (int i = 0; i < Count; i++)
			{
				AddMix(Type, HasBus, HasOutput);
			}
		}

		private void AddMix(eChannelStripType Type, boolean HasBus, boolean HasOutput)
		{
			// Mains never count as stereo here.
			boolean				Stereo	= Type.IsStereoMixesChannelType() || Type.IsStereoMonitorType();
			List<cMixesChannelData>	OfType	= mByType.get(Type);
			int					Bus		= -1;
			if (HasBus)
			{
				Bus = mNextBus;
				mNextBus += Stereo ? 2 : 1;
			}
			// The strip's number is its index in its type's list, and the output is the first of
			// its outputs.
			cMixesChannelData	Data = new cMixesChannelData(Type, OfType.size(), Stereo, HasOutput ? mOutputs.size() : -1, Bus);
			OfType.add(Data);
			if (HasOutput)
			{
				mOutputs.add(Data);
				if (Stereo)
				{
					// A stereo mix takes two outputs holding the same object, so either output
					// leads to the mix.
					mOutputs.add(Data);
				}
			}
		}

		private void AddMonitor(eChannelStripType Type, boolean Long, boolean Padded)
		{
			if (Long)
			{
				AddMix(Type, false, true);
				if (Padded)
				{
					AddPadding();
				}
			}
		}

		private void AddPadding()
		{
			// Padding takes an output but has no strip number and no bus.
			mOutputs.add(new cMixesChannelData(eChannelStripType.UNUSED_CHANNEL, -1, false, mOutputs.size(), -1));
		}

		/**
		 * How many strips of a type this configuration has: the mixes of each kind, the visible
		 * mains, 1 for a long monitor; 0 for types that are not mixes.
		 */
		public int GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType ChannelStripType)
		{
			switch (ChannelStripType)
			{
				case MONO_WEDGE_CHANNEL:	return mLongMonoWedge ? 1 : 0;
				case STEREO_WEDGE_CHANNEL:	return mLongStereoWedge ? 1 : 0;
				case MONO_IEM_CHANNEL:		return mLongMonoIEM ? 1 : 0;
				case STEREO_IEM_CHANNEL:	return mLongStereoIEM ? 1 : 0;
				// Mains count their visible channels. Types that never get mixes, such as inputs
				// or DCAs, have empty lists and count 0.
				default:					return mByType.get(ChannelStripType).size();
			}
		}

		/**
		 * True when the configuration has this mix strip (a short monitor counts as absent).
		 */
		public boolean DoesMixChannelExist(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
		{
			return ChannelStripTypeNumber >= 0 && ChannelStripTypeNumber < GetNumberOfMixesChannelDataForChannelStripType(ChannelStripType);
		}

		/**
		 * The layout of one strip; an unused entry (output and bus -1) when it does not exist.
		 */
		public cMixesChannelData GetMixesChannelDataForChannelStripType(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
		{
			List<cMixesChannelData> OfType = mByType.get(ChannelStripType);
			if (ChannelStripTypeNumber >= 0 && ChannelStripTypeNumber < OfType.size())
			{
				return OfType.get(ChannelStripTypeNumber);
			}
			// A new entry is made on each call, so compare its fields, not its identity.
			return new cMixesChannelData(eChannelStripType.UNUSED_CHANNEL, -1, false, -1, -1);
		}

		/**
		 * What feeds a mix output; both outputs of a stereo mix give the same entry. Outputs past
		 * the used ones are unused.
		 */
		public cMixesChannelData GetMixesChannelDataForMixOutputNumber(int MixOutputNumber)
		{
			if (MixOutputNumber >= 0 && MixOutputNumber < mOutputs.size())
			{
				return mOutputs.get(MixOutputNumber);
			}
			// The asked output number is kept, even when it is negative.
			return new cMixesChannelData(eChannelStripType.UNUSED_CHANNEL, -1, false, MixOutputNumber, -1);
		}

		/**
		 * A monitor has its own mix and processing when it is long.
		 */
		public boolean MonitorIsLong(eChannelStripType ChannelStripType)
		{
			// For a non-monitor type this is true whenever the configuration has any mix of that
			// type.
			return GetNumberOfMixesChannelDataForChannelStripType(ChannelStripType) > 0;
		}

		/**
		 * A monitor strip is hidden when the other width of the same monitor is the long one; with
		 * neither long, the mono strip shows (short, on the PAFL bus).
		 */
		public boolean MonitorIsHidden(eChannelStripType ChannelStripType)
		{
			switch (ChannelStripType)
			{
				// With both flags set the mono strip shows, matching the layout, which gives the
				// output to mono.
				case MONO_WEDGE_CHANNEL:	return mLongStereoWedge && !mLongMonoWedge;
				case STEREO_WEDGE_CHANNEL:	return !mLongStereoWedge || mLongMonoWedge;
				case MONO_IEM_CHANNEL:		return mLongStereoIEM && !mLongMonoIEM;
				case STEREO_IEM_CHANNEL:	return !mLongStereoIEM || mLongMonoIEM;
				// Every non-monitor type counts as hidden.
				default:					return true;
			}
		}

		/**
		 * Only the 13 values are compared, because the layout follows from them.
		 */
		private boolean Equals(cMixConfigurationData Other)
		{
			return	Other != null
				&&	mNumberOfGroupMonoMixes == Other.mNumberOfGroupMonoMixes
				&&	mNumberOfGroupStereoMixes == Other.mNumberOfGroupStereoMixes
				&&	mNumberOfFXMonoMixes == Other.mNumberOfFXMonoMixes
				&&	mNumberOfFXStereoMixes == Other.mNumberOfFXStereoMixes
				&&	mNumberOfAuxMonoMixes == Other.mNumberOfAuxMonoMixes
				&&	mNumberOfAuxStereoMixes == Other.mNumberOfAuxStereoMixes
				&&	mMainMixMode == Other.mMainMixMode
				&&	mNumberOfMatrixMonoMixes == Other.mNumberOfMatrixMonoMixes
				&&	mNumberOfMatrixStereoMixes == Other.mNumberOfMatrixStereoMixes
				&&	mLongMonoWedge == Other.mLongMonoWedge
				&&	mLongStereoWedge == Other.mLongStereoWedge
				&&	mLongMonoIEM == Other.mLongMonoIEM
				&&	mLongStereoIEM == Other.mLongStereoIEM;
		}
	}

	/**
	 * Where one mix sits: its strip, whether it is stereo, its first mix output and first mix bus
	 * (-1 when it has none).
	 */
	public static class cMixesChannelData
	{
		public final eChannelStripType	mChannelStripType;
		public final int				mChannelStripTypeNumber;
		public final boolean			mStereo;
		public final int				mMixOutputNumber;
		public final int				mBusNumber;

		private cMixesChannelData(eChannelStripType ChannelStripType, int ChannelStripTypeNumber, boolean Stereo, int MixOutputNumber, int BusNumber)
		{
			mChannelStripType		= ChannelStripType;
			mChannelStripTypeNumber	= ChannelStripTypeNumber;
			mStereo					= Stereo;
			mMixOutputNumber		= MixOutputNumber;
			mBusNumber				= BusNumber;
		}
	}

	/**
	 * The kinds of channel strip. The ordinal is stored in settings and sent to devices, so the
	 * order must not change.
	 */
	public enum eChannelStripType
	{
		INPUT_CHANNEL			("Input",			"Input",	"IP",	128),
		/**
		 * The stereo maxima are half the mono ones, because each stereo mix takes two of the 30
		 * buses or 32 outputs.
		 */
		MONO_GROUP_CHANNEL		("Mono Group",		"Mono Grp",	"GRP",	30),
		STEREO_GROUP_CHANNEL	("Stereo Group",	"St Grp",	"GRP",	15),
		MONO_AUX_CHANNEL		("Mono Aux",		"Mono Aux",	"AUX",	30),
		STEREO_AUX_CHANNEL		("Stereo Aux",		"St Aux",	"AUX",	15),
		MONO_FX_CHANNEL			("Mono FX",			"Mono FX",	"FX",	8),
		STEREO_FX_CHANNEL		("Stereo FX",		"St FX",	"FX",	8),
		MAIN_CHANNEL			("Main",			"Main",		"MAIN",	4),
		MONO_MATRIX_CHANNEL		("Mono Matrix",		"Mono Mtx",	"MTX",	32),
		STEREO_MATRIX_CHANNEL	("Stereo Matrix",	"St Mtx",	"MTX",	16),
		FX_RETURN_CHANNEL		("FX Return",		"FX Ret",	"FXR",	NUMBER_OF_FX_RETURNS),
		DCA_CHANNEL				("DCA",				"DCA",		"DCA",	16),
		MONO_WEDGE_CHANNEL		("Mono Wedge",		"Mono Wdg",	"WDG",	1),
		STEREO_WEDGE_CHANNEL	("Stereo Wedge",	"St Wdg",	"WDG",	1),
		MONO_IEM_CHANNEL		("Mono IEM",		"Mono IEM",	"IEM",	1),
		STEREO_IEM_CHANNEL		("Stereo IEM",		"St IEM",	"IEM",	1),
		OUTPUT_CHANNEL			("Output",			"Output",	"OP",	32),
		/**
		 * Padding entries in the layout use this type.
		 */
		UNUSED_CHANNEL			("Unused",			"Unused",	"",		0);

		/** Strips that are mixes of the mix configuration (monitors apart). */
		public static final EnumSet<eChannelStripType>	MIXES_CHANNEL_TYPES		= EnumSet.of(	MONO_GROUP_CHANNEL, STEREO_GROUP_CHANNEL,
																								MONO_AUX_CHANNEL, STEREO_AUX_CHANNEL,
																								MONO_FX_CHANNEL, STEREO_FX_CHANNEL,
																								MAIN_CHANNEL,
																								MONO_MATRIX_CHANNEL, STEREO_MATRIX_CHANNEL);
		public static final EnumSet<eChannelStripType>	MONITOR_TYPES			= EnumSet.of(	MONO_WEDGE_CHANNEL, STEREO_WEDGE_CHANNEL,
																								MONO_IEM_CHANNEL, STEREO_IEM_CHANNEL);
		/** Strips that feed mix outputs. */
		public static final EnumSet<eChannelStripType>	HAS_MIX_OUTPUT_NUMBER	= EnumSet.of(	MONO_GROUP_CHANNEL, STEREO_GROUP_CHANNEL,
																								MONO_AUX_CHANNEL, STEREO_AUX_CHANNEL,
																								MAIN_CHANNEL,
																								MONO_MATRIX_CHANNEL, STEREO_MATRIX_CHANNEL,
																								MONO_WEDGE_CHANNEL, STEREO_WEDGE_CHANNEL,
																								MONO_IEM_CHANNEL, STEREO_IEM_CHANNEL);
		/** Mixes fed by level sends (pre or post fader, from a chosen source point). */
		public static final EnumSet<eChannelStripType>	AUX_FX_TYPES			= EnumSet.of(	MONO_AUX_CHANNEL, STEREO_AUX_CHANNEL,
																								MONO_FX_CHANNEL, STEREO_FX_CHANNEL);
		/** Mixes fed by on/off assignment. */
		public static final EnumSet<eChannelStripType>	ASSIGN_ALL_CHANNEL_TYPES	= EnumSet.of(	MONO_GROUP_CHANNEL, STEREO_GROUP_CHANNEL,
																									MAIN_CHANNEL);
		/** Mixes whose sends can be taken pre or post fader. */
		public static final EnumSet<eChannelStripType>	PRE_POST_TYPES			= EnumSet.of(	MONO_AUX_CHANNEL, STEREO_AUX_CHANNEL,
																								MONO_FX_CHANNEL, STEREO_FX_CHANNEL,
																								MONO_MATRIX_CHANNEL, STEREO_MATRIX_CHANNEL);

		/** Full name, also part of net object names. */
		public final String	name;
		/**
		 * The field name differs from name(), which gives the constant's name; GetNamedStripType
		 * matches both.
		 */
		public final String	ShortName;
		/** Abbreviation as the surface LCDs show it. */
		public final String	LCDAbreviation;
		/** Most strips of the type a system can have. */
		public final int	MaximumSize;

		private eChannelStripType(String Name, String Short, String LCDAbbreviation, int Maximum)
		{
			name			= Name;
			ShortName		= Short;
			LCDAbreviation	= LCDAbbreviation;
			MaximumSize		= Maximum;
		}

		public String GetLCDAbreviation()
		{
			return LCDAbreviation;
		}

		public int GetMaximumSize()
		{
			return MaximumSize;
		}

		public boolean IsMixesChannelType()
		{
			return MIXES_CHANNEL_TYPES.contains(this);
		}

		public boolean IsStereoMixesChannelType()
		{
			return this == STEREO_GROUP_CHANNEL || this == STEREO_AUX_CHANNEL || this == STEREO_FX_CHANNEL || this == STEREO_MATRIX_CHANNEL;
		}

		public boolean IsMonitorType()
		{
			return MONITOR_TYPES.contains(this);
		}

		public boolean IsStereoMonitorType()
		{
			return this == STEREO_WEDGE_CHANNEL || this == STEREO_IEM_CHANNEL;
		}

		public boolean HasMixOutputNumber()
		{
			return HAS_MIX_OUTPUT_NUMBER.contains(this);
		}

		/**
		 * The strip type a text names (its full name, short name or constant name, in any case),
		 * or null.
		 */
		public static eChannelStripType GetNamedStripType(String Name)
		{
			if (Name == null)
			{
				return null;
			}
			String Trimmed = Name.trim();
			for (eChannelStripType Type : values())
			{
				// The LCD abbreviation is not matched. When two types share a text, the first in
				// declaration order wins.
				if (Type.name.equalsIgnoreCase(Trimmed) || Type.ShortName.equalsIgnoreCase(Trimmed) || Type.name().equalsIgnoreCase(Trimmed))
				{
					return Type;
				}
			}
			return null;
		}

		@Override
		public String toString()
		{
			return name;
		}
	}

	/**
	 * The channels of a main mix.
	 */
	public enum eMainMixChannels
	{
		MAIN_MIX_LEFT		("L"),
		MAIN_MIX_RIGHT		("R"),
		MAIN_MIX_CENTRE		("C"),
		MAIN_MIX_MONO		("M"),
		MAIN_MIX_SUB		("Sub"),
		MAIN_MIX_INVALID	("-");

		private final String mName;

		private eMainMixChannels(String Name)
		{
			mName = Name;
		}

		@Override
		public String toString()
		{
			return mName;
		}
	}

	/**
	 * How the main mix is made up; the ordinal is what the mixer sends.
	 */
	public enum eMainMixMode
	{
		/**
		 * The ordinal is the byte at Offset + 6 of the message and the seventh value in a show.
		 * New modes go at the end only.
		 */
		MAIN_MIX_TYPE_NONE		("None",		eAllMainMixModes.ALL_MMM_NONE),
		MAIN_MIX_MODE_MONO		("Mono",		eAllMainMixModes.ALL_MMM_NONE,		eMainMixChannels.MAIN_MIX_MONO),
		MAIN_MIX_MODE_LR		("LR",			eAllMainMixModes.ALL_MMM_LR,			eMainMixChannels.MAIN_MIX_LEFT, eMainMixChannels.MAIN_MIX_RIGHT),
		MAIN_MIX_MODE_LR_SUB	("LR + Sub",	eAllMainMixModes.ALL_MMM_LR_SUB,		eMainMixChannels.MAIN_MIX_LEFT, eMainMixChannels.MAIN_MIX_RIGHT, eMainMixChannels.MAIN_MIX_SUB),
		MAIN_MIX_MODE_LRM		("LRM",			eAllMainMixModes.ALL_MMM_LRM,		eMainMixChannels.MAIN_MIX_LEFT, eMainMixChannels.MAIN_MIX_RIGHT, eMainMixChannels.MAIN_MIX_MONO),
		MAIN_MIX_MODE_LCR		("LCR",			eAllMainMixModes.ALL_MMM_LCR,		eMainMixChannels.MAIN_MIX_LEFT, eMainMixChannels.MAIN_MIX_RIGHT, eMainMixChannels.MAIN_MIX_CENTRE),
		MAIN_MIX_MODE_LCR_SUB	("LCR + Sub",	eAllMainMixModes.ALL_MMM_LCR_SUB,	eMainMixChannels.MAIN_MIX_LEFT, eMainMixChannels.MAIN_MIX_RIGHT, eMainMixChannels.MAIN_MIX_CENTRE, eMainMixChannels.MAIN_MIX_SUB),
		MAIN_MIX_MODE_LCRM		("LCRM",		eAllMainMixModes.ALL_MMM_LCRM,		eMainMixChannels.MAIN_MIX_LEFT, eMainMixChannels.MAIN_MIX_RIGHT, eMainMixChannels.MAIN_MIX_CENTRE, eMainMixChannels.MAIN_MIX_MONO),
		MAIN_MIX_MODE_LCR_PLUS	("LCR+",		eAllMainMixModes.ALL_MMM_LCR_PLUS,	eMainMixChannels.MAIN_MIX_LEFT, eMainMixChannels.MAIN_MIX_RIGHT, eMainMixChannels.MAIN_MIX_CENTRE),
		MAIN_MIX_MODE_RADIO_LRM	("Radio LRM",	eAllMainMixModes.ALL_MMM_RADIO_LRM,	eMainMixChannels.MAIN_MIX_LEFT, eMainMixChannels.MAIN_MIX_RIGHT, eMainMixChannels.MAIN_MIX_MONO);

		/** Main strips shown for the mode, one per channel. */
		public final int					NumberOfVisibleChannels;
		/** Main mix buses the mode takes; 0 when there is no main mix. */
		public final int					NumberOfActualChannels;
		/** The mode among all main mix modes (a mono main has no panning, as no main mix). */
		public final eAllMainMixModes		Mode;
		private final eMainMixChannels[]	mChannels;
		private final String				mName;

		private eMainMixMode(String Name, eAllMainMixModes AllMode, eMainMixChannels... Channels)
		{
			mName					= Name;
			Mode					= AllMode;
			mChannels				= Channels;
			NumberOfVisibleChannels	= Channels.length;
			// Both counts are the channel count, which is 0 for MAIN_MIX_TYPE_NONE.
			NumberOfActualChannels	= Channels.length;
		}

		/**
		 * The name of a main strip of the mode (L, R, C ...), "-" for a strip the mode lacks.
		 */
		public String GetChannelNameByType(int MainNumber)
		{
			// A number outside the mode gives "-" instead of throwing, as GetMainMixChannelType
			// does.
			return ((MainNumber >= 0 && MainNumber < mChannels.length) ? mChannels[MainNumber] : eMainMixChannels.MAIN_MIX_INVALID).toString();
		}

		@Override
		public String toString()
		{
			return mName;
		}
	}

	/**
	 * What a mix output carries.
	 */
	public enum eMixType
	{
		MIX_TYPE_UNUSED,
		MIX_TYPE_GROUP,
		MIX_TYPE_AUX,
		MIX_TYPE_MAIN,
		MIX_TYPE_MATRIX,
		MIX_TYPE_WEDGE,
		MIX_TYPE_IEM
	}

	/**
	 * Channel kinds as the mixer's processing knows them; the ordinal is sent in copy, paste and
	 * reset messages.
	 */
	public enum eiDRLiveChannelType
	{
		IDR_LIVE_INPUT_CHANNEL,
		IDR_LIVE_MIX_CHANNEL,
		IDR_LIVE_MONO_FX_CHANNEL,
		IDR_LIVE_STEREO_FX_CHANNEL,
		IDR_LIVE_FX_RETURN_CHANNEL,
		IDR_LIVE_DCA_CHANNEL,
		IDR_LIVE_UNUSED_CHANNEL
	}
}
