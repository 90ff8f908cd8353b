/*
 * Holds one mix's send parameters in local arrays and links them over the network to the mix rack
 * and to other multiplexers. The constructor registers the parameter blocks with AddBlock, pairing
 * a reader of an array slot with a writer that stores a value and then calls an empty hook that
 * subclasses can override. CreateAssignments needs the mix configuration. It links the blocks this
 * mix owns to its mixer object, and the blocks fed from other strips to the matching slot in each
 * source multiplexer. MixConfigChanged rebuilds those links for new mix counts, and SetAllAssign
 * and SetAllPre change many switches at once through SetFromEditor.
 */
package com.galderex.ilive;

import com.galderex.ilive.cMixConfigurationSettings.cMixConfigurationData;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cSlaveStatusChangeEvent.eSlaveStatus;

/**
 * The multiplexer of a group, aux, matrix or main mix, named "TYPE NN Channel Multiplexer" (NN the
 * mix from 0 within its type). Its parameters cover every send that can feed or leave a mix; which
 * side an array's index counts depends on the strip: a group's group to aux values are indexed by
 * aux, an aux's by group, and so on, mixes mono first, then stereo. A mix links the sends it owns
 * (those leaving it) to its mixer object in the mix rack ("Mixer, Type Channel NN", NN from 1) and
 * the sends feeding it to the multiplexers of their sources.
 */
public class cMixChannelMultiplexer extends cChannelMultiplexerBase
{
	/**
	 * Lengths of the mix-indexed, matrix-indexed and return-indexed arrays. The parameter numbers
	 * below leave exactly 30, 32 or 16 numbers for each block sized by them.
	 */
	protected static final int	NUMBER_OF_MIXES			= 30;
	protected static final int	NUMBER_OF_MATRICES		= 32;
	protected static final int	NUMBER_OF_RETURNS		= 16;
	/**
	 * Each block starts where the one before ends. For example, 32777 + 30 gives 32807 for the pan
	 * block, and the matrix blocks step by 32, as in 32897 + 32 = 32929.
	 */
	static final int			GROUP_TO_AUX_GAIN		= 32777;
	static final int			GROUP_TO_AUX_PAN		= 32807;
	static final int			GROUP_TO_AUX_ON			= 32837;
	static final int			GROUP_TO_AUX_PRE		= 32867;
	static final int			GROUP_TO_MATRIX_GAIN	= 32897;
	static final int			GROUP_TO_MATRIX_PAN		= 32929;
	static final int			GROUP_TO_MATRIX_ON		= 32961;
	static final int			GROUP_TO_MATRIX_PRE		= 32993;
	/**
	 * The IEM and wedge switches sit on adjacent numbers, so CreateAssignments links both with one
	 * call of length 2.
	 */
	static final int			GROUP_TO_IEM_ON			= 33025;
	static final int			GROUP_TO_WEDGE_ON		= 33026;
	/**
	 * The input blocks span 128 numbers: 33027 + 128 = 33155, where the return block starts, and
	 * 33301 + 128 = 33429 for the aux pre block. A NUMBER_OF_INPUTS above 128 would make these
	 * blocks overlap in numbering.
	 */
	static final int			INPUT_TO_GROUP_ON		= 33027;
	static final int			RETURN_TO_GROUP_ON		= 33155;
	static final int			AUX_TO_MATRIX_GAIN		= 33171;
	static final int			AUX_TO_MATRIX_PAN		= 33203;
	static final int			AUX_TO_MATRIX_ON		= 33235;
	static final int			AUX_TO_MATRIX_PRE		= 33267;
	static final int			AUX_TO_IEM_ON			= 33299;
	static final int			AUX_TO_WEDGE_ON			= 33300;
	static final int			INPUT_TO_AUX_ON			= 33301;
	static final int			INPUT_TO_AUX_PRE		= 33429;
	static final int			INPUT_TO_AUX_GAIN		= 33557;
	static final int			INPUT_TO_AUX_PAN		= 33685;
	/**
	 * The return-to-aux blocks step by NUMBER_OF_RETURNS, as in 33813 + 16 = 33829.
	 */
	static final int			RETURN_TO_AUX_ON		= 33813;
	static final int			RETURN_TO_AUX_PRE		= 33829;
	static final int			RETURN_TO_AUX_GAIN		= 33845;
	static final int			RETURN_TO_AUX_PAN		= 33861;
	static final int			MATRIX_TO_IEM_ON		= 33877;
	static final int			MATRIX_TO_WEDGE_ON		= 33878;
	/**
	 * Main-to-matrix blocks are indexed by main channel on a matrix and by matrix on a main, and
	 * step by 32 like the other matrix blocks.
	 */
	static final int			MAIN_TO_MATRIX_GAIN		= 33879;
	static final int			MAIN_TO_MATRIX_PAN		= 33911;
	static final int			MAIN_TO_MATRIX_ON		= 33943;
	static final int			MAIN_TO_MATRIX_PRE		= 33975;
	static final int			MAIN_TO_IEM_ON			= 34007;
	static final int			MAIN_TO_WEDGE_ON		= 34008;
	/** The DCA assignments, as the mixer object has them. */
	public static final int		DCA_ON					= 34009;
	/** The mixer object's send source (an eInputChannelSourcePoint ordinal) of an aux. */
	static final int			SEND_SOURCE				= 34025;

