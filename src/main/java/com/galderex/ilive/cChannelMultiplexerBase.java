package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cMixConfigurationSettings.cMixConfigurationData;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cSlaveStatusChangeEvent.eSlaveStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntUnaryOperator;

/**
 * A channel multiplexer: a net object that holds all the mix values of one channel strip (its own
 * level, on, mute and image controls, and the sends that feed it or that it feeds) so that its strip
 * can show at once whichever mix the user selects. Its parameters from 0x8000 on are the channel's
 * values in runs (blocks), one parameter per send; the values the channel owns are linked both ways
 * to the channel's object in the mix rack, and the sends owned by another channel are linked both
 * ways to that channel's multiplexer, so each value lives in one place in the mixer. A value
 * received is stored, passed on to the other linked objects and handed to a hook that the strip
 * multiplexer overrides to update the strip.
 */
public abstract class cChannelMultiplexerBase extends cNetObject
{
	protected static final int	NUMBER_OF_DCAS			= 16;
	protected static final int	NUMBER_OF_INPUTS		= 128;
	protected static final int	NUMBER_OF_FX_RETURNS	= 8;
	/**
	 * The parameters every channel has at the start, as its mixer object has them: level, on,
	 * mute, muted by DCA, image controls (pan), PAFL.
	 */
	public static final int		MAIN_GAIN				= 0x8000;
	public static final int		MAIN_ON					= 0x8001;
	public static final int		MAIN_MUTE				= 0x8002;
	public static final int		MUTED_BY_DCA			= 0x8003;
	public static final int		IMAGE_CONTROL_1			= 0x8004;
	public static final int		IMAGE_CONTROL_2			= 0x8005;
	protected static final int	PAFL					= 0x8006;

	protected int				mMainGainLevel;
	protected boolean			mMainOnSwitch;
	protected boolean			mMainMute;
	protected boolean			mMutedByDCA;
	protected int				mImageControl1;
	protected int				mImageControl2;
	protected boolean			mPAFLOn;
	/**
	 * One flag per DCA.
	 */
	protected boolean[]			mDCAOn					= new boolean[NUMBER_OF_DCAS];

	/**
	 * Searched in the order added, and the first run that holds a parameter wins, so runs must not
	 * overlap.
	 */
	private final List<cBlock>	mBlocks					= new ArrayList<cBlock>();
	/** The links made by the last CreateAssignments, so that they can be taken away again. */
	private final List<cParameterLinkingCommand> mAssignments = new ArrayList<cParameterLinkingCommand>();
	/** The controller of the send source of an aux or FX mix; null for a channel that has none. */
	private final cSendSourceController mSendSourceController;

