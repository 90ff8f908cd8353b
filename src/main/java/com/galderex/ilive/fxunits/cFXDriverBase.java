package com.galderex.ilive.fxunits;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines.eIFXDSPProgType;
import com.galderex.fxprogramtypes.cProgramType.eFXUnitType;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDescriptionBuilder;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Drives the FX rack for a window (an iFXWin and iFXNetObjectParent): follows the program, program
 * name and engine of each FX unit on its FX manager (PROGRAM_TYPE, PROGRAM_NAME, ENGINE_NAME), makes
 * each unit's controls for its program, and answers where each unit's sends come from and where its
 * returns go, from the mix rack's channel mapper. A subclass makes the window's own components.
 */
public abstract class cFXDriverBase implements iFXControlUnitParent
{
	public static final int				NUMBER_OF_FX_UNITS	= cFXUnitIOModeMonitor.NUMBER_OF_FX_UNITS;
	/** The FX manager's parameters: program type (BYTE, an eIFXDSPProgType ordinal), program name and engine name (strings). */
	private static final int			PROGRAM_TYPE		= cFXUnitIOModeMonitor.PROGRAM_TYPE;
	/**
	 * These must stay PROGRAM_TYPE + 1 and + 2: the link loop and the message decoding count three
	 * consecutive parameters from PROGRAM_TYPE.
	 */
	private static final int			PROGRAM_NAME		= 32769;
	private static final int			ENGINE_NAME			= 32770;
	/** The FX unit inputs the channel mapper keeps per unit; the first two are the send's left and right. */
	private static final int			INPUTS_PER_UNIT		= 4;
	private static final int			OUTPUTS_PER_UNIT	= cJFXUnitExpandedIOTextField.IOS_PER_UNIT;
	/**
	 * Shared by all drivers: each Initialise takes the next number, so the net objects are named
	 * "FX Driver 01", "FX Driver 02" and on.
	 */
	private static int					mInstanceNumber		= 1;

	protected final cWindowBase			mFXParentWin;
	protected final iLiveManager<?>		mLiveManager;
	protected final iTraceManager		mTraceManager;
	private final iFXWin				mFXWin;
	private final iFXNetObjectParent	mNetObjectParent;
	private final eFXUnitType[]			mFXUnitTypes		= new eFXUnitType[NUMBER_OF_FX_UNITS];
	private final cFXControlUnitBase[]	mControlUnits		= new cFXControlUnitBase[NUMBER_OF_FX_UNITS];
	private final JPanel[]				mBackPanels			= new JPanel[NUMBER_OF_FX_UNITS];
	private cUnitsNetObject				mUnitsNetObject;
	private final ChangeListener		mSourceListener;
	private final ChangeListener		mTargetListener;