	/**
	 * Together these name this multiplexer and its mixer object. Through GetMixIndex they also
	 * give the slot this mix takes in its sources' arrays.
	 */
	protected final eChannelStripType	mChannelStripType;
	protected final int					mChannelStripTypeNumber;
	/**
	 * Sends that leave a group. On a group they are indexed by destination aux or matrix; on an
	 * aux or matrix, by source group. CreateAssignments links only the arrays that fit the strip's
	 * own role.
	 */
	protected int[]			mGroupToAuxGainLevels	= new int[NUMBER_OF_MIXES];
	protected int[]			mGroupToAuxPanLevels	= new int[NUMBER_OF_MIXES];
	protected boolean[]		mGroupToAuxOn			= new boolean[NUMBER_OF_MIXES];
	protected boolean[]		mGroupToAuxPrePost		= new boolean[NUMBER_OF_MIXES];
	protected int[]			mGroupToMatrixGainLevels	= new int[NUMBER_OF_MATRICES];
	protected int[]			mGroupToMatrixPanLevels	= new int[NUMBER_OF_MATRICES];
	protected boolean[]		mGroupToMatrixOn		= new boolean[NUMBER_OF_MATRICES];
	protected boolean[]		mGroupToMatrixPrePost	= new boolean[NUMBER_OF_MATRICES];
	protected boolean		mGroupToIEMOn;
	protected boolean		mGroupToWedgeOn;
	/**
	 * Also holds a main mix's input assignments, which CreateAssignments links to the inputs'
	 * MAIN_ON switches.
	 */
	protected boolean[]		mInputToGroupOn			= new boolean[NUMBER_OF_INPUTS];
	protected boolean[]		mFXReturnToGroupOn		= new boolean[NUMBER_OF_RETURNS];
	protected int[]			mAuxToMatrixGainLevels	= new int[NUMBER_OF_MATRICES];
	protected int[]			mAuxToMatrixPanLevels	= new int[NUMBER_OF_MATRICES];
	protected boolean[]		mAuxToMatrixOn			= new boolean[NUMBER_OF_MATRICES];
	protected boolean[]		mAuxToMatrixPrePost		= new boolean[NUMBER_OF_MATRICES];
	protected boolean		mAuxToIEMOn;
	protected boolean		mAuxToWedgeOn;
	protected boolean[]		mInputToAuxOn			= new boolean[NUMBER_OF_INPUTS];
	protected boolean[]		mInputToAuxPrePost		= new boolean[NUMBER_OF_INPUTS];
	protected int[]			mInputToAuxGainLevels	= new int[NUMBER_OF_INPUTS];
	protected int[]			mInputToAuxPanLevels	= new int[NUMBER_OF_INPUTS];
	protected boolean[]		mFXReturnToAuxOn		= new boolean[NUMBER_OF_RETURNS];
	protected boolean[]		mFXReturnToAuxPrePost	= new boolean[NUMBER_OF_RETURNS];
	protected int[]			mFXReturnToAuxGainLevels	= new int[NUMBER_OF_RETURNS];
	protected int[]			mFXReturnToAuxPanLevels	= new int[NUMBER_OF_RETURNS];
	protected boolean		mMatrixToIEMOn;
	protected boolean		mMatrixToWedgeOn;
	protected int[]			mMainToMatrixGainLevels	= new int[NUMBER_OF_MATRICES];
	protected int[]			mMainToMatrixPanLevels	= new int[NUMBER_OF_MATRICES];
	protected boolean[]		mMainToMatrixOn			= new boolean[NUMBER_OF_MATRICES];
	protected boolean[]		mMainToMatrixPrePost	= new boolean[NUMBER_OF_MATRICES];
	protected boolean		mMainToIEMOn;
	protected boolean		mMainToWedgeOn;

	private final iLiveManager<?>			mLiveManager;
	/**
	 * Stays null until CreateAssignments first runs, and SetAllPre does nothing while it is null.
	 */
	private cMixConfigurationData			mMixConfigurationData;

