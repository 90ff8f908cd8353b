package com.galderex.ilive;

import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultGeneralNumberDocumentContCDrv;

import java.util.List;

/**
 * A number document for picking a source or output channel, shown the way the chosen numbering
 * mode counts: mix rack sockets, inputs (with their stereo pairs), mixes (by type and number), or
 * channels of a mono or stereo type.
 */
public class cStereoNumberDocumentContCDrv extends cDefaultGeneralNumberDocumentContCDrv
{
	/** How the value is counted and shown. */
	public enum eChannelNumberingMode
	{
		/** The value indexes the mix rack's socket list; shown as the socket number. */
		CHANNEL_NUMBER_STAGEBOX_XLR,
		/** One number per channel, from 1. */
		CHANNEL_NUMBER_MONO_IN_TYPE,
		/** Two values per stereo channel: 1L, 1R, 2L ... */
		CHANNEL_NUMBER_STEREO_IN_TYPE,
		/** An input channel of the mix rack, its stereo pair shown as L and R. */
		CHANNEL_NUMBER_INDIVIDUAL_INPUT,
		/** A mix output, shown as its mix type and number. */
		CHANNEL_NUMBER_INDIVIDUAL_MIX
	}

	/**
	 * Numbering defaults to mono channels counted from 1.
	 */
	private volatile eChannelNumberingMode		mChannelNumberMode	= eChannelNumberingMode.CHANNEL_NUMBER_MONO_IN_TYPE;
	private volatile List<Integer>				mStageboxInputList;
	private volatile cInputConfigurationSettings	mInputConfigurationSettings;
	private volatile cMixConfigurationSettings	mMixConfigurationSettings;
	private volatile int						mSlaveNumber;

	public cStereoNumberDocumentContCDrv(iLiveManager<?> LiveManager, String ObjectName, int Minimum, int Maximum, iTraceManager TraceManager)
	{
		super(LiveManager.GetAHNet(), ObjectName, Minimum, Maximum, TraceManager);
	}

	public void SetChannelNumberMode(eChannelNumberingMode Mode)
	{
		mChannelNumberMode = Mode;
		UpdateModel();
	}

	/** The mix rack's sockets, in the order the value indexes them. */
	public void SetStageboxInputList(List<Integer> StageboxInputList)
	{
		mStageboxInputList = StageboxInputList;
		UpdateModel();
	}

	/** The input stereo pairs, for the inputs numbering. */
	public void SetInputConfigurationSettings(cInputConfigurationSettings InputConfigurationSettings)
	{
		mInputConfigurationSettings = InputConfigurationSettings;
		UpdateModel();
	}

	/** The mix configuration, for the mixes numbering. */
	public void SetMixerConfigurationSettings(cMixConfigurationSettings MixConfigurationSettings)
	{
		mMixConfigurationSettings = MixConfigurationSettings;
		UpdateModel();
	}

	/** The mix rack whose inputs are numbered: its inputs are shown from 64 * SlaveNumber + 1. */
	public void SetSlaveNumberForIPs(int SlaveNumber)
	{
		mSlaveNumber = SlaveNumber;
		UpdateModel();
	}

	/** The socket the value picks in the socket list (the value itself without one). */
	public int GetRealPortNumber()
	{
		List<Integer> Sockets = mStageboxInputList;
		// With no list, or a value outside it, the value itself is used as the socket.
		return (Sockets != null && mValue >= 0 && mValue < Sockets.size()) ? Sockets.get(mValue) : mValue;
	}

	@Override
	protected void UpdateModel()
	{
		// A null mode leaves the text to the base class's own formatting.
		if (mChannelNumberMode == null)
		{
			super.UpdateModel();
			return;
		}
		// The text is built on the calling thread; only the document change is posted to the Swing
		// thread.
		final String Text = GetText();
		javax.swing.SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					replace(0, getLength(), Text, null);
				}
				catch (Exception Ex)
				{
					// a failed display update leaves the old text
				}
			}
		});
	}

	private String GetText()
	{
		int Value = mValue;
		switch (mChannelNumberMode)
		{
			case CHANNEL_NUMBER_STAGEBOX_XLR:
				return Integer.toString(GetRealPortNumber() + 1);
			case CHANNEL_NUMBER_STEREO_IN_TYPE:
				// Two values per channel: 4 gives "3L", 5 gives "3R".
				return (Value / 2 + 1) + ((Value % 2 == 0) ? "L" : "R");
			case CHANNEL_NUMBER_INDIVIDUAL_INPUT:
				// Inputs are counted across mix racks, 64 per rack: slave 1, value 2 gives "67".
				String Number = Integer.toString(mSlaveNumber * 64 + Value + 1);
				cInputConfigurationSettings Inputs = mInputConfigurationSettings;
				// The stereo flag is asked of the pair's even channel, so value 5 checks channel
				// 4.
				if (Inputs != null && Inputs.mIPStereoConfigurationData.isChannelStereo(Value - Value % 2))
				{
					return Number + ((Value % 2 == 0) ? "L" : "R");
				}
				return Number;
			case CHANNEL_NUMBER_INDIVIDUAL_MIX:
				cMixConfigurationSettings Mixes = mMixConfigurationSettings;
				if (Mixes != null)
				{
					cMixConfigurationSettings.eChannelStripType Type = Mixes.GetChannelStripTypeFromMixOutputNumber(Value);
					if (Type != null && Type != cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL)
					{
						return Type.ShortName + " " + (Mixes.GetChannelStripTypeNumberFromMixOutputNumber(Value) + 1);
					}
				}
				// An unknown or unused mix output falls back to its plain number from 1.
				return Integer.toString(Value + 1);
			default:
				return Integer.toString(Value + 1);
		}
	}
}
