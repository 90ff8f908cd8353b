package com.galderex.ilive;

import com.galderex.ilive.cMixConfigurationSettings.cMixConfigurationData;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cSlaveStatusChangeEvent.eSlaveStatus;

/**
 * The multiplexer of an FX send (mono or stereo FX mix) or an FX return, named "Mono FX Send NN
 * Multiplexer", "Stereo FX Send NN Multiplexer" or "FX Return NN Multiplexer". The FX sends and FX returns share one layout: the return to FX send values are
 * indexed by return on an FX send and by FX send on a return; an FX send also holds the inputs'
 * sends to it, and a return its sends to the groups and auxes. An FX return owns its sends and
 * links them to its mixer object; an FX send links the sends feeding it to the multiplexers of the
 * inputs and returns.
 */
public class cFXChannelMultiplexer extends cChannelMultiplexerBase
{
	protected static final int	NUMBER_OF_FX		= 8;
	protected static final int	NUMBER_OF_MIXES		= 30;
	/** The mixer object's send source (an eInputChannelSourcePoint ordinal) of an FX send. */
	static final int			SEND_SOURCE			= 0x8007;
	/**
	 * Each block starts at the previous start plus its size: 8 for the FX blocks, 0x80 for the
	 * input blocks, 30 for the mix blocks. For example, 0x82A1 + 30 = 0x82BF, which is DCA_ON.
	 * Resizing a block means moving every block after it.
	 */
	static final int			RETURN_TO_FX_ON		= 0x8009;
	static final int			RETURN_TO_FX_PRE	= 0x8011;
	static final int			RETURN_TO_FX_GAIN	= 0x8019;
	static final int			RETURN_TO_FX_PAN	= 0x8021;
	static final int			INPUT_TO_FX_ON		= 0x8029;
	static final int			INPUT_TO_FX_PRE		= 0x80A9;
	static final int			INPUT_TO_FX_GAIN	= 0x8129;
	static final int			INPUT_TO_FX_PAN		= 0x81A9;
	static final int			RETURN_TO_GROUP_ON	= 0x8229;
	static final int			RETURN_TO_AUX_ON	= 0x8247;
	static final int			RETURN_TO_AUX_PRE	= 0x8265;
	static final int			RETURN_TO_AUX_GAIN	= 0x8283;
	static final int			RETURN_TO_AUX_PAN	= 0x82A1;
	/** The DCA assignments, as the mixer object has them. */
	public static final int		DCA_ON				= 0x82BF;
	/**
	 * WEDGE_ON and IEM_ON are adjacent, which the two-parameter link in CreateAssignments relies
	 * on.
	 */
	static final int			WEDGE_ON			= 0x82CF;
	static final int			IEM_ON				= 0x82D0;

	protected final eChannelStripType	mChannelStripType;
	protected final int					mChannelStripTypeNumber;
	protected boolean[]		mFXReturnToFXSendOn			= new boolean[NUMBER_OF_FX];
	protected boolean[]		mFXReturnToFXSendPrePost	= new boolean[NUMBER_OF_FX];
	protected int[]			mFXReturnToFXSendGainLevels	= new int[NUMBER_OF_FX];
	protected int[]			mFXReturnToFXSendPanLevels	= new int[NUMBER_OF_FX];
	protected boolean[]		mInputToFXSendOn			= new boolean[NUMBER_OF_INPUTS];
	protected boolean[]		mInputToFXSendPrePost		= new boolean[NUMBER_OF_INPUTS];
	protected int[]			mInputToFXSendGainLevels	= new int[NUMBER_OF_INPUTS];
	protected int[]			mInputToFXSendPanLevels		= new int[NUMBER_OF_INPUTS];
	protected boolean[]		mFXReturnToGroupOn			= new boolean[NUMBER_OF_MIXES];
	protected boolean[]		mFXReturnToAuxOn			= new boolean[NUMBER_OF_MIXES];
	protected boolean[]		mFXReturnToAuxPrePost		= new boolean[NUMBER_OF_MIXES];
	protected int[]			mFXReturnToAuxGainLevels	= new int[NUMBER_OF_MIXES];
	protected int[]			mFXReturnToAuxPanLevels		= new int[NUMBER_OF_MIXES];
	protected boolean		mWedgeOn;
	protected boolean		mIEMOn;