	protected cChannelMultiplexerBase(cAHNet AHNet, String ObjectName, eChannelStripType ChannelStripType, int NumberOfParameters, boolean Ticked, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, NumberOfParameters, Ticked, TraceManager);
		// Only aux and FX mixes get a send source controller. For every other type this stays
		// null.
		mSendSourceController = eChannelStripType.AUX_FX_TYPES.contains(ChannelStripType)
				? new cSendSourceController(mAHNet, GetObjectName() + " Send Source", mTraceManager) : null;
		// The seven fixed parameters come first; subclasses add their runs after the constructor.
		// Each setter stores the value before calling its hook, so a hook sees the new field.
		AddBlock(MAIN_GAIN, 1, false, Index -> mMainGainLevel, (Index, Value) -> { mMainGainLevel = Value; NewRemoteMainGainLevel(Value); });
		// Any nonzero value received counts as on.
		AddBlock(MAIN_ON, 1, true, Index -> Flag(mMainOnSwitch), (Index, Value) -> { mMainOnSwitch = Value != 0; NewRemoteMainOn(Value != 0); });
		AddBlock(MAIN_MUTE, 1, true, Index -> Flag(mMainMute), (Index, Value) -> { mMainMute = Value != 0; NewRemoteMainMute(Value != 0); });
		AddBlock(MUTED_BY_DCA, 1, true, Index -> Flag(mMutedByDCA), (Index, Value) -> { mMutedByDCA = Value != 0; NewRemoteMutedByDCA(Value != 0); });
		AddBlock(IMAGE_CONTROL_1, 1, false, Index -> mImageControl1, (Index, Value) -> { mImageControl1 = Value; NewRemoteImageControl1(Value); });
		AddBlock(IMAGE_CONTROL_2, 1, false, Index -> mImageControl2, (Index, Value) -> { mImageControl2 = Value; NewRemoteImageControl2(Value); });
		AddBlock(PAFL, 1, true, Index -> Flag(mPAFLOn), (Index, Value) -> { mPAFLOn = Value != 0; NewRemotePAFLState(Value != 0); });
	}

	/** The controller of the send source of an aux or FX mix; null for a channel that has none. */
	public cSendSourceController GetSendSourceController()
	{
		return mSendSourceController;
	}

	/** Switches on (or off) every assignment to this mix. */
	public abstract void SetAllAssign(boolean On);

	/** Takes every send to this mix pre (or post) fader. */
	public abstract void SetAllPre(boolean Pre);

	/** Relinks the multiplexer for a new mix configuration. */
	public abstract void MixConfigChanged(cMixConfigurationData OldData, cMixConfigurationData NewData);

	/** Relinks the multiplexer when the mix rack StageBox comes or goes. */
	public abstract void StageboxHotplug(cStageBoxDiscoveryObject StageBox, eSlaveStatus Status, cMixConfigurationData MixConfigurationData);

	@Override
	public void Destruct()
	{
		// Null for channels that are not aux or FX.
		if (mSendSourceController != null)
		{
			mSendSourceController.Destruct();
		}
		// The links are only forgotten here. No removal is queued, unlike in RemoveAssignments.
		mAssignments.clear();
		super.Destruct();
	}

	/**
	 * The hooks do nothing here and run after the value is stored.
	 */
	protected void NewRemoteMainGainLevel(int Level)
	{
	}

	protected void NewRemoteMainOn(boolean On)
	{
	}

	protected void NewRemoteMainMute(boolean Mute)
	{
	}

	protected void NewRemoteMutedByDCA(boolean Muted)
	{
	}

	protected void NewRemoteImageControl1(int Level)
	{
	}

	protected void NewRemoteImageControl2(int Level)
	{
	}

	protected void NewRemotePAFLState(boolean On)
	{
	}

	/** Sets a value in the given place of an array and hands it to a hook. */
	protected interface iSetter
	{
		/**
		 * Index is the place within the run, from 0, not the parameter number.
		 */
		public void Set(int Index, int Value);
	}

	/**
	 * Adds a run of Count parameters from First on: Get gives the value of one (a flag as 0 or 1),
	 * Set stores a value received and hands it to its hook.
	 * @param Flag whether the values are flags (BYTE) rather than levels (WORD)
	 */
	protected void AddBlock(int First, int Count, boolean Flag, IntUnaryOperator Get, iSetter Set)
	{
		mBlocks.add(new cBlock(First, Count, Flag, Get, Set));
	}

	protected static int Flag(boolean Value)
	{
		return Value ? 1 : 0;
	}

	private cBlock FindBlock(int Parameter)
	{
		for (cBlock Block : mBlocks)
		{
			// A run from 0x8010 of 16 holds 0x8010 to 0x801F.
			if (Parameter >= Block.mFirst && Parameter < Block.mFirst + Block.mCount)
			{
				return Block;
			}
		}
		// Null for a parameter outside every run.
		return null;
	}

	/**
	 * Links (and remembers) the parameter SourceParameter of the object SourcePath, both ways, to
	 * OwnParameter of this multiplexer, syncing this multiplexer to it.
	 */
	protected void Link(String SourcePath, int SourceParameter, int OwnParameter)
	{
		Link(SourcePath, SourceParameter, GetObjectName(), OwnParameter);
	}

	/**
	 * Links (and remembers) the parameter SourceParameter of the object SourcePath, both ways, to
	 * DestinationParameter of the object DestinationPath, syncing the destination to the source.
	 */
	protected void Link(String SourcePath, int SourceParameter, String DestinationPath, int DestinationParameter)
	{
		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		Command.mSourcePath = SourcePath;
		Command.mSourceParameter = SourceParameter;
		Command.mDestinationPath = DestinationPath;
		Command.mDestinationParameter = DestinationParameter;
		Command.mSyncToSource = 0xFF;
		// Remembered before it is queued, so that RemoveAssignments can send the same command back
		// as a removal.
		mAssignments.add(Command);
		mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, true);
	}

	/** The name of the multiplexer of the mix (or FX send or return) Number of the type Type. */
	static String GetMultiplexerName(cMixConfigurationSettings.eChannelStripType Type, int Number)
	{
		switch (Type)
		{
			case MONO_FX_CHANNEL:
				// These names must match the names the multiplexers register under, or Link
				// reaches no object.
				return String.format("Mono FX Send %02d Multiplexer", Number);
			case STEREO_FX_CHANNEL:
				return String.format("Stereo FX Send %02d Multiplexer", Number);
			case FX_RETURN_CHANNEL:
				return String.format("FX Return %02d Multiplexer", Number);
			default:
				return String.format("%s %02d Channel Multiplexer", Type, Number);
		}
	}

	/** The name of the multiplexer of input Input (from 0). */
	static String GetInputMultiplexerName(int Input)
	{
		return String.format("Input Channel %02d Multiplexer", Input);
	}

	/** Links Count parameters from First on, both ways, to the same parameters of the mix rack object MixerPath. */
	protected void LinkToMixer(String MixerPath, int First, int Count)
	{
		// With First 0x8000 and Count 7, parameters 0x8000 to 0x8006 are each linked to the same
		// number.
		for (int Parameter = First; Parameter < First + Count; Parameter++)
		{
			Link(MixerPath, Parameter, Parameter);
		}
	}

	/** Takes away the links made since the last call. */
	protected void RemoveAssignments()
	{
		for (cParameterLinkingCommand Command : mAssignments)
		{
			// The command that made the link is reused with mRemoveLink set, so the removal names
			// the same ends.
			Command.mRemoveLink = 1;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, true);
		}
		// Cleared only after every removal is queued.
		mAssignments.clear();
	}

	/**
	 * Sets Parameter to Value from the editor (not the network thread): it is stored, handed to its
	 * hook and sent to the linked objects.
	 */
	protected void SetFromEditor(int Parameter, int Value)
	{
		cBlock Block = FindBlock(Parameter);
		// One data byte for a flag, two for a level.
		cAHNetMessage Message = new cAHNetMessage(Block.mFlag ? 1 : 2, mTraceManager);
		Message.mConnectionId = 0xFFFF;
		Message.mDestination = 0xFFFF;
		Message.mMethod = Parameter;
		if (Block.mFlag)
		{
			Message.SetDataBufferBOOLEAN(Value != 0, 0);
		}
		else
		{
			Message.SetDataBufferWORD(Value, 0);
		}
		// The registry router's poll lock is held while the value is stored and passed on. The
		// same lock is used when messages from the network are polled, and the finally block
		// releases it even if a hook throws.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			Block.mSet.Set(Parameter - Block.mFirst, Value);
			InformOtherObjects(Message);
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		cBlock Block = FindBlock(Message.mMethod);
		if (Block == null)
		{
			super.EntrypointMessage(Message);
			return;
		}
		// A flag arrives as 0 or 1; a level arrives as an unsigned word from 0 to 65535.
		int Value = Block.mFlag ? Flag(Message.GetDataBufferBOOLEAN(0)) : Message.GetDataBufferUWORD(0);
		// Passed on before it is stored, so the linked objects get it even if the hook throws.
		InformOtherObjects(Message);
		Block.mSet.Set(Message.mMethod - Block.mFirst, Value);
	}

	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		cBlock Block = FindBlock(SourceMethod);
		if (Block == null)
		{
			super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
			return;
		}
		// A newly connected object gets this multiplexer's current value for that parameter.
		int Value = Block.mGet.applyAsInt(SourceMethod - Block.mFirst);
		mMessage.mConnectionId = ConnectionId;
		mMessage.mDestination = DestinationHandle;
		mMessage.mMethod = DestinationMethod;
		if (Block.mFlag)
		{
			// The length is set on every send because mMessage is reused, and its last send may
			// have been the other size.
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(Value != 0, 0);
		}
		else
		{
			mMessage.SetLength(2);
			mMessage.SetDataBufferWORD(Value, 0);
		}
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);
	}

	/** A run of parameters, one per send. */
	private static final class cBlock
	{
		final int				mFirst;
		final int				mCount;
		final boolean			mFlag;
		final IntUnaryOperator	mGet;
		final iSetter			mSet;

		cBlock(int First, int Count, boolean Flag, IntUnaryOperator Get, iSetter Set)
		{
			mFirst = First;
			mCount = Count;
			mFlag = Flag;
			mGet = Get;
			mSet = Set;
		}
	}
}