	/**
	 * @param ChannelStripTypeNumber the mix from 0 within its type
	 */
	public cMixChannelMultiplexer(iLiveManager<?> LiveManager, eChannelStripType ChannelStripType, int ChannelStripTypeNumber, int NumberOfParameters)
	{
		// The object name comes from the type and the number, and CreateAssignments rebuilds the
		// same names with GetMultiplexerName to find a source multiplexer.
		super(LiveManager.GetAHNet(), GetMultiplexerName(ChannelStripType, ChannelStripTypeNumber), ChannelStripType, NumberOfParameters, true, LiveManager.GetTraceManager());
		mLiveManager = LiveManager;
		mChannelStripType = ChannelStripType;
		mChannelStripTypeNumber = ChannelStripTypeNumber;
		// Each AddBlock takes a first number, a length, true for on and pre switches or false for
		// levels, a reader and a writer. The writer stores the value before calling the hook, so
		// an override already sees the array updated.
		AddBlock(GROUP_TO_AUX_GAIN, NUMBER_OF_MIXES, false, I -> mGroupToAuxGainLevels[I], (I, V) -> { mGroupToAuxGainLevels[I] = V; NewRemoteGroupToAuxGainLevel(I, V); });
		AddBlock(GROUP_TO_AUX_PAN, NUMBER_OF_MIXES, false, I -> mGroupToAuxPanLevels[I], (I, V) -> { mGroupToAuxPanLevels[I] = V; NewRemoteGroupToAuxPanLevel(I, V); });
		AddBlock(GROUP_TO_AUX_ON, NUMBER_OF_MIXES, true, I -> Flag(mGroupToAuxOn[I]), (I, V) -> { mGroupToAuxOn[I] = V != 0; NewRemoteGroupToAuxOn(I, V != 0); });
		AddBlock(GROUP_TO_AUX_PRE, NUMBER_OF_MIXES, true, I -> Flag(mGroupToAuxPrePost[I]), (I, V) -> { mGroupToAuxPrePost[I] = V != 0; NewRemoteGroupToAuxPrePost(I, V != 0); });
		AddBlock(GROUP_TO_MATRIX_GAIN, NUMBER_OF_MATRICES, false, I -> mGroupToMatrixGainLevels[I], (I, V) -> { mGroupToMatrixGainLevels[I] = V; NewRemoteGroupToMatrixGain(I, V); });
		AddBlock(GROUP_TO_MATRIX_PAN, NUMBER_OF_MATRICES, false, I -> mGroupToMatrixPanLevels[I], (I, V) -> { mGroupToMatrixPanLevels[I] = V; NewRemoteGroupToMatrixPan(I, V); });
		AddBlock(GROUP_TO_MATRIX_ON, NUMBER_OF_MATRICES, true, I -> Flag(mGroupToMatrixOn[I]), (I, V) -> { mGroupToMatrixOn[I] = V != 0; NewRemoteGroupToMatrixOn(I, V != 0); });
		AddBlock(GROUP_TO_MATRIX_PRE, NUMBER_OF_MATRICES, true, I -> Flag(mGroupToMatrixPrePost[I]), (I, V) -> { mGroupToMatrixPrePost[I] = V != 0; NewRemoteGroupToMatrixPrePost(I, V != 0); });
		// Blocks of length 1 ignore the index and map onto a single field.
		AddBlock(GROUP_TO_IEM_ON, 1, true, I -> Flag(mGroupToIEMOn), (I, V) -> { mGroupToIEMOn = V != 0; NewRemoteGroupToIEMOn(V != 0); });
		AddBlock(GROUP_TO_WEDGE_ON, 1, true, I -> Flag(mGroupToWedgeOn), (I, V) -> { mGroupToWedgeOn = V != 0; NewRemoteGroupToWedgeOn(V != 0); });
		AddBlock(INPUT_TO_GROUP_ON, NUMBER_OF_INPUTS, true, I -> Flag(mInputToGroupOn[I]), (I, V) -> { mInputToGroupOn[I] = V != 0; NewInputToGroupOn(I, V != 0); });
		AddBlock(RETURN_TO_GROUP_ON, NUMBER_OF_RETURNS, true, I -> Flag(mFXReturnToGroupOn[I]), (I, V) -> { mFXReturnToGroupOn[I] = V != 0; NewFXReturnToGroupOn(I, V != 0); });
		AddBlock(AUX_TO_MATRIX_GAIN, NUMBER_OF_MATRICES, false, I -> mAuxToMatrixGainLevels[I], (I, V) -> { mAuxToMatrixGainLevels[I] = V; NewRemoteAuxToMatrixGain(I, V); });
		AddBlock(AUX_TO_MATRIX_PAN, NUMBER_OF_MATRICES, false, I -> mAuxToMatrixPanLevels[I], (I, V) -> { mAuxToMatrixPanLevels[I] = V; NewRemoteAuxToMatrixPan(I, V); });
		AddBlock(AUX_TO_MATRIX_ON, NUMBER_OF_MATRICES, true, I -> Flag(mAuxToMatrixOn[I]), (I, V) -> { mAuxToMatrixOn[I] = V != 0; NewRemoteAuxToMatrixOn(I, V != 0); });
		AddBlock(AUX_TO_MATRIX_PRE, NUMBER_OF_MATRICES, true, I -> Flag(mAuxToMatrixPrePost[I]), (I, V) -> { mAuxToMatrixPrePost[I] = V != 0; NewRemoteAuxToMatrixPrePost(I, V != 0); });
		AddBlock(AUX_TO_IEM_ON, 1, true, I -> Flag(mAuxToIEMOn), (I, V) -> { mAuxToIEMOn = V != 0; NewRemoteAuxToIEMOn(V != 0); });
		AddBlock(AUX_TO_WEDGE_ON, 1, true, I -> Flag(mAuxToWedgeOn), (I, V) -> { mAuxToWedgeOn = V != 0; NewRemoteAuxToWedgeOn(V != 0); });
		AddBlock(INPUT_TO_AUX_ON, NUMBER_OF_INPUTS, true, I -> Flag(mInputToAuxOn[I]), (I, V) -> { mInputToAuxOn[I] = V != 0; NewInputToAuxOn(I, V != 0); });
		AddBlock(INPUT_TO_AUX_PRE, NUMBER_OF_INPUTS, true, I -> Flag(mInputToAuxPrePost[I]), (I, V) -> { mInputToAuxPrePost[I] = V != 0; NewInputToAuxPrePost(I, V != 0); });
		AddBlock(INPUT_TO_AUX_GAIN, NUMBER_OF_INPUTS, false, I -> mInputToAuxGainLevels[I], (I, V) -> { mInputToAuxGainLevels[I] = V; NewInputToAuxGain(I, V); });
		AddBlock(INPUT_TO_AUX_PAN, NUMBER_OF_INPUTS, false, I -> mInputToAuxPanLevels[I], (I, V) -> { mInputToAuxPanLevels[I] = V; NewInputToAuxPan(I, V); });
		AddBlock(RETURN_TO_AUX_ON, NUMBER_OF_RETURNS, true, I -> Flag(mFXReturnToAuxOn[I]), (I, V) -> { mFXReturnToAuxOn[I] = V != 0; NewFXReturnToAuxOn(I, V != 0); });
		AddBlock(RETURN_TO_AUX_PRE, NUMBER_OF_RETURNS, true, I -> Flag(mFXReturnToAuxPrePost[I]), (I, V) -> { mFXReturnToAuxPrePost[I] = V != 0; NewFXReturnToAuxPrePost(I, V != 0); });
		AddBlock(RETURN_TO_AUX_GAIN, NUMBER_OF_RETURNS, false, I -> mFXReturnToAuxGainLevels[I], (I, V) -> { mFXReturnToAuxGainLevels[I] = V; NewFXReturnToAuxGain(I, V); });
		AddBlock(RETURN_TO_AUX_PAN, NUMBER_OF_RETURNS, false, I -> mFXReturnToAuxPanLevels[I], (I, V) -> { mFXReturnToAuxPanLevels[I] = V; NewFXReturnToAuxPan(I, V); });
		AddBlock(MATRIX_TO_IEM_ON, 1, true, I -> Flag(mMatrixToIEMOn), (I, V) -> { mMatrixToIEMOn = V != 0; NewRemoteMatrixToIEMOn(V != 0); });
		AddBlock(MATRIX_TO_WEDGE_ON, 1, true, I -> Flag(mMatrixToWedgeOn), (I, V) -> { mMatrixToWedgeOn = V != 0; NewRemoteMatrixToWedgeOn(V != 0); });
		AddBlock(MAIN_TO_MATRIX_GAIN, NUMBER_OF_MATRICES, false, I -> mMainToMatrixGainLevels[I], (I, V) -> { mMainToMatrixGainLevels[I] = V; NewRemoteMainToMatrixGain(I, V); });
		AddBlock(MAIN_TO_MATRIX_PAN, NUMBER_OF_MATRICES, false, I -> mMainToMatrixPanLevels[I], (I, V) -> { mMainToMatrixPanLevels[I] = V; NewRemoteMainToMatrixPan(I, V); });
		AddBlock(MAIN_TO_MATRIX_ON, NUMBER_OF_MATRICES, true, I -> Flag(mMainToMatrixOn[I]), (I, V) -> { mMainToMatrixOn[I] = V != 0; NewRemoteMainToMatrixOn(I, V != 0); });
		AddBlock(MAIN_TO_MATRIX_PRE, NUMBER_OF_MATRICES, true, I -> Flag(mMainToMatrixPrePost[I]), (I, V) -> { mMainToMatrixPrePost[I] = V != 0; NewRemoteMainToMatrixPrePost(I, V != 0); });
		AddBlock(MAIN_TO_IEM_ON, 1, true, I -> Flag(mMainToIEMOn), (I, V) -> { mMainToIEMOn = V != 0; NewRemoteMainToIEMOn(V != 0); });
		AddBlock(MAIN_TO_WEDGE_ON, 1, true, I -> Flag(mMainToWedgeOn), (I, V) -> { mMainToWedgeOn = V != 0; NewRemoteMainToWedgeOn(V != 0); });
		// Uses mDCAOn from the base class. The block runs from 34009 for NUMBER_OF_DCAS numbers,
		// and SEND_SOURCE at 34025 leaves room for 16.
		AddBlock(DCA_ON, NUMBER_OF_DCAS, true, I -> Flag(mDCAOn[I]), (I, V) -> { mDCAOn[I] = V != 0; NewRemoteMixToDCAOn(I, V != 0); });
	}