	private final iLiveManager<?>			mLiveManager;
	/** The FX send's index among all FX sends (mono first), or the return's number. */
	private final int						mChannelNumber;

	/**
	 * @param ChannelStripTypeNumber the FX send or return from 0 within its type
	 * @param ChannelNumber the FX send among all FX sends, mono first, or the return
	 */
	public cFXChannelMultiplexer(iLiveManager<?> LiveManager, eChannelStripType ChannelStripType, int ChannelStripTypeNumber, int ChannelNumber,
			int NumberOfParameters)
	{
		super(LiveManager.GetAHNet(), GetMultiplexerName(ChannelStripType, ChannelStripTypeNumber), ChannelStripType, NumberOfParameters, true, LiveManager.GetTraceManager());
		mLiveManager = LiveManager;
		mChannelStripType = ChannelStripType;
		mChannelStripTypeNumber = ChannelStripTypeNumber;
		mChannelNumber = ChannelNumber;
		// Each setter stores the value before calling its New hook, so a hook that reads the
		// arrays already sees the new value.
		AddBlock(RETURN_TO_FX_ON, NUMBER_OF_FX, true, I -> Flag(mFXReturnToFXSendOn[I]), (I, V) -> { mFXReturnToFXSendOn[I] = V != 0; NewFXReturnToFXSendOn(I, V != 0); });
		AddBlock(RETURN_TO_FX_PRE, NUMBER_OF_FX, true, I -> Flag(mFXReturnToFXSendPrePost[I]), (I, V) -> { mFXReturnToFXSendPrePost[I] = V != 0; NewFXReturnToFXSendPrePost(I, V != 0); });
		AddBlock(RETURN_TO_FX_GAIN, NUMBER_OF_FX, false, I -> mFXReturnToFXSendGainLevels[I], (I, V) -> { mFXReturnToFXSendGainLevels[I] = V; NewFXReturnToFXSendGainLevel(I, V); });
		AddBlock(RETURN_TO_FX_PAN, NUMBER_OF_FX, false, I -> mFXReturnToFXSendPanLevels[I], (I, V) -> { mFXReturnToFXSendPanLevels[I] = V; NewFXReturnToFXSendPanLevel(I, V); });
		AddBlock(INPUT_TO_FX_ON, NUMBER_OF_INPUTS, true, I -> Flag(mInputToFXSendOn[I]), (I, V) -> { mInputToFXSendOn[I] = V != 0; NewInputToFXSendOn(I, V != 0); });
		AddBlock(INPUT_TO_FX_PRE, NUMBER_OF_INPUTS, true, I -> Flag(mInputToFXSendPrePost[I]), (I, V) -> { mInputToFXSendPrePost[I] = V != 0; NewInputToFXSendPrePost(I, V != 0); });
		AddBlock(INPUT_TO_FX_GAIN, NUMBER_OF_INPUTS, false, I -> mInputToFXSendGainLevels[I], (I, V) -> { mInputToFXSendGainLevels[I] = V; NewInputToFXSendGainLevel(I, V); });
		AddBlock(INPUT_TO_FX_PAN, NUMBER_OF_INPUTS, false, I -> mInputToFXSendPanLevels[I], (I, V) -> { mInputToFXSendPanLevels[I] = V; NewInputToFXSendPanLevel(I, V); });
		AddBlock(RETURN_TO_GROUP_ON, NUMBER_OF_MIXES, true, I -> Flag(mFXReturnToGroupOn[I]), (I, V) -> { mFXReturnToGroupOn[I] = V != 0; NewFXReturnToGroupOn(I, V != 0); });
		AddBlock(RETURN_TO_AUX_ON, NUMBER_OF_MIXES, true, I -> Flag(mFXReturnToAuxOn[I]), (I, V) -> { mFXReturnToAuxOn[I] = V != 0; NewFXReturnToAuxOn(I, V != 0); });
		AddBlock(RETURN_TO_AUX_PRE, NUMBER_OF_MIXES, true, I -> Flag(mFXReturnToAuxPrePost[I]), (I, V) -> { mFXReturnToAuxPrePost[I] = V != 0; NewFXReturnToAuxPrePost(I, V != 0); });
		AddBlock(RETURN_TO_AUX_GAIN, NUMBER_OF_MIXES, false, I -> mFXReturnToAuxGainLevels[I], (I, V) -> { mFXReturnToAuxGainLevels[I] = V; NewFXReturnToAuxGainLevel(I, V); });
		AddBlock(RETURN_TO_AUX_PAN, NUMBER_OF_MIXES, false, I -> mFXReturnToAuxPanLevels[I], (I, V) -> { mFXReturnToAuxPanLevels[I] = V; NewFXReturnToAuxPanLevel(I, V); });
		AddBlock(DCA_ON, NUMBER_OF_DCAS, true, I -> Flag(mDCAOn[I]), (I, V) -> { mDCAOn[I] = V != 0; NewDCAOn(I, V != 0); });
		AddBlock(WEDGE_ON, 1, true, I -> Flag(mWedgeOn), (I, V) -> { mWedgeOn = V != 0; NewWedgeOn(V != 0); });
		AddBlock(IEM_ON, 1, true, I -> Flag(mIEMOn), (I, V) -> { mIEMOn = V != 0; NewIEMOn(V != 0); });
	}

