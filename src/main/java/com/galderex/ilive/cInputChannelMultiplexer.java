package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cMixConfigurationSettings.cMixConfigurationData;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cSlaveStatusChangeEvent.eSlaveStatus;

/**
 * The multiplexer of an input channel, named "Input Channel NN Multiplexer" (NN the input from 0).
 * It owns the input's sends: besides the channel's own values it holds the group assignments
 * (GROUP_ON + group), the aux sends (AUX_GAIN, AUX_PAN, AUX_ON, AUX_PRE + aux), the FX sends
 * (FX_GAIN, FX_PAN, FX_ON, FX_PRE + FX), the DCA assignments (DCA_ON + DCA) and the wedge and IEM
 * assignments, all linked to the input's mixer object in its mix rack ("Mixer, Input Channel NN",
 * NN from 1 within the rack). Mixes and FX index their sends mono mixes first, then stereo.
 */
public class cInputChannelMultiplexer extends cChannelMultiplexerBase
{
	protected static final int	NUMBER_OF_GROUPS	= 30;
	protected static final int	NUMBER_OF_AUXES		= 30;
	protected static final int	NUMBER_OF_FX		= 8;
	/**
	 * The blocks follow each other with no gap: GROUP_ON 0x8009 plus 30 groups is AUX_GAIN 0x8027,
	 * and so on. Resizing a block moves every block after it.
	 */
	static final int			GROUP_ON			= 0x8009;
	static final int			AUX_GAIN			= 0x8027;
	static final int			AUX_PAN				= 0x8045;
	static final int			AUX_ON				= 0x8063;
	static final int			AUX_PRE				= 0x8081;
	static final int			FX_GAIN				= 0x809F;
	static final int			FX_PAN				= 0x80A7;
	static final int			FX_ON				= 0x80AF;
	static final int			FX_PRE				= 0x80B7;
	/** The DCA assignments, as the mixer object has them. */
	public static final int		DCA_ON				= 0x80BF;
	static final int			WEDGE_ON			= 0x80CF;
	static final int			IEM_ON				= 0x80D0;

	protected final int			mInputStripNumber;
	protected boolean[]			mGroupOn			= new boolean[NUMBER_OF_GROUPS];
	protected int[]				mAuxGainLevels		= new int[NUMBER_OF_AUXES];
	protected int[]				mAuxPanLevels		= new int[NUMBER_OF_AUXES];
	protected boolean[]			mAuxOn				= new boolean[NUMBER_OF_AUXES];
	protected boolean[]			mAuxPrePost			= new boolean[NUMBER_OF_AUXES];
	protected int[]				mFXGainLevels		= new int[NUMBER_OF_FX];
	protected int[]				mFXPanLevels		= new int[NUMBER_OF_FX];
	protected boolean[]			mFXOn				= new boolean[NUMBER_OF_FX];
	protected boolean[]			mFXPrePost			= new boolean[NUMBER_OF_FX];
	protected boolean			mWedgeOn;
	protected boolean			mIEMOn;
	private cStageBoxDiscoveryObject mStageBox;

	/**
	 * @param InputStripNumber the input, from 0
	 */
	public cInputChannelMultiplexer(cAHNet AHNet, int InputStripNumber, int NumberOfParameters, boolean Ticked, iTraceManager TraceManager)
	{
		super(AHNet, GetInputMultiplexerName(InputStripNumber), eChannelStripType.INPUT_CHANNEL, NumberOfParameters, Ticked, TraceManager);
		mInputStripNumber = InputStripNumber;
		// Each received value is stored before its hook is called, so a hook reads the new state.
		AddBlock(GROUP_ON, NUMBER_OF_GROUPS, true, Index -> Flag(mGroupOn[Index]), (Index, Value) -> { mGroupOn[Index] = Value != 0; NewRemoteGroupOnState(Index, Value != 0); });
		AddBlock(AUX_GAIN, NUMBER_OF_AUXES, false, Index -> mAuxGainLevels[Index], (Index, Value) -> { mAuxGainLevels[Index] = Value; NewRemoteAuxSendLevel(Index, Value); });
		AddBlock(AUX_PAN, NUMBER_OF_AUXES, false, Index -> mAuxPanLevels[Index], (Index, Value) -> { mAuxPanLevels[Index] = Value; NewRemoteAuxPanLevel(Index, Value); });
		AddBlock(AUX_ON, NUMBER_OF_AUXES, true, Index -> Flag(mAuxOn[Index]), (Index, Value) -> { mAuxOn[Index] = Value != 0; NewRemoteAuxOnState(Index, Value != 0); });
		AddBlock(AUX_PRE, NUMBER_OF_AUXES, true, Index -> Flag(mAuxPrePost[Index]), (Index, Value) -> { mAuxPrePost[Index] = Value != 0; NewRemoteAuxPrePostState(Index, Value != 0); });
		AddBlock(FX_GAIN, NUMBER_OF_FX, false, Index -> mFXGainLevels[Index], (Index, Value) -> { mFXGainLevels[Index] = Value; NewRemoteFXSendLevel(Index, Value); });
		AddBlock(FX_PAN, NUMBER_OF_FX, false, Index -> mFXPanLevels[Index], (Index, Value) -> { mFXPanLevels[Index] = Value; NewRemoteFXPanLevel(Index, Value); });
		AddBlock(FX_ON, NUMBER_OF_FX, true, Index -> Flag(mFXOn[Index]), (Index, Value) -> { mFXOn[Index] = Value != 0; NewRemoteFXOn(Index, Value != 0); });
		AddBlock(FX_PRE, NUMBER_OF_FX, true, Index -> Flag(mFXPrePost[Index]), (Index, Value) -> { mFXPrePost[Index] = Value != 0; NewRemoteFXPrePost(Index, Value != 0); });
		AddBlock(DCA_ON, NUMBER_OF_DCAS, true, Index -> Flag(mDCAOn[Index]), (Index, Value) -> { mDCAOn[Index] = Value != 0; NewDCAOnState(Index, Value != 0); });
		AddBlock(WEDGE_ON, 1, true, Index -> Flag(mWedgeOn), (Index, Value) -> { mWedgeOn = Value != 0; NewWedgeOnState(Value != 0); });
		AddBlock(IEM_ON, 1, true, Index -> Flag(mIEMOn), (Index, Value) -> { mIEMOn = Value != 0; NewIEMOnState(Value != 0); });
	}