	/**
	 * Links the mix's own values to its mixer object and the sends feeding it to the multiplexers
	 * of their sources, for the mixes MixConfigurationData has.
	 */
	public void CreateAssignments(cMixConfigurationData MixConfigurationData)
	{
		mMixConfigurationData = MixConfigurationData;
		// The host name is prefixed directly to the format. The format adds 1 to the number and
		// pads it to two digits, so type number 2 becomes "Channel 03".
		String Mixer = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Mixer, %s Channel %02d", mChannelStripType.name, mChannelStripTypeNumber + 1);
		// The totals count mono and stereo mixes together, which matches the mono-first index
		// order used for every mix array.
		int Groups = MixConfigurationData.mNumberOfGroupMonoMixes + MixConfigurationData.mNumberOfGroupStereoMixes;
		int Auxes = MixConfigurationData.mNumberOfAuxMonoMixes + MixConfigurationData.mNumberOfAuxStereoMixes;
		int Matrices = MixConfigurationData.mNumberOfMatrixMonoMixes + MixConfigurationData.mNumberOfMatrixStereoMixes;
		int Mains = MixConfigurationData.mMainMixMode.NumberOfVisibleChannels;
		// This mix's slot in each source's destination-indexed array.
		int Mix = GetMixIndex(MixConfigurationData);
		// The count makes the range inclusive: with MAIN_GAIN at n and PAFL at n + 3, four
		// parameters are linked.
		LinkToMixer(Mixer, MAIN_GAIN, PAFL - MAIN_GAIN + 1);
		LinkToMixer(Mixer, DCA_ON, NUMBER_OF_DCAS);
		switch (mChannelStripType)
		{
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
				// Only the first Auxes or Matrices slots are linked, so slots beyond the
				// configured mix counts get no link.
				for (int Block : new int[] {GROUP_TO_AUX_GAIN, GROUP_TO_AUX_PAN, GROUP_TO_AUX_ON, GROUP_TO_AUX_PRE})
				{
					LinkToMixer(Mixer, Block, Auxes);
				}
				for (int Block : new int[] {GROUP_TO_MATRIX_GAIN, GROUP_TO_MATRIX_PAN, GROUP_TO_MATRIX_ON, GROUP_TO_MATRIX_PRE})
				{
					LinkToMixer(Mixer, Block, Matrices);
				}
				LinkToMixer(Mixer, GROUP_TO_IEM_ON, 2);
				for (int Input = 0; Input < NUMBER_OF_INPUTS; Input++)
				{
					// An input's GROUP_ON block is indexed by group, so the offset Mix picks this
					// group's switch, which is linked to slot Input of this group's
					// INPUT_TO_GROUP_ON block.
					Link(GetInputMultiplexerName(Input), cInputChannelMultiplexer.GROUP_ON + Mix, INPUT_TO_GROUP_ON + Input);
				}
				for (int Return = 0; Return < NUMBER_OF_FX_RETURNS; Return++)
				{
					// FX returns are looped by NUMBER_OF_FX_RETURNS. Each return's
					// RETURN_TO_GROUP_ON block, offset by Mix, feeds slot Return here.
					Link(GetMultiplexerName(eChannelStripType.FX_RETURN_CHANNEL, Return), cFXChannelMultiplexer.RETURN_TO_GROUP_ON + Mix, RETURN_TO_GROUP_ON + Return);
				}
				break;
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
				for (int Block : new int[] {AUX_TO_MATRIX_GAIN, AUX_TO_MATRIX_PAN, AUX_TO_MATRIX_ON, AUX_TO_MATRIX_PRE})
				{
					LinkToMixer(Mixer, Block, Matrices);
				}
				LinkToMixer(Mixer, AUX_TO_IEM_ON, 2);
				// Ties the mixer object's SEND_SOURCE to the send source controller's object, with
				// the 32768 this overload takes.
				Link(Mixer, SEND_SOURCE, GetSendSourceController().GetObjectName(), 32768);
				for (int Group = 0; Group < Groups; Group++)
				{
					// Groups are counted mono first, then stereo. GetMixMultiplexerName turns the
					// combined index back into a type and a number within it.
					String Source = GetMixMultiplexerName(MixConfigurationData, eChannelStripType.MONO_GROUP_CHANNEL, Group);
					for (int Block : new int[] {GROUP_TO_AUX_GAIN, GROUP_TO_AUX_PAN, GROUP_TO_AUX_ON, GROUP_TO_AUX_PRE})
					{
						// The source group's block is indexed by aux, so it is offset by Mix. Here
						// the block is indexed by group, so it is offset by Group. For example,
						// with Mix 5 and group 2, 32777 + 5 = 32782 on the group links to 32777 +
						// 2 = 32779 on this aux.
						Link(Source, Block + Mix, Block + Group);
					}
				}
				for (int Input = 0; Input < NUMBER_OF_INPUTS; Input++)
				{
					String Source = GetInputMultiplexerName(Input);
					// Each input has four aux blocks indexed by aux. The same Mix offset picks
					// this aux's gain, pan, on and pre for input Input.
					Link(Source, cInputChannelMultiplexer.AUX_GAIN + Mix, INPUT_TO_AUX_GAIN + Input);
					Link(Source, cInputChannelMultiplexer.AUX_PAN + Mix, INPUT_TO_AUX_PAN + Input);
					Link(Source, cInputChannelMultiplexer.AUX_ON + Mix, INPUT_TO_AUX_ON + Input);
					Link(Source, cInputChannelMultiplexer.AUX_PRE + Mix, INPUT_TO_AUX_PRE + Input);
				}
				for (int Return = 0; Return < NUMBER_OF_FX_RETURNS; Return++)
				{
					String Source = GetMultiplexerName(eChannelStripType.FX_RETURN_CHANNEL, Return);
					Link(Source, cFXChannelMultiplexer.RETURN_TO_AUX_GAIN + Mix, RETURN_TO_AUX_GAIN + Return);
					Link(Source, cFXChannelMultiplexer.RETURN_TO_AUX_PAN + Mix, RETURN_TO_AUX_PAN + Return);
					Link(Source, cFXChannelMultiplexer.RETURN_TO_AUX_ON + Mix, RETURN_TO_AUX_ON + Return);
					Link(Source, cFXChannelMultiplexer.RETURN_TO_AUX_PRE + Mix, RETURN_TO_AUX_PRE + Return);
				}
				break;
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
				// A matrix owns only its IEM and wedge switches; every send level it has is fed
				// from a group, an aux or a main below.
				LinkToMixer(Mixer, MATRIX_TO_IEM_ON, 2);
				for (int Group = 0; Group < Groups; Group++)
				{
					String Source = GetMixMultiplexerName(MixConfigurationData, eChannelStripType.MONO_GROUP_CHANNEL, Group);
					for (int Block : new int[] {GROUP_TO_MATRIX_GAIN, GROUP_TO_MATRIX_PAN, GROUP_TO_MATRIX_ON, GROUP_TO_MATRIX_PRE})
					{
						Link(Source, Block + Mix, Block + Group);
					}
				}
				for (int Aux = 0; Aux < Auxes; Aux++)
				{
					String Source = GetMixMultiplexerName(MixConfigurationData, eChannelStripType.MONO_AUX_CHANNEL, Aux);
					for (int Block : new int[] {AUX_TO_MATRIX_GAIN, AUX_TO_MATRIX_PAN, AUX_TO_MATRIX_ON, AUX_TO_MATRIX_PRE})
					{
						Link(Source, Block + Mix, Block + Aux);
					}
				}
				// The main count is the number of visible channels in the main mix mode, and each
				// main channel's multiplexer is named by its number from 0.
				for (int Main = 0; Main < Mains; Main++)
				{
					String Source = GetMultiplexerName(eChannelStripType.MAIN_CHANNEL, Main);
					for (int Block : new int[] {MAIN_TO_MATRIX_GAIN, MAIN_TO_MATRIX_PAN, MAIN_TO_MATRIX_ON, MAIN_TO_MATRIX_PRE})
					{
						Link(Source, Block + Mix, Block + Main);
					}
				}
				break;
			case MAIN_CHANNEL:
				for (int Block : new int[] {MAIN_TO_MATRIX_GAIN, MAIN_TO_MATRIX_PAN, MAIN_TO_MATRIX_ON, MAIN_TO_MATRIX_PRE})
				{
					LinkToMixer(Mixer, Block, Matrices);
				}
				LinkToMixer(Mixer, MAIN_TO_IEM_ON, 2);
				// the inputs' assignments to the main mix are their main on switches
				for (int Input = 0; Input < NUMBER_OF_INPUTS; Input++)
				{
					// No Mix offset is added here, since the link uses a single MAIN_ON parameter
					// per input rather than a block indexed by mix.
					Link(GetInputMultiplexerName(Input), MAIN_ON, INPUT_TO_GROUP_ON + Input);
				}
				break;
			// Other strip types get only the main-parameter and DCA links made above.
			default:
				break;
		}
	}