	private boolean IsReturn()
	{
		return mChannelStripType == eChannelStripType.FX_RETURN_CHANNEL;
	}

	/**
	 * Links the channel's own values to its mixer object and, for an FX send, the sends feeding it
	 * to the multiplexers of the inputs and returns, for the mixes MixConfigurationData has.
	 */
	public void CreateAssignments(cMixConfigurationData MixConfigurationData)
	{
		// Channels are numbered from 1 in the mixer name, so type number 0 gives "Channel 01".
		String Mixer = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Mixer, %s Channel %02d", mChannelStripType.name, mChannelStripTypeNumber + 1);
		// This links every parameter from MAIN_GAIN through PAFL, inclusive.
		LinkToMixer(Mixer, MAIN_GAIN, PAFL - MAIN_GAIN + 1);
		LinkToMixer(Mixer, DCA_ON, NUMBER_OF_DCAS);
		// Two parameters, covering WEDGE_ON and IEM_ON.
		LinkToMixer(Mixer, WEDGE_ON, 2);
		if (IsReturn())
		{
			// A return links only as many slots as the configuration has mixes, mono plus stereo;
			// 4 mono and 4 stereo FX give 8.
			int FX = MixConfigurationData.mNumberOfFXMonoMixes + MixConfigurationData.mNumberOfFXStereoMixes;
			int Groups = MixConfigurationData.mNumberOfGroupMonoMixes + MixConfigurationData.mNumberOfGroupStereoMixes;
			int Auxes = MixConfigurationData.mNumberOfAuxMonoMixes + MixConfigurationData.mNumberOfAuxStereoMixes;
			for (int Block : new int[] {RETURN_TO_FX_ON, RETURN_TO_FX_PRE, RETURN_TO_FX_GAIN, RETURN_TO_FX_PAN})
			{
				LinkToMixer(Mixer, Block, FX);
			}
			LinkToMixer(Mixer, RETURN_TO_GROUP_ON, Groups);
			for (int Block : new int[] {RETURN_TO_AUX_ON, RETURN_TO_AUX_PRE, RETURN_TO_AUX_GAIN, RETURN_TO_AUX_PAN})
			{
				LinkToMixer(Mixer, Block, Auxes);
			}
			return;
		}
		Link(Mixer, SEND_SOURCE, GetSendSourceController().GetObjectName(), 32768);
		for (int Input = 0; Input < NUMBER_OF_INPUTS; Input++)
		{
			String Source = GetInputMultiplexerName(Input);
			// The input's send parameters are offset by this send's number among all FX sends. So
			// for FX send 3 and input 5, the input's FX_ON + 3 feeds this send's INPUT_TO_FX_ON +
			// 5.
			Link(Source, cInputChannelMultiplexer.FX_ON + mChannelNumber, INPUT_TO_FX_ON + Input);
			Link(Source, cInputChannelMultiplexer.FX_PRE + mChannelNumber, INPUT_TO_FX_PRE + Input);
			Link(Source, cInputChannelMultiplexer.FX_GAIN + mChannelNumber, INPUT_TO_FX_GAIN + Input);
			Link(Source, cInputChannelMultiplexer.FX_PAN + mChannelNumber, INPUT_TO_FX_PAN + Input);
		}
		// Every return is linked, whatever the mix configuration.
		for (int Return = 0; Return < NUMBER_OF_FX_RETURNS; Return++)
		{
			String Source = GetMultiplexerName(eChannelStripType.FX_RETURN_CHANNEL, Return);
			for (int Block : new int[] {RETURN_TO_FX_ON, RETURN_TO_FX_PRE, RETURN_TO_FX_GAIN, RETURN_TO_FX_PAN})
			{
				// This works because sends and returns share one layout. Return r's block + this
				// send's number feeds this send's block + r.
				Link(Source, Block + mChannelNumber, Block + Return);
			}
		}
	}

