package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * A mix rack's preamp options, mirrored from the unit's preamp option manager: whether the trim of
 * each of its input channels' preamps is set at the surface. The unit's parameter UNIT_OPTIONS
 * holds one BYTE an input channel and is linked both ways to this object's method OPTIONS; the
 * editor's switches take one channel's option, a BYTE, on parameter CHANNEL_OPTION + channel.
 */
public class cPreAmpOptionManager extends cNetObject
{
	public static final int	NUMBER_OF_INPUT_CHANNELS	= 64;
	/** Parameter of the unit's preamp option manager holding every channel's option. */
	public static final int	UNIT_OPTIONS				= 0x8000;
	/** Method that receives (and parameter that sends) every channel's option. */
	public static final int	OPTIONS						= 0x4000;
	/** First of the parameters (and methods) carrying one input channel's option. */
	public static final int	CHANNEL_OPTION				= 0x8000;

	private final boolean[]	mTrimOnSurface	= new boolean[NUMBER_OF_INPUT_CHANNELS];

	/**
	 * @param UnitObjectPath the unit's preamp option manager, "host/Object Name"
	 */
	public cPreAmpOptionManager(cAHNet AHNet, String ObjectName, String UnitObjectPath, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 1, false, TraceManager);

		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		Command.mSourcePath = UnitObjectPath;
		Command.mSourceParameter = UNIT_OPTIONS;
		Command.mDestinationPath = ObjectName;
		Command.mDestinationParameter = OPTIONS;
		Command.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, true);
	}

	/** @param InputChannel the channel within the mix rack, from 0 */
	public synchronized boolean GetInputPreAmpTrimOnSurface(int InputChannel)
	{
		// A channel outside 0..63 reads as false rather than throwing.
		return InputChannel >= 0 && InputChannel < NUMBER_OF_INPUT_CHANNELS && mTrimOnSurface[InputChannel];
	}

	/** Sets every channel's option, on the unit too. */
	public void SetWholePreAmpState(boolean[] TrimOnSurface)
	{
		cAHNetMessage Message = new cAHNetMessage(NUMBER_OF_INPUT_CHANNELS, mTraceManager);
		boolean[] Changed = new boolean[NUMBER_OF_INPUT_CHANNELS];
		synchronized (this)
		{
			// A shorter array leaves the remaining channels as they were, and entries past 64 are
			// ignored.
			for (int i = 0; i < NUMBER_OF_INPUT_CHANNELS && i < TrimOnSurface.length; i++)
			{
				Changed[i] = mTrimOnSurface[i] != TrimOnSurface[i];
				mTrimOnSurface[i] = TrimOnSurface[i];
			}
			// The unit always gets all 64 channels, taken from the stored state.
			for (int i = 0; i < NUMBER_OF_INPUT_CHANNELS; i++)
			{
				Message.SetDataBufferBYTE(mTrimOnSurface[i] ? 1 : 0, i);
			}
		}
		Message.mMethod = OPTIONS;
		// Messages go out after the lock is released. Changed was taken under the lock, so only
		// switches whose channel really changed are told, each with one byte.
		InformOtherObjects(Message);
		for (int i = 0; i < NUMBER_OF_INPUT_CHANNELS; i++)
		{
			if (Changed[i])
			{
				InformOtherObjects(CHANNEL_OPTION + i, mTrimOnSurface[i] ? 1 : 0, 1);
			}
		}
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		// Methods 0x8000..0x803F are the channel switches. OPTIONS (0x4000) gives a negative
		// channel, so it falls through to the whole-state handling below.
		int Channel = Message.mMethod - CHANNEL_OPTION;
		if (Channel >= 0 && Channel < NUMBER_OF_INPUT_CHANNELS)
		{
			// one channel's option from a switch: the other switches of the channel and the unit follow
			synchronized (this)
			{
				mTrimOnSurface[Channel] = Message.GetDataBufferBOOLEAN(0);
			}
			InformOtherObjects(Message);
			// The channel is already stored, so this finds no change on it and the switch is not
			// told twice. It mainly sends the unit the whole OPTIONS message.
			SetWholePreAmpState(mTrimOnSurface.clone());
			return;
		}
		if (Message.mMethod != OPTIONS)
		{
			super.EntrypointMessage(Message);
			return;
		}
		// At most 64 bytes are read. If the message is shorter, the channels past its end keep
		// their state.
		for (int i = 0; i < NUMBER_OF_INPUT_CHANNELS && i < Message.GetLength(); i++)
		{
			boolean TrimOnSurface = Message.GetDataBufferBOOLEAN(i);
			boolean Changed;
			synchronized (this)
			{
				Changed = mTrimOnSurface[i] != TrimOnSurface;
				mTrimOnSurface[i] = TrimOnSurface;
			}
			if (Changed)
			{
				InformOtherObjects(CHANNEL_OPTION + i, TrimOnSurface ? 1 : 0, 1);
			}
		}
	}

	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		int Channel = SourceMethod - CHANNEL_OPTION;
		if (Channel < 0 || Channel >= NUMBER_OF_INPUT_CHANNELS)
		{
			super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
			return;
		}
		// A newly linked switch gets its channel's current option as one byte.
		SendValue(ConnectionId, DestinationHandle, DestinationMethod, GetInputPreAmpTrimOnSurface(Channel) ? 1 : 0, 1);
	}
}