	/** The mix's index among the mixes of its kind, mono first, then stereo. */
	private int GetMixIndex(cMixConfigurationData Data)
	{
		// For example, 4 mono auxes and stereo aux number 1 give index 5. Mono types and mains
		// keep their own number.
		switch (mChannelStripType)
		{
			case STEREO_GROUP_CHANNEL:
				return Data.mNumberOfGroupMonoMixes + mChannelStripTypeNumber;
			case STEREO_AUX_CHANNEL:
				return Data.mNumberOfAuxMonoMixes + mChannelStripTypeNumber;
			case STEREO_MATRIX_CHANNEL:
				return Data.mNumberOfMatrixMonoMixes + mChannelStripTypeNumber;
			default:
				return mChannelStripTypeNumber;
		}
	}

	/** The multiplexer of the mix Index (mono first, then stereo) of the kind of MonoType. */
	private static String GetMixMultiplexerName(cMixConfigurationData Data, eChannelStripType MonoType, int Index)
	{
		// Any type other than MONO_GROUP_CHANNEL is treated as aux. With 4 mono groups, index 3
		// names mono group 3 and index 5 names stereo group 1.
		int Mono = (MonoType == eChannelStripType.MONO_GROUP_CHANNEL) ? Data.mNumberOfGroupMonoMixes : Data.mNumberOfAuxMonoMixes;
		eChannelStripType StereoType = (MonoType == eChannelStripType.MONO_GROUP_CHANNEL) ? eChannelStripType.STEREO_GROUP_CHANNEL : eChannelStripType.STEREO_AUX_CHANNEL;
		return (Index < Mono) ? GetMultiplexerName(MonoType, Index) : GetMultiplexerName(StereoType, Index - Mono);
	}

