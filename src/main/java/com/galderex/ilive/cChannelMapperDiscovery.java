package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * The routing of a mix rack, as its channel mapper holds it: which source feeds each input
 * channel, insert return, mix external input, FX unit input, output socket, option port channel,
 * the talkback and the PAFL external input. The tables are asked of the mix rack's identification
 * object (cDRIdBaseMess.ROUTING + table) once, then kept up to date by links; a change made here
 * is sent to the mix rack, which tells the other editors. Listeners are told on the Swing thread.
 */
public class cChannelMapperDiscovery extends cNetObject
{
	/** The routing tables, in the order of their messages. */
	public enum eTable
	{
		INPUT_CHANNEL			(64),
		INPUT_INSERT_RETURN		(64),
		/** By mix output number. */
		MIX_INSERT_RETURN		(64),
		/** By mix output number. */
		MIX_EXTERNAL_INPUT		(64),
		/** Four inputs a unit. */
		FX_INPUT				(32),
		FX_RETURN				(16),
		/** By socket number: eight a slot, ten slots. */
		STAGEBOX_OUTPUT			(80),
		SURFACE_OUTPUT			(64),
		REMOTE_A_OUTPUT			(64),
		REMOTE_B_OUTPUT			(64),
		TALKBACK				(1),
		/** Left then right. */
		PAFL_EXTERNAL_INPUT		(2);

		public final int	mSize;

		private eTable(int Size)
		{
			mSize = Size;
		}
	}

	private static final int	FX_INPUTS_PER_UNIT	= 4;

	private final iLiveManager<?>					mLiveManager;
	private final cStageBoxDiscoveryObject			mStageBox;
	private final cChannelMapperDiscoveryManager	mManager;
	private final boolean							mMaster;
	/**
	 * Every entry starts as MUTED_AUDIO_SOURCE and is never set to null. Get, Find and SetSources
	 * call equals on entries without a null check.
	 */
	private final cAudioSource[][]					mTables			= new cAudioSource[eTable.values().length][];
	private final EventListenerList[]				mListenerLists	= new EventListenerList[eTable.values().length];
	private final EventListenerList					mVisibleFXListenerList	= new EventListenerList();
	/**
	 * The index of the table whose answer is awaited during the initial enquiry.
	 */
	private int										mEnquiry;
	/**
	 * Set once the last table has been answered and never cleared.
	 */
	private volatile boolean						mInitialEnquiryComplete;

	/**
	 * @param Master true for the master mix rack's mapper, which tells the live manager when it
	 *            has the routing
	 */
	public cChannelMapperDiscovery(iLiveManager<?> LiveManager, cChannelMapperDiscoveryManager Manager, cStageBoxDiscoveryObject StageBox, String ObjectName, boolean Master)
	{
		super(LiveManager.GetAHNet(), ObjectName, 1, false, LiveManager.GetTraceManager());
		mLiveManager = LiveManager;
		mManager = Manager;
		mStageBox = StageBox;
		mMaster = Master;
		for (eTable Table : eTable.values())
		{
			mTables[Table.ordinal()] = new cAudioSource[Table.mSize];
			Arrays.fill(mTables[Table.ordinal()], cAudioSource.MUTED_AUDIO_SOURCE);
			mListenerLists[Table.ordinal()] = new EventListenerList();
		}
		// Only table 0 is asked here. Each answer asks the next table, so at most one enquiry is
		// outstanding.
		AskTable(0);
	}

	public cStageBoxDiscoveryObject GetStageBoxDiscoveryObject()
	{
		return mStageBox;
	}

	// The mix rack's answers //////////////////////////////////////////////////////////////////