	/**
	 * Links the input's values to its mixer object in StageBox, for the mixes MixConfigurationData
	 * has.
	 */
	public void CreateAssignments(cStageBoxDiscoveryObject StageBox, cMixConfigurationData MixConfigurationData)
	{
		mStageBox = StageBox;
		// The mixer's number counts from 1 within its rack: input 70 gives 70 % 64 + 1 = 7, so
		// "Mixer, Input Channel 07". The host name is put in front with no separator.
		String Mixer = StageBox.GetHostName() + String.format("Mixer, Input Channel %02d", mInputStripNumber % 64 + 1);
		// Only as many sends are linked as the configuration has mixes, mono and stereo together.
		// The rest of the 30 stay unlinked.
		int Groups = MixConfigurationData.mNumberOfGroupMonoMixes + MixConfigurationData.mNumberOfGroupStereoMixes;
		int Auxes = MixConfigurationData.mNumberOfAuxMonoMixes + MixConfigurationData.mNumberOfAuxStereoMixes;
		int FX = MixConfigurationData.mNumberOfFXMonoMixes + MixConfigurationData.mNumberOfFXStereoMixes;
		// Links MAIN_GAIN through PAFL, both included.
		LinkToMixer(Mixer, MAIN_GAIN, PAFL - MAIN_GAIN + 1);
		LinkToMixer(Mixer, GROUP_ON, Groups);
		for (int Block : new int[] {AUX_GAIN, AUX_PAN, AUX_ON, AUX_PRE})
		{
			LinkToMixer(Mixer, Block, Auxes);
		}
		for (int Block : new int[] {FX_GAIN, FX_PAN, FX_ON, FX_PRE})
		{
			LinkToMixer(Mixer, Block, FX);
		}
		LinkToMixer(Mixer, DCA_ON, NUMBER_OF_DCAS);
		// A count of 2 links WEDGE_ON and IEM_ON, the parameter after it.
		LinkToMixer(Mixer, WEDGE_ON, 2);
	}

	@Override
	public void MixConfigChanged(cMixConfigurationData OldData, cMixConfigurationData NewData)
	{
		// Before the first CreateAssignments, or after a rack is removed, there is nothing to
		// relink.
		if (mStageBox != null)
		{
			RemoveAssignments();
			CreateAssignments(mStageBox, NewData);
		}
	}

	@Override
	public void StageboxHotplug(cStageBoxDiscoveryObject StageBox, eSlaveStatus Status, cMixConfigurationData MixConfigurationData)
	{
		// The old links are dropped and the rack is forgotten whatever the status. Links are made
		// again only when a rack is added, so after a removal MixConfigChanged does nothing.
		RemoveAssignments();
		mStageBox = null;
		if (Status == eSlaveStatus.SLAVE_ADDED)
		{
			CreateAssignments(StageBox, MixConfigurationData);
		}
	}

	/** Assigns the input to every group, or to none. */
	@Override
	public void SetAllAssign(boolean On)
	{
		// All 30 groups are set, including those the current configuration leaves unlinked.
		for (int Group = 0; Group < NUMBER_OF_GROUPS; Group++)
		{
			SetFromEditor(GROUP_ON + Group, Flag(On));
		}
	}

	/** Takes every aux and FX send of the input pre (or post) fader. */
	@Override
	public void SetAllPre(boolean Pre)
	{
		for (int Aux = 0; Aux < NUMBER_OF_AUXES; Aux++)
		{
			SetFromEditor(AUX_PRE + Aux, Flag(Pre));
		}
		for (int FX = 0; FX < NUMBER_OF_FX; FX++)
		{
			SetFromEditor(FX_PRE + FX, Flag(Pre));
		}
	}

	/**
	 * Hooks for subclasses, called after the field is stored. They do nothing here.
	 */
	protected void NewRemoteGroupOnState(int Group, boolean On)
	{
	}

	protected void NewRemoteAuxSendLevel(int Aux, int Value)
	{
	}

	protected void NewRemoteAuxPanLevel(int Aux, int Value)
	{
	}

	protected void NewRemoteAuxOnState(int Aux, boolean State)
	{
	}

	protected void NewRemoteAuxPrePostState(int Aux, boolean State)
	{
	}

	protected void NewRemoteFXSendLevel(int FX, int Value)
	{
	}

	protected void NewRemoteFXPanLevel(int FX, int Value)
	{
	}

	protected void NewRemoteFXOn(int FX, boolean State)
	{
	}

	protected void NewRemoteFXPrePost(int FX, boolean State)
	{
	}

	protected void NewDCAOnState(int DCA, boolean State)
	{
	}

	protected void NewWedgeOnState(boolean State)
	{
	}

	protected void NewIEMOnState(boolean State)
	{
	}
}