	/**
	 * RemoveAssignments runs before CreateAssignments, so links made for the old mix counts go
	 * before the new set is made. CreateAssignments also stores NewData for SetAllPre.
	 */
	@Override
	public void MixConfigChanged(cMixConfigurationData OldData, cMixConfigurationData NewData)
	{
		RemoveAssignments();
		CreateAssignments(NewData);
	}

	/** A mix lives in the master mix rack, and the input multiplexers it links to stay, so a StageBox coming or going leaves it as it is. */
	@Override
	public void StageboxHotplug(cStageBoxDiscoveryObject StageBox, eSlaveStatus Status, cMixConfigurationData MixConfigurationData)
	{
	}

	/** Assigns every input and FX return to this group (or, for a main mix, every input), or none. */
	@Override
	public void SetAllAssign(boolean On)
	{
		// Each switch is written through SetFromEditor, one parameter at a time. A main skips the
		// return loop because its links in CreateAssignments come only from inputs.
		for (int Input = 0; Input < NUMBER_OF_INPUTS; Input++)
		{
			SetFromEditor(INPUT_TO_GROUP_ON + Input, Flag(On));
		}
		if (mChannelStripType != eChannelStripType.MAIN_CHANNEL)
		{
			for (int Return = 0; Return < NUMBER_OF_FX_RETURNS; Return++)
			{
				SetFromEditor(RETURN_TO_GROUP_ON + Return, Flag(On));
			}
		}
	}