	private void AskTable(int Table)
	{
		cAHNetMessage Message = new cAHNetMessage(0, mTraceManager);
		Message.mConnectionId = mStageBox.mBoxIdentificationConnId;
		Message.mDestination = mStageBox.mBoxIdentificationHandle;
		Message.mSource = mHandle;
		// The method is ROUTING plus the table's position, so the order of eTable must match the
		// mix rack's routing methods. Reordering eTable changes what is asked and linked.
		Message.mMethod = cDRIdBaseMess.ROUTING + Table;
		mAHNet.GetSyscall().SyscallSendMessage(Message);
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		int Method = Message.mMethod;
		// Any OK or FAIL reply is taken as the answer to the table at mEnquiry. This relies on
		// only one enquiry being outstanding at a time.
		if (Method == cDiscoveryObjectBase.REPLY_OK || Method == cDiscoveryObjectBase.REPLY_FAIL)
		{
			TableAnswered(Method == cDiscoveryObjectBase.REPLY_OK ? Message : null);
		}
		else if (Method >= cDRIdBaseMess.ROUTING && Method < cDRIdBaseMess.ROUTING + mTables.length)
		{
			// Link updates arrive as ROUTING + table. Unlike answers to the initial enquiry, they
			// also tell the listeners.
			StoreTable(Method - cDRIdBaseMess.ROUTING, Message);
			TableChanged(Method - cDRIdBaseMess.ROUTING);
		}
		else
		{
			super.EntrypointMessage(Message);
		}
	}