	/**
	 * @param FXParentWin the window the driver works for, an iFXWin and an iFXNetObjectParent
	 */
	public cFXDriverBase(cWindowBase FXParentWin, iLiveManager<?> LiveManager)
	{
		mFXParentWin = FXParentWin;
		mLiveManager = LiveManager;
		mTraceManager = LiveManager.GetTraceManager();
		// FXParentWin must be both an iFXWin and an iFXNetObjectParent, or these casts throw.
		mFXWin = (iFXWin)FXParentWin;
		mNetObjectParent = (iFXNetObjectParent)FXParentWin;
		// Every unit starts as SMR1 until its FX manager reports a program.
		java.util.Arrays.fill(mFXUnitTypes, eFXUnitType.SMR1);
		// A mapper change does not say which unit it concerns, so every unit is flagged.
		final boolean[] AllUnits = new boolean[NUMBER_OF_FX_UNITS];
		java.util.Arrays.fill(AllUnits, true);
		mSourceListener = new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e)
			{
				mFXWin.FXSendSourceChanging(AllUnits);
				mFXWin.FXSendSourceChanged(AllUnits);
				// Only the sources listener rebuilds back panels, as they show the inputs alone.
				for (int Unit = 0; Unit < NUMBER_OF_FX_UNITS; Unit++)
				{
					UpdateBackPanel(Unit);
				}
				// a unit fed by a send or by an insert shows other controls
				ResetComponentsToCurrentFXUnit();
			}
		};
		mTargetListener = new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e)
			{
				mFXWin.FXReturnTargetChanging(AllUnits);
				mFXWin.FXReturnTargetChanged(AllUnits);
				ResetComponentsToCurrentFXUnit();
			}
		};
	}

	/** The front panels made so far, off; null for a unit without one. */
	public abstract JPanel[] GetFXUnitOffLabelPanels();

	/** The front panels made so far, on; null for a unit without one. */
	public abstract JPanel[] GetFXUnitOnLabelPanels();

	protected abstract void CreateInitialSubComponentArrays();

	/** Makes the unit buttons, once every unit has its controls. */
	protected abstract void CreateFXUnitButtonPanelComponents();

	protected abstract void CreateFXThumbnailPanelByFXUnit(int Unit, eFXUnitType FXUnitType);

	protected abstract void ResetComponentsToCurrentFXUnit();

	protected abstract void ResetToNewFXUnit(int NewUnit);

	protected abstract boolean GetInitialFrontPanelVisibility();

	protected abstract boolean GetInitialBackPanelVisibility();

	public abstract void SendFXProgramName(String ProgramName);

	/** Called when FXUnit's controls have been made for a program of FXUnitType. */
	protected abstract void FXFrontPanelCreated(eFXUnitType FXUnitType, iFXControlUnit FXUnit);

	/** Makes the units' controls and starts following the units and their patching. */
	public void Initialise()
	{
		// The subclass's arrays exist before CreateControlUnit calls FXFrontPanelCreated.
		CreateInitialSubComponentArrays();
		for (int Unit = 0; Unit < NUMBER_OF_FX_UNITS; Unit++)
		{
			CreateControlUnit(Unit);
			mBackPanels[Unit] = new JPanel(new GridLayout(0, 1));
			mBackPanels[Unit].setOpaque(false);
			mBackPanels[Unit].setPreferredSize(cFXControlUnitBase.FRONT_PANEL_SIZE);
		}
		CreateFXUnitButtonPanelComponents();
		// Made after the control units and back panels, since incoming program types rebuild them;
		// SendFXProgramName needs Initialise to have run.
		mUnitsNetObject = new cUnitsNetObject(mLiveManager.GetAHNet(), String.format("FX Driver %02d", mInstanceNumber++));
		cChannelMapperDiscovery ChannelMapper = mLiveManager.GetChannelMapperDiscovery();
		// Listeners are added last, as they rebuild the back panels made above.
		ChannelMapper.AddFXSourceChangeListener(mSourceListener);
		ChannelMapper.AddFXTargetChangeListener(mTargetListener);
	}

	/** Makes the thumbnails, once the window has its components. */
	public void FinalInitialise()
	{
		for (int Unit = 0; Unit < NUMBER_OF_FX_UNITS; Unit++)
		{
			CreateFXThumbnailPanelByFXUnit(Unit, mFXUnitTypes[Unit]);
			UpdateBackPanel(Unit);
		}
		ResetComponentsToCurrentFXUnit();
	}

	public void Destruct()
	{
		cChannelMapperDiscovery ChannelMapper = mLiveManager.GetChannelMapperDiscovery();
		ChannelMapper.RemoveFXSourceChangeListener(mSourceListener);
		ChannelMapper.RemoveFXTargetChangeListener(mTargetListener);
		// Null when Initialise never ran.
		if (mUnitsNetObject != null)
		{
			mUnitsNetObject.Destruct();
		}
		for (cFXControlUnitBase ControlUnit : mControlUnits)
		{
			if (ControlUnit != null)
			{
				ControlUnit.Destruct();
			}
		}
	}

	private void CreateControlUnit(int Unit)
	{
		if (mControlUnits[Unit] != null)
		{
			// The old controls leave the network and the user control before new ones replace
			// them.
			mControlUnits[Unit].Destruct();
		}
		eFXUnitType Type = mFXUnitTypes[Unit];
		mControlUnits[Unit] = (Type == eFXUnitType.SPEAKER_MATRIX) ? new cSpeakerMatrixFXControlUnit(mLiveManager, mFXParentWin, Unit)
				: new cFXControlUnitBase(mLiveManager, mFXParentWin, Unit, Type);
		mControlUnits[Unit].setVisible(GetInitialFrontPanelVisibility());
		FXFrontPanelCreated(Type, mControlUnits[Unit]);
	}

	/** The back panel lists the sources patched to the unit's inputs. */
	private void UpdateBackPanel(int Unit)
	{
		// Rebuilt from scratch, and its visibility reset, on each change.
		mBackPanels[Unit].removeAll();
		for (int Input = 0; Input < INPUTS_PER_UNIT; Input++)
		{
			// Unit U's inputs are mapper FX sources 4U to 4U + 3, e.g. 8 to 11 for unit 2.
			cAudioSource Source = mLiveManager.GetChannelMapperDiscovery().GetFXSource(Unit * INPUTS_PER_UNIT + Input);
			JLabel Label = new JLabel(String.format("In %d: %s", Input + 1, new cAudioSourceDescriptionBuilder(mLiveManager).GetAudioDescriptionForAudioSource(Source, false, true)));
			Label.setForeground(java.awt.Color.WHITE);
			mBackPanels[Unit].add(Label);
		}
		mBackPanels[Unit].setVisible(GetInitialBackPanelVisibility());
	}

	protected iFXControlUnit GetFXControlUnit(int Unit)
	{
		return mControlUnits[Unit];
	}

	/** Has the window reset all its FX components. */
	protected void ResetParentComponents()
	{
		mFXWin.ResetComponents();
	}

	public JPanel GetFXUnitFrontPanel(int Unit)
	{
		return mControlUnits[Unit];
	}

	public JPanel GetFXUnitBackPanel(int Unit)
	{
		return mBackPanels[Unit];
	}

	/** The kind of unit FX unit Unit is, from the program it runs (its last one while it runs none). */
	public eFXUnitType GetFXUnitType(int Unit)
	{
		return mFXUnitTypes[Unit];
	}

	public cAudioSource GetFXSendAudioSourceLeft(int Unit)
	{
		return mLiveManager.GetChannelMapperDiscovery().GetFXSource(Unit * INPUTS_PER_UNIT);
	}

	public cAudioSource GetFXSendAudioSourceRight(int Unit)
	{
		return mLiveManager.GetChannelMapperDiscovery().GetFXSource(Unit * INPUTS_PER_UNIT + 1);
	}

	/** Whether the two halves of the send are one stereo source: a stereo mix or insert, an FX send, or an input stereo pair. */
	public boolean GetFXSendChannelStereos(int Unit)
	{
		cAudioSource Left = GetFXSendAudioSourceLeft(Unit);
		cAudioSource Right = GetFXSendAudioSourceRight(Unit);
		// A muted half makes the send mono whatever the other half is.
		if (Left.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL || Right.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
		{
			return false;
		}
		// A system FX send on the left counts as stereo whatever the right holds.
		if (Left.mType.IsSystemFXSend())
		{
			return true;
		}
		// E.g. left input 6 and right input 7 are stereo only while the pair from channel 6 is
		// stereo.
		return Left.mType == Right.mType && Right.mNumber == Left.mNumber + 1 && IsStereoSource(Left);
	}

	/** Whether the unit is inserted in two mono channels, one on each half. */
	public boolean IsFXDualMonoInsert(int Unit)
	{
		cAudioSource Left = GetFXSendAudioSourceLeft(Unit);
		cAudioSource Right = GetFXSendAudioSourceRight(Unit);
		return Left.mType.IsInsertSend() && Right.mType.IsInsertSend() && !GetFXSendChannelStereos(Unit);
	}

	private boolean IsStereoSource(cAudioSource Source)
	{
		eChannelStripType Type = Source.mType.GetChannelStripType();
		if (Type == eChannelStripType.INPUT_CHANNEL)
		{
			// A pair is looked up by its even channel: channel 7 checks 6.
			return mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(Source.mNumber - Source.mNumber % 2);
		}
		return Type != null && Type.IsStereoMixesChannelType();
	}

	/** Whether the bus on the unit's left (or right) input is there: an FX send while the mix configuration has that FX mix, any other source always. */
	public boolean IsSendBusAvailable(int Unit, boolean Left)
	{
		cAudioSource Source = Left ? GetFXSendAudioSourceLeft(Unit) : GetFXSendAudioSourceRight(Unit);
		if (Source.mType != cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND)
		{
			return true;
		}
		cMixConfigurationSettings.cMixConfigurationData Mixes = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData;
		// Only sends numbered below the mix configuration's FX mono plus FX stereo mix count are
		// there, e.g. 0 to 7 for 4 and 4.
		return Source.mNumber < Mixes.mNumberOfFXMonoMixes + Mixes.mNumberOfFXStereoMixes;
	}

	/** Where the unit's first output goes: its own FX return, else the first input channel or insert return fed by it. */
	public cAudioTarget GetFXReturnAudioTargetLeft(int Unit)
	{
		cAudioTarget[] Targets = GetFXReturnAudioTargets(Unit);
		// A unit feeding nothing returns INVALID_TARGET.
		return (Targets.length > 0) ? Targets[0] : cAudioTarget.INVALID_TARGET;
	}

	public boolean HasFXReturnMultipleAudioTargets(int Unit)
	{
		return GetFXReturnAudioTargets(Unit).length > 1;
	}

	/** Whether the unit returns to a stereo channel: an FX return, an input stereo pair or a stereo mix. */
	public boolean GetFXReturnChannelStereos(int Unit)
	{
		cAudioTarget Target = GetFXReturnAudioTargetLeft(Unit);
		switch (Target.mType)
		{
			case FX_SHORT_RETURN:
				return true;
			case INPUT_CHANNEL_TARGET:
			case INPUT_INSERT_RETURNS:
				return mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(Target.mNumber - Target.mNumber % 2);
			default:
				return Target.mType.IsStereoMixType() || Target.mType.IsStereoExternalInput();
		}
	}

	/** The places fed by the unit's outputs, its own FX return first. */
	private cAudioTarget[] GetFXReturnAudioTargets(int Unit)
	{
		cChannelMapperDiscovery ChannelMapper = mLiveManager.GetChannelMapperDiscovery();
		java.util.List<cAudioTarget> Targets = new java.util.ArrayList<cAudioTarget>();
		if (ChannelMapper.IsFXReturnShort(Unit))
		{
			Targets.add(new cAudioTarget(cAudioTarget.eTargetType.FX_SHORT_RETURN, Unit));
		}
		// All 64 input channels are scanned; for each, the channel comes before its insert return.
		for (int Channel = 0; Channel < 64; Channel++)
		{
			if (IsUnitOutput(ChannelMapper.GetInputChannelSource(Channel), Unit))
			{
				Targets.add(new cAudioTarget(cAudioTarget.eTargetType.INPUT_CHANNEL_TARGET, Channel));
			}
			if (IsUnitOutput(ChannelMapper.GetInputInsertReturnSource(Channel), Unit))
			{
				Targets.add(new cAudioTarget(cAudioTarget.eTargetType.INPUT_INSERT_RETURNS, Channel));
			}
		}
		return Targets.toArray(new cAudioTarget[Targets.size()]);
	}

	private static boolean IsUnitOutput(cAudioSource Source, int Unit)
	{
		// Rack outputs are grouped OUTPUTS_PER_UNIT a unit, so output number / OUTPUTS_PER_UNIT is
		// the unit; a null source belongs to none.
		return Source != null && Source.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS && Source.mNumber / OUTPUTS_PER_UNIT == Unit;
	}

	public String GetFXSendLeftChannelName(int Unit)
	{
		return GetSourceName(GetFXSendAudioSourceLeft(Unit));
	}

	public String GetFXSendRightChannelName(int Unit)
	{
		return GetSourceName(GetFXSendAudioSourceRight(Unit));
	}

	/** The name of the channel the unit returns to, or its description when it is no channel. */
	public String GetFXReturnChannelName(int Unit)
	{
		cAudioTarget Target = GetFXReturnAudioTargetLeft(Unit);
		switch (Target.mType)
		{
			case INPUT_CHANNEL_TARGET:
			case INPUT_INSERT_RETURNS:
				return mLiveManager.GetChannelName(eChannelStripType.INPUT_CHANNEL, Target.mNumber);
			case FX_SHORT_RETURN:
				return mLiveManager.GetChannelName(eChannelStripType.FX_RETURN_CHANNEL, Target.mNumber);
			default:
				return Target.GetDescriptionString(true);
		}
	}

	/** The name of the channel a send comes from, or the source's description when it is no channel. */
	private String GetSourceName(cAudioSource Source)
	{
		eChannelStripType Type = Source.mType.GetChannelStripType();
		// A source of no channel strip type shows its toString.
		return (Type != null) ? mLiveManager.GetChannelName(Type, Source.mNumber) : Source.toString();
	}

	@Override
	public void SendFXProgramName(int Unit, String ProgramName)
	{
		mUnitsNetObject.SendProgramName(Unit, ProgramName);
	}

	/** A unit has started a new program: makes its controls and tells the window. */
	private void ProgramTypeChanged(final int Unit, final eIFXDSPProgType ProgramType)
	{
		// The window gets the type on every report; the controls are rebuilt only when it differs
		// from the unit's kind.
		mNetObjectParent.SetFXUnitProgramType(Unit, ProgramType);
		for (final eFXUnitType Type : eFXUnitType.values())
		{
			if (Type.mProgType == ProgramType && Type != mFXUnitTypes[Unit])
			{
				// The check runs on the calling thread; the type is stored and the components
				// rebuilt later on the Swing event thread.
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						// Stored first, as CreateControlUnit builds controls for
						// mFXUnitTypes[Unit].
						mFXUnitTypes[Unit] = Type;
						CreateControlUnit(Unit);
						CreateFXThumbnailPanelByFXUnit(Unit, Type);
						UpdateBackPanel(Unit);
						ResetToNewFXUnit(Unit);
						ResetComponentsToCurrentFXUnit();
						mFXWin.ResetComponentsToCurrentFXUnit(Unit);
					}
				});
			}
		}
	}

	/**
	 * Takes each unit's program type, program name and engine name from its FX manager: parameter
	 * PROGRAM_TYPE + 3 * unit and the two after; a program name set here goes back to the manager.
	 */
	private class cUnitsNetObject extends cNetObject
	{
		private final String[] mProgramNames = new String[NUMBER_OF_FX_UNITS];

		cUnitsNetObject(cAHNet AHNet, String ObjectName)
		{
			// Three parameters a unit: program type, name and engine.
			super(AHNet, ObjectName, 3 * NUMBER_OF_FX_UNITS, false, cFXDriverBase.this.mTraceManager);
			// Empty, not null, so a new link is answered before any name has arrived.
			java.util.Arrays.fill(mProgramNames, "");
			cParameterLinkingCommand Command = new cParameterLinkingCommand();
			Command.mDestinationPath = ObjectName;
			Command.mSyncToSource = 0xFF;
			for (int Unit = 0; Unit < NUMBER_OF_FX_UNITS; Unit++)
			{
				Command.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + cFXNetObjectNames.GetFXManagerNameByFXUnit(Unit);
				for (int Parameter = PROGRAM_TYPE; Parameter <= ENGINE_NAME; Parameter++)
				{
					Command.mSourceParameter = Parameter;
					// E.g. unit 2's program name is linked to parameter PROGRAM_TYPE + 7.
					Command.mDestinationParameter = PROGRAM_TYPE + 3 * Unit + (Parameter - PROGRAM_TYPE);
					AHNet.GetSystemBuilder().AddLinkCommandToList(Command, Parameter == PROGRAM_NAME);
				}
			}
		}

		void SendProgramName(int Unit, String ProgramName)
		{
			mProgramNames[Unit] = ProgramName;
			cAHNetMessage Message = new cAHNetMessage(ProgramName.length() + 1, mTraceManager);
			Message.mConnectionId = 0xFFFF;
			Message.mDestination = 0xFFFF;
			// Same numbering as the links' destination parameters.
			Message.mMethod = PROGRAM_NAME + 3 * Unit;
			Message.SetDataBufferAsString(ProgramName, 0);
			// The lock is released in finally, so a failure in InformOtherObjects leaves it free.
			mAHNet.GetRegistryRouter().MessagesPollLock();
			try
			{
				InformOtherObjects(Message);
			}
			finally
			{
				mAHNet.GetRegistryRouter().MessagesPollUnLock();
			}
			// The window shows the new name at once too.
			mNetObjectParent.SetFXUnitProgramName(Unit, ProgramName);
		}

		@Override
		public void EntrypointMessage(cAHNetMessage Message)
		{
			// Methods outside the 3 * NUMBER_OF_FX_UNITS linked parameters go to cNetObject.
			int Index = Message.mMethod - PROGRAM_TYPE;
			if (Index < 0 || Index >= 3 * NUMBER_OF_FX_UNITS)
			{
				super.EntrypointMessage(Message);
				return;
			}
			int Unit = Index / 3;
			// Index % 3: 0 program type, 1 program name, 2 engine name.
			switch (PROGRAM_TYPE + Index % 3)
			{
				case PROGRAM_TYPE:
					int Type = Message.GetDataBufferUBYTE(0);
					// A type byte beyond eIFXDSPProgType's values is ignored.
					if (Type < eIFXDSPProgType.values().length)
					{
						ProgramTypeChanged(Unit, eIFXDSPProgType.values()[Type]);
					}
					break;
				case PROGRAM_NAME:
					mProgramNames[Unit] = Message.GetDataBufferAsString(0);
					mNetObjectParent.SetFXUnitProgramName(Unit, mProgramNames[Unit]);
					break;
				default:
					mNetObjectParent.SetFXUnitEngineName(Unit, Message.GetDataBufferAsString(0));
					// The engine name is what marks the unit's status complete.
					mNetObjectParent.SetStatusComplete(Unit);
					break;
			}
		}

		@Override
		protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
		{
			int Index = SourceMethod - PROGRAM_TYPE;
			// Only program names are answered from here; other parameters go to cNetObject.
			if (Index < 0 || Index >= 3 * NUMBER_OF_FX_UNITS || Index % 3 != 1)
			{
				super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
				return;
			}
			// A new linked object is sent the last known name, or "" before any.
			String Name = mProgramNames[Index / 3];
			cAHNetMessage Message = new cAHNetMessage(Name.length() + 1, mTraceManager);
			Message.mConnectionId = ConnectionId;
			Message.mDestination = DestinationHandle;
			Message.mMethod = DestinationMethod;
			Message.SetDataBufferAsString(Name, 0);
			mAHNet.GetSyscall().SyscallSendMessage(Message);
		}
	}
}