	/** Takes every send feeding this aux or matrix pre (or post) fader. */
	@Override
	public void SetAllPre(boolean Pre)
	{
		// The group, aux and main counts come from the stored configuration, so nothing can be
		// sized before CreateAssignments has run.
		if (mMixConfigurationData == null)
		{
			return;
		}
		int Groups = mMixConfigurationData.mNumberOfGroupMonoMixes + mMixConfigurationData.mNumberOfGroupStereoMixes;
		int Auxes = mMixConfigurationData.mNumberOfAuxMonoMixes + mMixConfigurationData.mNumberOfAuxStereoMixes;
		int Mains = mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels;
		// The else branch runs for every type other than aux, including groups and mains, and
		// writes the matrix-indexed pre switches.
		if (mChannelStripType == eChannelStripType.MONO_AUX_CHANNEL || mChannelStripType == eChannelStripType.STEREO_AUX_CHANNEL)
		{
			for (int Input = 0; Input < NUMBER_OF_INPUTS; Input++)
			{
				SetFromEditor(INPUT_TO_AUX_PRE + Input, Flag(Pre));
			}
			for (int Return = 0; Return < NUMBER_OF_FX_RETURNS; Return++)
			{
				SetFromEditor(RETURN_TO_AUX_PRE + Return, Flag(Pre));
			}
			// Only configured groups are set, mono first, matching the slots linked in
			// CreateAssignments.
			for (int Group = 0; Group < Groups; Group++)
			{
				SetFromEditor(GROUP_TO_AUX_PRE + Group, Flag(Pre));
			}
		}
		else
		{
			for (int Group = 0; Group < Groups; Group++)
			{
				SetFromEditor(GROUP_TO_MATRIX_PRE + Group, Flag(Pre));
			}
			for (int Aux = 0; Aux < Auxes; Aux++)
			{
				SetFromEditor(AUX_TO_MATRIX_PRE + Aux, Flag(Pre));
			}
			for (int Main = 0; Main < Mains; Main++)
			{
				SetFromEditor(MAIN_TO_MATRIX_PRE + Main, Flag(Pre));
			}
		}
	}