	/**
	 * An enquiry has been answered; a table the mix rack has none of stays muted.
	 */
	private synchronized void TableAnswered(cAHNetMessage Message)
	{
		// Replies after the initial run are ignored. mEnquiry then equals mTables.length, and
		// storing by it would index past the tables.
		if (mInitialEnquiryComplete)
		{
			return;
		}
		if (Message != null)
		{
			// Answers to the initial enquiry are stored without telling listeners. Only links and
			// local changes fire change events.
			StoreTable(mEnquiry, Message);
		}
		mEnquiry++;
		if (mEnquiry < mTables.length)
		{
			AskTable(mEnquiry);
			return;
		}
		// A link is added for every table only after the last answer, so linked updates never
		// arrive in the middle of the enquiry.
		mInitialEnquiryComplete = true;
		for (int Table = 0; Table < mTables.length; Table++)
		{
			cParameterLinkingCommand Command = new cParameterLinkingCommand();
			Command.mSourcePath = mStageBox.GetHostName() + mStageBox.GetIdentificationName();
			Command.mSourceParameter = cDRIdBaseMess.ROUTING + Table;
			Command.mDestinationPath = mObjectName;
			Command.mDestinationParameter = cDRIdBaseMess.ROUTING + Table;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, false);
		}
		if (mMaster)
		{
			// The live manager is told on the Swing thread, never on the network thread.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					mLiveManager.MasterChannelMapperDiscoveryInitialEnquiryComplete();
				}
			});
		}
	}

	private synchronized void StoreTable(int Table, cAHNetMessage Message)
	{
		cAudioSource[] Sources = mTables[Table];
		cAudioSource.eSourceType[] Types = cAudioSource.eSourceType.values();
		// The layout is a UWORD count, then three bytes an entry: a UBYTE type and a UWORD number.
		// Entry 2 sits at offsets 8 and 9. The count is capped at the table size, and entries past
		// the count keep their old sources.
		int Count = Math.min(Message.GetDataBufferUWORD(0), Sources.length);
		for (int i = 0; i < Count; i++)
		{
			int Type = Message.GetDataBufferUBYTE(2 + 3 * i);
			// A type beyond the known source types stores a muted entry.
			Sources[i] = Type < Types.length ? new cAudioSource(Types[Type], Message.GetDataBufferUWORD(3 + 3 * i)) : cAudioSource.MUTED_AUDIO_SOURCE;
		}
	}

	/**
	 * Tells the listeners of Table that it has changed.
	 */
	private void TableChanged(int Table)
	{
		ChangeEvent Event = new ChangeEvent(this);
		// Listeners are called later on the Swing thread, but the manager is told at once on the
		// calling thread.
		cUtilityMethods.InvokeLaterFireChangeEvent(mListenerLists[Table], Event);
		if (Table == eTable.FX_INPUT.ordinal() || Table == eTable.FX_RETURN.ordinal())
		{
			cUtilityMethods.InvokeLaterFireChangeEvent(mVisibleFXListenerList, Event);
		}
		mManager.MapperTableChanged(eTable.values()[Table]);
	}

	// Changes sent to the mix rack ////////////////////////////////////////////////////////////

	/**
	 * Sets Sources[i] for each entry i of Table that Sources has (null entries stay), then sends
	 * the table to the mix rack.
	 */
	private void SetSources(eTable Table, int First, cAudioSource... Sources)
	{
		// The table is updated and the message built under the lock, so the message is one
		// consistent snapshot. Sending and telling listeners happen outside the lock.
		cAudioSource[] Entries = mTables[Table.ordinal()];
		cAHNetMessage Message;
		synchronized (this)
		{
			boolean Changed = false;
			for (int i = 0; i < Sources.length; i++)
			{
				int Entry = First + i;
				// Null entries and entries outside the table are skipped silently.
				if (Sources[i] == null || Entry < 0 || Entry >= Entries.length)
				{
					continue;
				}
				Changed |= !Entries[Entry].equals(Sources[i]);
				Entries[Entry] = Sources[i];
			}
			// Nothing is sent and no one is told when no entry changed.
			if (!Changed)
			{
				return;
			}
			// The whole table is always sent, not just the changed entries. A 64 entry table takes
			// 2 + 3 * 64 = 194 bytes.
			Message = new cAHNetMessage(2 + 3 * Entries.length, mTraceManager);
			Message.SetDataBufferWORD(Entries.length, 0);
			for (int i = 0; i < Entries.length; i++)
			{
				Message.SetDataBufferBYTE(Entries[i].mType.ordinal(), 2 + 3 * i);
				Message.SetDataBufferWORD(Entries[i].mNumber, 3 + 3 * i);
			}
		}
		mStageBox.SendToUnit(cDRIdBaseMess.ROUTING + Table.ordinal(), Message);
		TableChanged(Table.ordinal());
	}

	private synchronized cAudioSource Get(eTable Table, int Entry)
	{
		cAudioSource[] Entries = mTables[Table.ordinal()];
		return (Entry >= 0 && Entry < Entries.length) ? Entries[Entry] : cAudioSource.MUTED_AUDIO_SOURCE;
	}

	/** @return the entries of Table fed by Source */
	private synchronized Vector<Integer> Find(eTable Table, cAudioSource Source)
	{
		Vector<Integer> Found = new Vector<Integer>();
		cAudioSource[] Entries = mTables[Table.ordinal()];
		for (int i = 0; i < Entries.length; i++)
		{
			if (Entries[i].equals(Source))
			{
				Found.add(i);
			}
		}
		return Found;
	}

	// Sources /////////////////////////////////////////////////////////////////////////////////

	public cAudioSource GetInputChannelSource(int ChannelInBox)
	{
		return Get(eTable.INPUT_CHANNEL, ChannelInBox);
	}

	public void SetInputChannelSource(int ChannelInBox, cAudioSource Source)
	{
		SetSources(eTable.INPUT_CHANNEL, ChannelInBox, Source);
	}

	/** Sets the source of each input channel whose entry in Sources is not null. */
	public void SetInputChannelSources(cAudioSource[] Sources)
	{
		SetSources(eTable.INPUT_CHANNEL, 0, Sources);
	}

	/**
	 * Feeds input channels First to Last from FirstNumber onwards of SourceType.
	 */
	public void SetRangeInputSources(int First, int Last, cAudioSource.eSourceType SourceType, int FirstNumber)
	{
		// First to Last is inclusive. For example, First 4, Last 7 and FirstNumber 10 feed
		// channels 4 to 7 from sources 10 to 13. With Last of First - 1 nothing is sent, and a
		// smaller Last throws NegativeArraySizeException.
		cAudioSource[] Sources = new cAudioSource[Last - First + 1];
		for (int i = 0; i < Sources.length; i++)
		{
			Sources[i] = new cAudioSource(SourceType, FirstNumber + i);
		}
		SetSources(eTable.INPUT_CHANNEL, First, Sources);
	}

	public cAudioSource GetInputInsertReturnSource(int ChannelInBox)
	{
		return Get(eTable.INPUT_INSERT_RETURN, ChannelInBox);
	}

	public void SetInputInsertReturnSource(int ChannelInBox, cAudioSource Source)
	{
		SetSources(eTable.INPUT_INSERT_RETURN, ChannelInBox, Source);
	}

	public cAudioSource GetMixInsertReturnSource(int MixOutputNumber)
	{
		return Get(eTable.MIX_INSERT_RETURN, MixOutputNumber);
	}

	public void SetMixInsertReturnSource(int MixOutputNumber, cAudioSource Source)
	{
		SetSources(eTable.MIX_INSERT_RETURN, MixOutputNumber, Source);
	}

	public cAudioSource GetExternalInputSource(int MixOutputNumber)
	{
		return Get(eTable.MIX_EXTERNAL_INPUT, MixOutputNumber);
	}

	public void SetMixExternalInputSource(int MixOutputNumber, cAudioSource Source)
	{
		SetSources(eTable.MIX_EXTERNAL_INPUT, MixOutputNumber, Source);
	}

	/** @param FXInput the FX input, from 0 (four a unit) */
	public cAudioSource GetFXSource(int FXInput)
	{
		return Get(eTable.FX_INPUT, FXInput);
	}

	/** @param FXInput the FX input, from 0 (four a unit), as GetFXSource takes it */
	public void SetFXSource(int FXInput, cAudioSource Source)
	{
		SetSources(eTable.FX_INPUT, FXInput, Source);
	}

	/** Mutes the inputs of FX unit FXUnit. */
	public void MuteFXInsert(int FXUnit)
	{
		cAudioSource[] Muted = new cAudioSource[FX_INPUTS_PER_UNIT];
		Arrays.fill(Muted, cAudioSource.MUTED_AUDIO_SOURCE);
		// FX unit n owns entries 4n to 4n + 3, so unit 2 mutes entries 8 to 11.
		SetSources(eTable.FX_INPUT, FXUnit * FX_INPUTS_PER_UNIT, Muted);
	}

	/** @return true when FX unit FXUnit is fed by its own FX send */
	public boolean IsFXSendShort(int FXUnit)
	{
		// Only the unit's first input is checked.
		cAudioSource Source = Get(eTable.FX_INPUT, FXUnit * FX_INPUTS_PER_UNIT);
		return Source.mType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND;
	}

	/** @return true when FX return FXReturn is fed by the FX rack */
	public boolean IsFXReturnShort(int FXReturn)
	{
		return Get(eTable.FX_RETURN, FXReturn).mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS;
	}

	/** @return the mono FX sends (from 0) whose FX units they feed, so that they are shown */
	public Vector<Integer> GetVisibleMonoFXSendChannelsCopy()
	{
		Vector<Integer> Visible = new Vector<Integer>();
		int Mono = mStageBox.GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes;
		for (int FXSend = 0; FXSend < Mono; FXSend++)
		{
			if (IsFXSendShort(FXSend))
			{
				Visible.add(FXSend);
			}
		}
		return Visible;
	}

	/** @return the stereo FX sends (from 0, after the mono ones) whose FX units they feed */
	public Vector<Integer> GetVisibleStereoFXSendChannelsCopy()
	{
		Vector<Integer> Visible = new Vector<Integer>();
		cMixConfigurationSettings.cMixConfigurationData Data = mStageBox.GetMixConfiguration().mMixConfigurationData;
		for (int FXSend = 0; FXSend < Data.mNumberOfFXStereoMixes; FXSend++)
		{
			// Stereo sends are checked as the FX units after the mono ones. With 4 mono mixes,
			// stereo send 1 checks unit 5, entry 20.
			if (IsFXSendShort(Data.mNumberOfFXMonoMixes + FXSend))
			{
				Visible.add(FXSend);
			}
		}
		return Visible;
	}

	/** @return the FX returns fed by the FX rack */
	public Vector<Integer> GetVisibleFXReturnChannelsCopy()
	{
		Vector<Integer> Visible = new Vector<Integer>();
		// All 16 returns are checked, whatever the mix configuration.
		for (int FXReturn = 0; FXReturn < eTable.FX_RETURN.mSize; FXReturn++)
		{
			if (IsFXReturnShort(FXReturn))
			{
				Visible.add(FXReturn);
			}
		}
		return Visible;
	}

	public boolean IsValidVisibleMonoFXSendChannel(int FXSend)
	{
		// Rebuilds the list on every call.
		return GetVisibleMonoFXSendChannelsCopy().contains(FXSend);
	}

	public boolean IsValidVisibleStereoFXSendChannel(int FXSend)
	{
		return GetVisibleStereoFXSendChannelsCopy().contains(FXSend);
	}

	public cAudioSource GetStageBoxOutputSource(int Socket)
	{
		return Get(eTable.STAGEBOX_OUTPUT, Socket);
	}

	public cAudioSource GetSurfaceOutputSource(int Socket)
	{
		return Get(eTable.SURFACE_OUTPUT, Socket);
	}

	public cAudioSource GetRemoteAOutputSource(int Channel)
	{
		return Get(eTable.REMOTE_A_OUTPUT, Channel);
	}

	public cAudioSource GetRemoteBOutputSource(int Channel)
	{
		return Get(eTable.REMOTE_B_OUTPUT, Channel);
	}

	/** Feeds output Outputs.get(i) by source FirstNumber + i of SourceType (all muted for muted). */
	public void SetStageBoxRangeOutputSources(Vector<Integer> Outputs, cAudioSource.eSourceType SourceType, int FirstNumber)
	{
		SetRange(eTable.STAGEBOX_OUTPUT, Outputs, SourceType, FirstNumber);
	}

	public void SetSurfaceRangeOutputSources(Vector<Integer> Outputs, cAudioSource.eSourceType SourceType, int FirstNumber)
	{
		SetRange(eTable.SURFACE_OUTPUT, Outputs, SourceType, FirstNumber);
	}

	public void SetRemoteARangeOutputSources(Vector<Integer> Outputs, cAudioSource.eSourceType SourceType, int FirstNumber)
	{
		SetRange(eTable.REMOTE_A_OUTPUT, Outputs, SourceType, FirstNumber);
	}

	public void SetRemoteBRangeOutputSources(Vector<Integer> Outputs, cAudioSource.eSourceType SourceType, int FirstNumber)
	{
		SetRange(eTable.REMOTE_B_OUTPUT, Outputs, SourceType, FirstNumber);
	}

	private void SetRange(eTable Table, Vector<Integer> Outputs, cAudioSource.eSourceType SourceType, int FirstNumber)
	{
		// Entries not named in Outputs stay null, so SetSources leaves them as they are. An output
		// out of range is skipped but still uses up its number. For example, Outputs {5, 90, 6}
		// with FirstNumber 0 on the 80 stagebox entries feed 5 from 0 and 6 from 2.
		cAudioSource[] Sources = new cAudioSource[Table.mSize];
		for (int i = 0; i < Outputs.size(); i++)
		{
			int Output = Outputs.get(i);
			if (Output >= 0 && Output < Sources.length)
			{
				Sources[Output] = new cAudioSource(SourceType, FirstNumber + i);
			}
		}
		SetSources(Table, 0, Sources);
	}

	/**
	 * @return true when each output Outputs.get(i) at Location is fed by source FirstNumber + i of
	 *         SourceType
	 */
	public boolean CompareRangeOfSources(Vector<Integer> Outputs, cAudioSource.eSourceType SourceType, int FirstNumber, cAudioTarget.eTargetType Location)
	{
		eTable Table = GetOutputTable(Location);
		if (Table == null)
		{
			return false;
		}
		// An empty Outputs gives true. An output out of range reads as muted.
		for (int i = 0; i < Outputs.size(); i++)
		{
			if (!Get(Table, Outputs.get(i)).equals(new cAudioSource(SourceType, FirstNumber + i)))
			{
				return false;
			}
		}
		return true;
	}

	public Vector<Integer> FindAudioSourceInStageBoxOutputs(cAudioSource Source)
	{
		return Find(eTable.STAGEBOX_OUTPUT, Source);
	}

	public Vector<Integer> FindAudioSourceInSurfaceOutputs(cAudioSource Source)
	{
		return Find(eTable.SURFACE_OUTPUT, Source);
	}

	/** @return the option port A channels fed by Source */
	public Vector<Integer> FindAudioSourceInESAOutputs(cAudioSource Source)
	{
		return Find(eTable.REMOTE_A_OUTPUT, Source);
	}

	/** @return the option port B channels fed by Source */
	public Vector<Integer> FindAudioSourceInESBOutputs(cAudioSource Source)
	{
		return Find(eTable.REMOTE_B_OUTPUT, Source);
	}

	public cAudioSource GetTalkbackSource()
	{
		return Get(eTable.TALKBACK, 0);
	}

	public void SetTalkbackSource(cAudioSource Source)
	{
		SetSources(eTable.TALKBACK, 0, Source);
	}

	public cAudioSource GetLeftPAFLExternalInputSource()
	{
		return Get(eTable.PAFL_EXTERNAL_INPUT, 0);
	}

	public cAudioSource GetRightPAFLExternalInputSource()
	{
		return Get(eTable.PAFL_EXTERNAL_INPUT, 1);
	}

	public void SetPAFLExternalInputSource(cAudioSource Left, cAudioSource Right)
	{
		SetSources(eTable.PAFL_EXTERNAL_INPUT, 0, Left, Right);
	}

	// Insert sends ////////////////////////////////////////////////////////////////////////////

	private static eTable GetOutputTable(cAudioTarget.eTargetType Location)
	{
		switch (Location)
		{
			case TARGET_LOCATION_STAGEBOX:	return eTable.STAGEBOX_OUTPUT;
			case TARGET_LOCATION_SURFACE:	return eTable.SURFACE_OUTPUT;
			case TARGET_LOCATION_REMOTE_A:	return eTable.REMOTE_A_OUTPUT;
			case TARGET_LOCATION_REMOTE_B:	return eTable.REMOTE_B_OUTPUT;
			case TARGET_RACK_FX:			return eTable.FX_INPUT;
			default:						return null;
		}
	}

	/**
	 * The order sets which target GetInsertSendTarget reports when an insert send feeds more than
	 * one place.
	 */
	private static final cAudioTarget.eTargetType[]	OUTPUT_LOCATIONS	= { cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX,
			cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE, cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_A,
			cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_B, cAudioTarget.eTargetType.TARGET_RACK_FX };

	/**
	 * Sends InsertSend to Location (an output, option port channel or FX input) instead of
	 * wherever it went before.
	 */
	public void SetInsertSend(cAudioSource InsertSend, cAudioTarget Location)
	{
		// Removing first leaves the insert send feeding one place. Each muted entry costs a
		// whole-table send of its own.
		RemoveAllInsertFromChannel(InsertSend);
		eTable Table = GetOutputTable(Location.mType);
		if (Table != null)
		{
			// For a location that is not an output, the send stays removed everywhere and is not
			// set anywhere.
			SetSources(Table, Location.mNumber, InsertSend);
		}
	}

	/** Mutes every output and FX input fed by InsertSend. */
	public void RemoveAllInsertFromChannel(cAudioSource InsertSend)
	{
		for (cAudioTarget.eTargetType Location : OUTPUT_LOCATIONS)
		{
			eTable Table = GetOutputTable(Location);
			for (int Entry : Find(Table, InsertSend))
			{
				SetSources(Table, Entry, cAudioSource.MUTED_AUDIO_SOURCE);
			}
		}
	}

	/**
	 * @param ChannelNumber the channel's number within its type (a stereo channel counts two)
	 * @return where the channel's insert send goes, INVALID_TARGET when nowhere
	 */
	public cAudioTarget GetInsertSendTarget(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber)
	{
		cAudioSource.eSourceType SendType = GetInsertSendType(ChannelStripType);
		if (SendType == null)
		{
			return cAudioTarget.INVALID_TARGET;
		}
		cAudioSource InsertSend = new cAudioSource(SendType, ChannelNumber);
		for (cAudioTarget.eTargetType Location : OUTPUT_LOCATIONS)
		{
			Vector<Integer> Found = Find(GetOutputTable(Location), InsertSend);
			if (!Found.isEmpty())
			{
				// Only the first place found is reported.
				return new cAudioTarget(Location, Found.get(0));
			}
		}
		return cAudioTarget.INVALID_TARGET;
	}

	private static cAudioSource.eSourceType GetInsertSendType(cMixConfigurationSettings.eChannelStripType ChannelStripType)
	{
		for (cAudioSource.eSourceType Type : cAudioSource.eSourceType.values())
		{
			// The first insert send type of the strip type wins; null when the strip type has
			// none.
			if (Type.IsInsertSend() && Type.GetChannelStripType() == ChannelStripType)
			{
				return Type;
			}
		}
		return null;
	}

	/**
	 * @return true when InsertSend belongs to a channel the mix configuration has
	 */
	public boolean IsSourceAvailable(cAudioSource InsertSend)
	{
		cMixConfigurationSettings.eChannelStripType StripType = InsertSend.mType.GetChannelStripType();
		if (StripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
		{
			// Input channels are counted across all mix racks: the number of racks times
			// NUMBER_OF_INPUT_CHANNELS.
			return InsertSend.mNumber < mLiveManager.GetArrayListStageBoxDiscoveryObjects().size() * cStageBoxDiscoveryObject.NUMBER_OF_INPUT_CHANNELS;
		}
		if (StripType == cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL)
		{
			return false;
		}
		int Channels = mStageBox.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(StripType);
		// A stereo strip takes two numbers, so 8 stereo strips allow numbers 0 to 15.
		return InsertSend.mNumber < (StripType.IsStereoMixesChannelType() ? 2 * Channels : Channels);
	}

	// Usages //////////////////////////////////////////////////////////////////////////////////

	/** @return the insert returns fed by Source */
	public Vector<cAudioTarget> GetInsertReturnUsages(cAudioSource Source)
	{
		Vector<cAudioTarget> Usages = new Vector<cAudioTarget>();
		for (int Channel : Find(eTable.INPUT_INSERT_RETURN, Source))
		{
			Usages.add(new cAudioTarget(cAudioTarget.eTargetType.INPUT_INSERT_RETURNS, Channel));
		}
		for (int MixOutput : Find(eTable.MIX_INSERT_RETURN, Source))
		{
			cAudioTarget Target = GetMixTarget(MixOutput, true);
			if (Target != null)
			{
				Usages.add(Target);
			}
		}
		return Usages;
	}

	/**
	 * @param IncludePairedXLR true to count the insert returns fed by the other socket of Source's
	 *            pair too
	 */
	public Vector<cAudioTarget> GetInsertReturnUsages(cAudioSource Source, boolean IncludePairedXLR)
	{
		Vector<cAudioTarget> Usages = GetInsertReturnUsages(Source);
		if (IncludePairedXLR && Source.mType.IsPhysicalInput())
		{
			Usages.addAll(GetPairedXLRInsertUsages(Source));
		}
		return Usages;
	}

	/** @return the insert returns fed by the other socket of Source's pair of sockets */
	public Vector<cAudioTarget> GetPairedXLRInsertUsages(cAudioSource Source)
	{
		// XOR 1 pairs sockets 0/1, 2/3 and so on. Socket 5's partner is 4.
		return GetInsertReturnUsages(new cAudioSource(Source.mType, Source.mNumber ^ 1));
	}

	/** @return everything fed by the input Source: channels, insert returns, external inputs */
	public Vector<cAudioTarget> GetUsagesOfInputPort(cAudioSource Source)
	{
		Vector<cAudioTarget> Usages = new Vector<cAudioTarget>();
		for (int Channel : Find(eTable.INPUT_CHANNEL, Source))
		{
			Usages.add(new cAudioTarget(cAudioTarget.eTargetType.INPUT_CHANNEL_TARGET, Channel));
		}
		Usages.addAll(GetInsertReturnUsages(Source));
		for (int MixOutput : Find(eTable.MIX_EXTERNAL_INPUT, Source))
		{
			cAudioTarget Target = GetMixTarget(MixOutput, false);
			if (Target != null)
			{
				Usages.add(Target);
			}
		}
		if (GetTalkbackSource().equals(Source))
		{
			Usages.add(new cAudioTarget(cAudioTarget.eTargetType.TALKBACK, 0));
		}
		// A single PAFL target is added, even when both sides are fed by Source.
		if (GetLeftPAFLExternalInputSource().equals(Source) || GetRightPAFLExternalInputSource().equals(Source))
		{
			Usages.add(new cAudioTarget(cAudioTarget.eTargetType.PAFL, 0));
		}
		return Usages;
	}

	/**
	 * @return the insert return (or external input) target of mix output MixOutput, by the mix
	 *         configuration; null for a mix with neither
	 */
	private cAudioTarget GetMixTarget(int MixOutput, boolean InsertReturn)
	{
		cMixConfigurationSettings MixConfiguration = mStageBox.GetMixConfiguration();
		// Mix outputs beyond those the configuration has are left out.
		if (MixOutput >= MixConfiguration.GetNumberOfActualMixOutputChannels())
		{
			return null;
		}
		cMixConfigurationSettings.eChannelStripType StripType = MixConfiguration.GetChannelStripTypeFromMixOutputNumber(MixOutput);
		int Number = MixConfiguration.GetChannelStripTypeNumberFromMixOutputNumber(MixOutput);
		for (cAudioTarget.eTargetType Type : cAudioTarget.eTargetType.values())
		{
			// INPUT_INSERT_RETURNS is excluded so that a mix output never maps to an input
			// channel's insert return. The first matching type wins.
			if ((InsertReturn ? Type.IsInsertReturnType() : Type.IsMixType()) && Type != cAudioTarget.eTargetType.INPUT_INSERT_RETURNS
					&& Type.GetChannelStripType() == StripType)
			{
				return new cAudioTarget(Type, Number);
			}
		}
		return null;
	}

	// EtherSound port A ///////////////////////////////////////////////////////////////////////

	/** Makes the mix rack's port A face its master (upstream). */
	public void SetAUpstream()
	{
		SetADirection(0);
	}

	/** Makes the mix rack's port A face away from its master (downstream). */
	public void SetADownstream()
	{
		SetADirection(1);
	}

	private void SetADirection(int Direction)
	{
		cAHNetMessage Message = new cAHNetMessage(1, mTraceManager);
		Message.SetDataBufferBYTE(Direction, 0);
		mStageBox.SendToUnit(cDRIdBaseMess.ESA_DIRECTION, Message);
	}

	/** Sets the mix rack's port A back to its defaults. */
	public void SetESADefaults()
	{
		mStageBox.SetESADefaults();
	}

	// Listeners ///////////////////////////////////////////////////////////////////////////////

	void AddListener(eTable Table, ChangeListener Listener)
	{
		// A package-private way in for the tables without public listener methods.
		mListenerLists[Table.ordinal()].add(ChangeListener.class, Listener);
	}

	void RemoveListener(eTable Table, ChangeListener Listener)
	{
		mListenerLists[Table.ordinal()].remove(ChangeListener.class, Listener);
	}

	public void AddInputInsertReturnSourceChangeListener(ChangeListener Listener)
	{
		AddListener(eTable.INPUT_INSERT_RETURN, Listener);
	}

	public void RemoveInputInsertReturnSourceChangeListener(ChangeListener Listener)
	{
		RemoveListener(eTable.INPUT_INSERT_RETURN, Listener);
	}

	public void AddMixInsertReturnSourceChangeListener(ChangeListener Listener)
	{
		AddListener(eTable.MIX_INSERT_RETURN, Listener);
	}

	public void RemoveMixInsertReturnSourceChangeListener(ChangeListener Listener)
	{
		RemoveListener(eTable.MIX_INSERT_RETURN, Listener);
	}

	/** Told when an FX unit's inputs change. */
	public void AddFXSourceChangeListener(ChangeListener Listener)
	{
		AddListener(eTable.FX_INPUT, Listener);
	}

	public void RemoveFXSourceChangeListener(ChangeListener Listener)
	{
		RemoveListener(eTable.FX_INPUT, Listener);
	}

	/** Told when an FX unit's inputs or the FX returns change. */
	public void AddFXTargetChangeListener(ChangeListener Listener)
	{
		// This adds to the same list as AddVisibleFXChangeListener. A listener added by both is
		// told once for each add.
		mVisibleFXListenerList.add(ChangeListener.class, Listener);
	}

	public void RemoveFXTargetChangeListener(ChangeListener Listener)
	{
		mVisibleFXListenerList.remove(ChangeListener.class, Listener);
	}

	/** Told when the FX channels shown may have changed: an FX unit's inputs or the FX returns. */
	public void AddVisibleFXChangeListener(ChangeListener Listener)
	{
		mVisibleFXListenerList.add(ChangeListener.class, Listener);
	}

	public void RemoveVisibleFXChangeListener(ChangeListener Listener)
	{
		mVisibleFXListenerList.remove(ChangeListener.class, Listener);
	}

	public void AddPAFLExternalInputSourceChangeListener(ChangeListener Listener)
	{
		AddListener(eTable.PAFL_EXTERNAL_INPUT, Listener);
	}

	public void RemovePAFLExternalInputSourceChangeListener(ChangeListener Listener)
	{
		RemoveListener(eTable.PAFL_EXTERNAL_INPUT, Listener);
	}

	public void AddTalkbackSourceChangeListener(ChangeListener Listener)
	{
		AddListener(eTable.TALKBACK, Listener);
	}

	public void RemoveTalkbackSourceChangeListener(ChangeListener Listener)
	{
		RemoveListener(eTable.TALKBACK, Listener);
	}
}
