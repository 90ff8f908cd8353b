package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * A mix rack's preamp options, mirrored from the unit's preamp option manager: whether the trim of
 * each of its input channels' preamps is set at the surface. The unit's parameter UNIT_OPTIONS
 * holds one BYTE an input channel and is linked both ways to this object's method OPTIONS.
 */
public class cPreAmpOptionManager extends cNetObject
{
	public static final int	NUMBER_OF_INPUT_CHANNELS	= 64;
	/** Parameter of the unit's preamp option manager holding every channel's option. */
	public static final int	UNIT_OPTIONS				= 0x8000;
	/** Method that receives (and parameter that sends) every channel's option. */
	public static final int	OPTIONS						= 0x4000;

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
		return InputChannel >= 0 && InputChannel < NUMBER_OF_INPUT_CHANNELS && mTrimOnSurface[InputChannel];
	}

	/** Sets every channel's option, on the unit too. */
	public void SetWholePreAmpState(boolean[] TrimOnSurface)
	{
		cAHNetMessage Message = new cAHNetMessage(NUMBER_OF_INPUT_CHANNELS, mTraceManager);
		synchronized (this)
		{
			for (int i = 0; i < NUMBER_OF_INPUT_CHANNELS && i < TrimOnSurface.length; i++)
			{
				mTrimOnSurface[i] = TrimOnSurface[i];
			}
			for (int i = 0; i < NUMBER_OF_INPUT_CHANNELS; i++)
			{
				Message.SetDataBufferBYTE(mTrimOnSurface[i] ? 1 : 0, i);
			}
		}
		Message.mMethod = OPTIONS;
		InformOtherObjects(Message);
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		if (Message.mMethod != OPTIONS)
		{
			super.EntrypointMessage(Message);
			return;
		}
		synchronized (this)
		{
			for (int i = 0; i < NUMBER_OF_INPUT_CHANNELS && i < Message.GetLength(); i++)
			{
				mTrimOnSurface[i] = Message.GetDataBufferBOOLEAN(i);
			}
		}
	}
}