	@Override
	public void MixConfigChanged(cMixConfigurationData OldData, cMixConfigurationData NewData)
	{
		// Old links are removed before the new ones are made, so none from the old configuration
		// remain.
		RemoveAssignments();
		CreateAssignments(NewData);
	}

	/** FX sends and returns live in the master mix rack, so a StageBox coming or going leaves them as they are. */
	@Override
	public void StageboxHotplug(cStageBoxDiscoveryObject StageBox, eSlaveStatus Status, cMixConfigurationData MixConfigurationData)
	{
	}

	/** Switches every input's send to this FX on (or off); for a return, its assignment to every group. */
	@Override
	public void SetAllAssign(boolean On)
	{
		// All 30 group slots are set, including those the configuration does not link.
		if (IsReturn())
		{
			for (int Group = 0; Group < NUMBER_OF_MIXES; Group++)
			{
				SetFromEditor(RETURN_TO_GROUP_ON + Group, Flag(On));
			}
			return;
		}
		for (int Input = 0; Input < NUMBER_OF_INPUTS; Input++)
		{
			SetFromEditor(INPUT_TO_FX_ON + Input, Flag(On));
		}
	}

	/** Takes every send feeding this FX pre (or post) fader; for a return, all its sends. */
	@Override
	public void SetAllPre(boolean Pre)
	{
		// This runs for both kinds: on a send it covers the returns feeding it, on a return its
		// sends to the FX.
		for (int FX = 0; FX < NUMBER_OF_FX; FX++)
		{
			SetFromEditor(RETURN_TO_FX_PRE + FX, Flag(Pre));
		}
		if (IsReturn())
		{
			for (int Aux = 0; Aux < NUMBER_OF_MIXES; Aux++)
			{
				SetFromEditor(RETURN_TO_AUX_PRE + Aux, Flag(Pre));
			}
			return;
		}
		for (int Input = 0; Input < NUMBER_OF_INPUTS; Input++)
		{
			SetFromEditor(INPUT_TO_FX_PRE + Input, Flag(Pre));
		}
	}

	/**
	 * These hooks do nothing here. Each is called after its value is stored, whether the value
	 * comes from the network or the editor.
	 */
	protected void NewFXReturnToFXSendOn(int Channel, boolean On)
	{
	}

	protected void NewFXReturnToFXSendPrePost(int Channel, boolean PrePost)
	{
	}

	protected void NewFXReturnToFXSendGainLevel(int Channel, int Level)
	{
	}

	protected void NewFXReturnToFXSendPanLevel(int Channel, int Level)
	{
	}

	protected void NewInputToFXSendOn(int Channel, boolean On)
	{
	}

	protected void NewInputToFXSendPrePost(int Channel, boolean PrePost)
	{
	}

	protected void NewInputToFXSendGainLevel(int Channel, int Level)
	{
	}

	protected void NewInputToFXSendPanLevel(int Channel, int Level)
	{
	}

	protected void NewFXReturnToGroupOn(int Channel, boolean On)
	{
	}

	protected void NewFXReturnToAuxOn(int Channel, boolean On)
	{
	}

	protected void NewFXReturnToAuxPrePost(int Channel, boolean PrePost)
	{
	}

	protected void NewFXReturnToAuxGainLevel(int Channel, int Level)
	{
	}

	protected void NewFXReturnToAuxPanLevel(int Channel, int Level)
	{
	}

	protected void NewDCAOn(int Channel, boolean On)
	{
	}

	protected void NewWedgeOn(boolean On)
	{
	}

	protected void NewIEMOn(boolean On)
	{
	}
}