	/**
	 * Called from the writers registered in the constructor, after the array slot is stored. The
	 * hooks do nothing here; a subclass overrides one to react to the new value.
	 */
	protected void NewRemoteGroupToAuxGainLevel(int Channel, int Value)
	{
	}

	protected void NewRemoteGroupToAuxPanLevel(int Channel, int Value)
	{
	}

	protected void NewRemoteGroupToAuxOn(int Channel, boolean Value)
	{
	}

	protected void NewRemoteGroupToAuxPrePost(int Channel, boolean Value)
	{
	}

	protected void NewRemoteGroupToMatrixGain(int Channel, int Value)
	{
	}

	protected void NewRemoteGroupToMatrixPan(int Channel, int Value)
	{
	}

	protected void NewRemoteGroupToMatrixOn(int Channel, boolean Value)
	{
	}

	protected void NewRemoteGroupToMatrixPrePost(int Channel, boolean Value)
	{
	}

	/**
	 * The single-switch hooks get no index, because their blocks have length 1.
	 */
	protected void NewRemoteGroupToIEMOn(boolean Value)
	{
	}

	protected void NewRemoteGroupToWedgeOn(boolean Value)
	{
	}

	protected void NewRemoteAuxToMatrixGain(int Channel, int Value)
	{
	}

	protected void NewRemoteAuxToMatrixPan(int Channel, int Value)
	{
	}

	protected void NewRemoteAuxToMatrixOn(int Channel, boolean Value)
	{
	}

	protected void NewRemoteAuxToMatrixPrePost(int Channel, boolean Value)
	{
	}

	protected void NewRemoteAuxToIEMOn(boolean Value)
	{
	}

	protected void NewRemoteAuxToWedgeOn(boolean Value)
	{
	}

	protected void NewRemoteMatrixToIEMOn(boolean Value)
	{
	}

	protected void NewRemoteMatrixToWedgeOn(boolean Value)
	{
	}

	protected void NewRemoteMainToMatrixGain(int Channel, int Value)
	{
	}

	protected void NewRemoteMainToMatrixPan(int Channel, int Value)
	{
	}

	protected void NewRemoteMainToMatrixOn(int Channel, boolean Value)
	{
	}

	protected void NewRemoteMainToMatrixPrePost(int Channel, boolean Value)
	{
	}

	protected void NewRemoteMainToIEMOn(boolean Value)
	{
	}

	protected void NewRemoteMainToWedgeOn(boolean Value)
	{
	}

	/**
	 * Public, unlike the hooks above, but called the same way from a constructor writer, with the
	 * DCA index from 0.
	 */
	public void NewRemoteMixToDCAOn(int DCA, boolean On)
	{
	}

	/**
	 * The Channel in the input hooks is the input slot that the matching block's writer received.
	 */
	public void NewInputToGroupOn(int Channel, boolean On)
	{
	}

	public void NewInputToAuxOn(int Channel, boolean On)
	{
	}

	public void NewInputToAuxPrePost(int Channel, boolean PrePost)
	{
	}

	public void NewInputToAuxGain(int Channel, int Value)
	{
	}

	public void NewInputToAuxPan(int Channel, int Value)
	{
	}

	/**
	 * FX return hooks get the return slot, which fits the 16-entry arrays sized by
	 * NUMBER_OF_RETURNS.
	 */
	public void NewFXReturnToGroupOn(int Channel, boolean On)
	{
	}

	public void NewFXReturnToAuxOn(int Channel, boolean On)
	{
	}

	public void NewFXReturnToAuxPrePost(int Channel, boolean PrePost)
	{
	}

	public void NewFXReturnToAuxGain(int Channel, int Value)
	{
	}

	public void NewFXReturnToAuxPan(int Channel, int Value)
	{
	}
}
