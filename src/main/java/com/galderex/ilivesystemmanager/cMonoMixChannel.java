/*
 * Builds one mono mix-output channel strip whose controls are bound to shared models fetched from
 * the model repository by strip type and number in type. The strip tracks the external input that
 * feeds its mix output and keeps the pre-amp block's analogue status in step with that input and
 * with which expander racks are present. It re-decides which mix send controls show whenever the
 * current mix changes. It also highlights itself when a clicked output is routed from it.
 * SetChannelAudioSource must run before CreateComponents, and RemoveListeners must undo what
 * CreateListeners registered with the system manager.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJCustomModelFader;
import com.galderex.gui.cJCustomModelLED;
import com.galderex.gui.cJCustomModelLatchingSwitch;
import com.galderex.gui.cJCustomModelQuadStateLatchingSwitch;
import com.galderex.gui.cJCustomModelTickedBarMeter;
import com.galderex.gui.cJCustomModelTickedQuadStateLED;
import com.galderex.gui.cJCustomModelTickedThreeColourBarMeter;
import com.galderex.gui.cJCustomModelTickedTwoColourBarMeter;
import com.galderex.gui.cNonRolloverToggleButton;
import com.galderex.gui.cQuadStateLatchingSwitchModelDrv;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveUtilityMethods;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cMonoMixChannel extends cChannelBase
{
	/**
	 * Created in CreateListeners and null before then; its handler re-reads the audio source only
	 * when the source description for this mix output changes.
	 */
	private cExternalInputChangeListener     mExternalInputChangeListener;
	
	/**
	 * Fires on expander rack changes but only acts when the source is a remote B input, since only
	 * those depend on which expanders exist.
	 */
	private ChangeListener mExpanderRackStatusChangeListener;

	/**
	 * The base class takes the strip type before the channel number, so the arguments are
	 * reordered here; the security policy is re-checked only after the base class has finished
	 * building.
	 */
	public cMonoMixChannel(cChannelInternalFrameBase Parent, int MixNumber, int ChannelNumber, cMixConfigurationSettings.eChannelStripType ChannelStripType, ciLiveSystemManager iLiveSystemManager)
	{
		super(Parent, MixNumber, ChannelStripType, ChannelNumber, false, iLiveSystemManager);

		RevalidateCurrentSecurityPolicy();
	}

	/**
	 * Passes the overall channel number as MixNumber and the number within the strip type as
	 * ChannelNumber, so the clone rebuilds the same strip under a different parent frame.
	 */
	public cMonoMixChannel CreateClone(cChannelInternalFrameBase ParentInternalFrame)
	{
		return new cMonoMixChannel(ParentInternalFrame, mChannelNumber, mChannelStripTypeNumber, mChannelStripType, miLiveSystemManager);
	}

	/**
	 * Both lookups use the overall channel number, so the source and its details always describe
	 * the same mix output; the external input listener relies on the details string to detect a
	 * change.
	 */
	public void SetChannelAudioSource()
	{
		mLeftAudioSource        = miLiveSystemManager.GetChannelMapperDiscovery().GetExternalInputSource(mChannelNumber);
		mLeftAudioSourceDetails = miLiveSystemManager.GetAudioSourceDetailsManager().GetMixExternalInputAudioSourceDetails(mChannelNumber);
	}

	/**
	 * Dereferences mLeftAudioSource and mLeftAudioSourceDetails, so SetChannelAudioSource must
	 * already have run.
	 */
	protected void CreateComponents()
	{
		// Mix related attributes
		mMixAttributesBlock = new cMixAttributesBlock(miLiveSystemManager, false, mChannelStripType, mChannelStripTypeNumber);

		// Pre-Amp related attributes
		mPreAmpAttributesBlock = new cPreAmpAttributesBlock(miLiveSystemManager, false, mChannelStripType, mChannelStripTypeNumber, ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(mLeftAudioSourceDetails), mLeftAudioSourceDetails.HasNetObjects(), mLeftAudioSource);

		// A remote B input counts as analogue only inside a block whose expander is fitted: 0 to
		// 15 with expander 1, 32 to 47 with expander 2. For example, source 40 with only expander
		// 2 is analogue, while 20 never is; any other case keeps the status given to the pre-amp
		// block above.
		if (mLeftAudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
		{
			if ((mLiveManager.HasExpander1() && (mLeftAudioSource.mNumber >= 0) && (mLeftAudioSource.mNumber <= 15)) || (mLiveManager.HasExpander2() && (mLeftAudioSource.mNumber >= 32) && (mLeftAudioSource.mNumber <= 47)))
				mPreAmpAttributesBlock.SetAnalogueStatus(true, true, mLeftAudioSource);
		}

		//set the channel colours        
		mLCDColour = mLiveManager.GetChannelColour(mChannelStripType, mChannelStripTypeNumber).GetLCDBackgroundColor();
		// The LCD colour is cached in mLCDColour so ChannelLCDColourChanged can skip work when
		// nothing changed.
		SetChannelColour(mLCDColour);

		// Fader
		mFader = new cJCustomModelFader(mFaderImages.mChannelFaderBackgroundImage,
										mFaderImages.mChannelFaderImage,
										true,
										3,
										miLiveSystemManager.GetModelRepositoryManager().GetFaderModel(mChannelStripType, mChannelStripTypeNumber));
		
		// Gain field
		mGainField = new cCustomModelChannelGainField(miLiveSystemManager.GetModelRepositoryManager().GetFaderModel(mChannelStripType, mChannelStripTypeNumber));

		// Ticked Bar Meter
		mTickedLeftdBScaledMeter = new cJCustomModelTickedBarMeter(mParentInternalFrame,
																   mMeterImages.mMonoMeter129Off,
																   mMeterImages.mMonoMeter129On,
																   1,
																   1,
																   -7680,
																   4608,
																   miLiveSystemManager.GetModelRepositoryManager().GetLeftMeterModel(mChannelStripType, mChannelStripTypeNumber));
		// Shares the left meter model and the -7680 to 4608 range with the ticked dB meter above,
		// so one model update drives both meter views.
		mTickedLeftPlainMeter    = new cJCustomModelTickedThreeColourBarMeter(mParentInternalFrame,
																			  -7680,
																			  4608,
																			  LEFT_METER_BOUNDS.width,
																			  LEFT_METER_BOUNDS.height,
																			  miLiveSystemManager.GetModelRepositoryManager().GetLeftMeterModel(mChannelStripType, mChannelStripTypeNumber));
		
		mTickedLeftMeterBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER);

		// Mute switch
		mMuteSwitch = new cJCustomModelQuadStateLatchingSwitch(mSwitchImages.mDCAMuteStates, (cQuadStateLatchingSwitchModelDrv)miLiveSystemManager.GetModelRepositoryManager().GetMuteSwitchModel(mChannelStripType, mChannelStripTypeNumber), mTraceManager);
		// The cast requires the repository to hand back a quad-state model driver here; any other
		// type throws ClassCastException while the strip is built.
		mMuteSwitch.SetText("Mute");
		
		// PAFL switch
		mPAFLSwitch = new cJCustomModelLatchingSwitch(mSwitchImages.mPAFLButtonImages, miLiveSystemManager.GetModelRepositoryManager().GetPAFLButtonModel(mChannelStripType, mChannelStripTypeNumber), mTraceManager);
        
		// Scene safe LED
		mSceneSafeLED = new cJCustomModelLED(mImageManager.mChannelImages.mSceneSafeLED, miLiveSystemManager.GetModelRepositoryManager().GetSceneSafeLEDModel(mChannelStripType, mChannelStripTypeNumber));

		// Sel button
		mSelButton = new JButton();
		// Sel is a momentary button; its look comes only from the two icons set below, so
		// rollover, border and focus painting are turned off.
		mSelButton.setRolloverEnabled(false);
		mSelButton.setBorderPainted(false);
		mSelButton.setFocusPainted(false);
		mSelButton.setIcon(new ImageIcon(mSwitchImages.mSelButton.mOffUpSwitch));
		mSelButton.setPressedIcon(new ImageIcon(mSwitchImages.mSelButton.mOffDownSwitch));

		// Mix enable button						
		mMixButton = new cNonRolloverToggleButton();
		mMixButton.setBorderPainted(false);
		mMixButton.setFocusPainted(false);

		// The mix button is a toggle, and its selected state is later overwritten by
		// CurrentMixChanged.
		SetButtonIcons(mMixButton, mSwitchImages.mMixButtonImages);

		// Only the main strip starts selected, matching a current mix of MAIN_CHANNEL.
		if (mChannelStripType == cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL)
			mMixButton.setSelected(true);

		// Type label
		mChannelTypeLabel = new JLabel(mTypeLabelText);
		mChannelTypeLabel.setForeground(Color.DARK_GRAY);

		mChannelTypeLabel.setBackground(Color.GRAY);
		// A JLabel is not opaque by default, so its grey background is drawn only once this is
		// set.
		mChannelTypeLabel.setOpaque(true);
		mChannelTypeLabel.setHorizontalAlignment(javax.swing.JLabel.CENTER);

		// Channel name 
		mChannelNameLabel = new JLabel(mName);
		mChannelNameLabel.setForeground(Color.WHITE);
		mChannelNameLabel.setBackground(Color.GRAY);
		mChannelNameLabel.setOpaque(true);
		mChannelNameLabel.setHorizontalAlignment(javax.swing.JLabel.CENTER);

		// Channel number
		mChannelNumberLabel = new JLabel(mNumberLabelText);
		mChannelNumberLabel.setForeground(Color.BLACK);

		// The number label is left non-opaque, so it shows whatever is behind it rather than a
		// grey fill.
		mChannelNumberLabel.setHorizontalAlignment(javax.swing.JLabel.CENTER);

		// Compressor GR meter
		mCompressorGainReductionMeterBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER);
		// The gain reduction meter spans -7680 to 0 and is drawn in red over the GR off colour.
		mCompressorGainReductionMeter       = new cJCustomModelTickedTwoColourBarMeter(mInternalFrame,
																					   -7680,
																					   0,
																					   COMPRESSOR_GR_METER_BOUNDS.width,
																					   COMPRESSOR_GR_METER_BOUNDS.height,
																					   cIdentity.COLOR_RED_ON,
																					   cIdentity.COLOR_GR_OFF,
																					   miLiveSystemManager.GetModelRepositoryManager().GetCompressorGRMeter(mChannelStripType, mChannelStripTypeNumber));

		//limiter LED
		mLimiterGRTriStateLED = new cJCustomModelTickedQuadStateLED(miLiveSystemManager.GetImageManager().mChannelImages.mLTriLED, miLiveSystemManager.GetModelRepositoryManager().GetLimiterGRLED(mChannelStripType, mChannelStripTypeNumber));

		//compressor in LED
		mCompressorInLED = new cJCustomModelLED(miLiveSystemManager.GetImageManager().mChannelImages.mCLED, miLiveSystemManager.GetModelRepositoryManager().GetCompressorInLED(mChannelStripType, mChannelStripTypeNumber));

		//limiter in LED
		mLimiterInLED = new cJCustomModelLED(miLiveSystemManager.GetImageManager().mChannelImages.mLLED, miLiveSystemManager.GetModelRepositoryManager().GetLimiterInLED(mChannelStripType, mChannelStripTypeNumber));
	}

	/**
	 * The name listener instance is shared by the name, type and number labels, so a click on any
	 * of them is handled the same way.
	 */
	protected void CreateListeners()
	{
		// Add the listeners
		mSelButton.addActionListener(mSelButtonListener);
		mMixButton.addActionListener(mMixButtonListener);

		cChannelNameMouseListener NameMouseListener = new cChannelNameMouseListener();
		mChannelNameLabel.addMouseListener(NameMouseListener);
		mChannelTypeLabel.addMouseListener(NameMouseListener);
		mChannelNumberLabel.addMouseListener(NameMouseListener);

		mExternalInputChangeListener = new cExternalInputChangeListener();
		// These register with the system manager, which outlives the strip. RemoveListeners must
		// remove these same instances, or the strip keeps receiving events after removal.
		miLiveSystemManager.GetAudioSourceDetailsManager().AddMixExternalInputAudioSourceChangedListener(mExternalInputChangeListener);
		// The mix change listener is inherited; it is registered here so RemoveListeners can
		// remove it alongside the others.
		miLiveSystemManager.AddMixChangeListener(mMixChangeListener);
		mExpanderRackStatusChangeListener = new cExpanderRackStatusChangeListener();
		miLiveSystemManager.AddExpanderUnitStatusChangeListener(mExpanderRackStatusChangeListener);

		cSpawnPopupMenuMouseListener ChannelCopyPasteMouseListener       = new cSpawnChannelPopupMenuMouseListener(new cChannelProcessingCopyPasteResetPopupMenuFactory());
		// The pre-amp menu listener also carries this strip and the PREAMP_CONTROL permission,
		// unlike the general one above.
		cSpawnPopupMenuMouseListener PreampChannelCopyPasteMouseListener = new cSpawnChannelPopupMenuMouseListener(new cChannelProcessingCopyPasteResetPopupMenuFactory(), this, cUserProfile.eUserPermission.PREAMP_CONTROL);

		// Copy Paste Reset menu mouse listener for all control components
		this.addMouseListener(ChannelCopyPasteMouseListener);
		mPreAmpAttributesBlock.AddCopyPasteResetMenuMouseListener(PreampChannelCopyPasteMouseListener);
		mMixAttributesBlock.AddCopyPasteResetMenu(ChannelCopyPasteMouseListener);
		mFader.addMouseListener(ChannelCopyPasteMouseListener);
		mSelButton.addMouseListener(ChannelCopyPasteMouseListener);
		mSceneSafeLED.addMouseListener(ChannelCopyPasteMouseListener);
		mMuteSwitch.addMouseListener(ChannelCopyPasteMouseListener);
		mPAFLSwitch.addMouseListener(ChannelCopyPasteMouseListener);
		// The name label ends up with both the name listener and the popup listener.
		mChannelNameLabel.addMouseListener(ChannelCopyPasteMouseListener);

		// CopyPaste Reset menu mouse listener for the Mix enable button
		mMixButton.addMouseListener(new cSpawnChannelPopupMenuMouseListener(new cChannelMixAssignCopyPasteResetPopupMenuFactory()));
	}

	/**
	 * Removes the two action listeners and the three system manager listeners that CreateListeners
	 * added.
	 */
	protected void RemoveListeners()
	{
		mSelButton.removeActionListener(mSelButtonListener);
		mMixButton.removeActionListener(mMixButtonListener);        

		miLiveSystemManager.GetAudioSourceDetailsManager().RemoveMixExternalInputAudioSourceChangedListener(mExternalInputChangeListener);
		miLiveSystemManager.RemoveMixChangeListener(mMixChangeListener);
		miLiveSystemManager.RemoveExpanderUnitStatusChangeListener(mExpanderRackStatusChangeListener);
	}

	protected void SelButtonPressed()
	{
		// The button offset is converted from Sel button coordinates into the user interface's
		// coordinates, so the processing frame opens next to the pressed button.
		cTabbedProcessingInternalFrame.DisplayTabbedProcessingInternalFrame(miLiveSystemManager, mChannelStripType, mChannelNumber, mStereo, SwingUtilities.convertPoint(mSelButton, cTabbedProcessingInternalFrame.SEL_BUTTON_OFFSET, miLiveSystemManager.GetUserInterface()));
	}

	protected void MixButtonPressed()
	{
		// Selecting makes this strip the current mix with its colour; deselecting falls back to
		// main channel 0 with no colour, so one mix is always current.
		if (mMixButton.isSelected() == true)
		{
			miLiveSystemManager.SetCurrentMixState(this, mChannelStripType, mChannelStripTypeNumber, mChannelColour, false);
		}
		else
		{
			miLiveSystemManager.SetCurrentMixState(this, cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, 0, null, false);
		}

		// Every channel window is repainted because the mix change affects all strips, not just
		// this one.
		miLiveSystemManager.GetUserInterface().RepaintChannelWindows();
	}

	/**
	 * Reads the shared current mix state, sets the mix button, applies the mix colour, then picks
	 * which mix controls are visible from this strip's type and the current mix type.
	 */
	public void CurrentMixChanged()
	{
		mCurrentMixState       = miLiveSystemManager.GetCurrentMixState();
		// Pan starts out following whether the current mix is stereo, and ShowMixOn starts true;
		// the branches below may override either.
		boolean ShowMixPan     = mCurrentMixState.mCurrentMixStereo;
		boolean ShowMixOn      = true;

		// The button is selected for any main strip when main is current, or when type and number
		// both match. For example, mono aux 3 is selected while mono aux 3 is current, but not
		// while mono aux 4 is.
		if ((mChannelStripType == mCurrentMixState.mCurrentMixChannelStripType) && (mCurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL))
			mMixButton.setSelected(true);
		else if ((mChannelStripType == mCurrentMixState.mCurrentMixChannelStripType) && (mChannelStripTypeNumber == mCurrentMixState.mCurrentMixChannelStripTypeNumber))
			mMixButton.setSelected(true);
		else
			mMixButton.setSelected(false);

		SetMixColour(mCurrentMixState.mCurrentMixChannelColour);
		mMixAttributesBlock.SetMixColour(mCurrentMixState.mCurrentMixChannelColour);

		// Strip types that have no case here leave the mix controls unchanged, and ShowMixOn stays
		// true.
		switch (mChannelStripType)
		{
		case MONO_AUX_CHANNEL:
			switch (mCurrentMixState.mCurrentMixChannelStripType)
			{
			case INPUT_CHANNEL: // FALLTHROUGH
			case FX_RETURN_CHANNEL: // FALLTHROUGH
			case MONO_GROUP_CHANNEL: // FALLTHROUGH
			case STEREO_GROUP_CHANNEL:
				// With no break, input, FX return and group mixes run on into the matrix branch
				// and share its send-level setup, differing only in having pan forced off.
				ShowMixPan = false;
			case MONO_MATRIX_CHANNEL: // FALLTHROUGH
			case STEREO_MATRIX_CHANNEL:
				SetMixStatus();
				mMixAttributesBlock.SetMixModeWithSendLevelsVisible(true, ShowMixPan, false);
				mMixAttributesBlock.SetPaintAlpha(true);
			break;

			// IEM, wedge and DCA mixes show only the mix mode, not send levels.
			case MONO_IEM_CHANNEL:         // FALLTHROUGH
			case STEREO_IEM_CHANNEL:       // FALLTHROUGH
			case MONO_WEDGE_CHANNEL:       // FALLTHROUGH
			case STEREO_WEDGE_CHANNEL: // FALLTHROUGH
			case DCA_CHANNEL:

				ClearPaintStatus(false);
			mMixAttributesBlock.SetMixModeVisible(true);
			mMixAttributesBlock.SetPaintAlpha(true);
			break;

			// Any other current mix hides every mix control, including the on switch.
			default:
				ShowMixOn = false;
				ClearPaintStatus(false);
				mMixAttributesBlock.SetAllNotVisible();
				mMixAttributesBlock.SetPaintAlpha(false);
			break;
			}
		break;

		case MONO_GROUP_CHANNEL:
			switch (mCurrentMixState.mCurrentMixChannelStripType)
			{
			// Input and FX return mixes show only the mix mode on a group strip.
			case INPUT_CHANNEL: // FALLTHROUGH
			case FX_RETURN_CHANNEL:

				ClearPaintStatus(false);
			mMixAttributesBlock.SetMixModeVisible(true);
			mMixAttributesBlock.SetPaintAlpha(true);
			break;

			case MONO_AUX_CHANNEL:         // FALLTHROUGH
			case STEREO_AUX_CHANNEL:       // FALLTHROUGH
			case MONO_MATRIX_CHANNEL: // FALLTHROUGH
			case STEREO_MATRIX_CHANNEL:

				SetMixStatus();
			mMixAttributesBlock.SetMixModeWithSendLevelsVisible(true, ShowMixPan, false);
			mMixAttributesBlock.SetPaintAlpha(true);
			break;

			case MONO_IEM_CHANNEL: // FALLTHROUGH
			case STEREO_IEM_CHANNEL:       // FALLTHROUGH
			case MONO_WEDGE_CHANNEL: // FALLTHROUGH
			case STEREO_WEDGE_CHANNEL: // FALLTHROUGH
			case DCA_CHANNEL:

				// For a group strip the paint status is cleared with the no-argument form here and
				// in the default branch.
				ClearPaintStatus();
			mMixAttributesBlock.SetMixModeVisible(true);
			mMixAttributesBlock.SetPaintAlpha(true);
			break;

			default:
				ClearPaintStatus();

			// Only display mix I/O controls if there are channels to mix into
			ShowMixOn = (mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mMainMixMode.NumberOfActualChannels > 0);
			mMixAttributesBlock.SetMixModeVisible(false);
			mMixAttributesBlock.SetPaintAlpha(false);
			break;
			}
		break;

		// A matrix strip shows mix controls only for IEM, wedge and DCA mixes; every other mix
		// hides them all.
		case MONO_MATRIX_CHANNEL:
			switch (mCurrentMixState.mCurrentMixChannelStripType)
			{
			case MONO_IEM_CHANNEL: // FALLTHROUGH
			case STEREO_IEM_CHANNEL:       // FALLTHROUGH
			case MONO_WEDGE_CHANNEL: // FALLTHROUGH
			case STEREO_WEDGE_CHANNEL: // FALLTHROUGH
			case DCA_CHANNEL:

				ClearPaintStatus();
			mMixAttributesBlock.SetMixModeVisible(true);
			mMixAttributesBlock.SetPaintAlpha(true);
			break;

				default:
				ShowMixOn = false;
			ClearPaintStatus();
			mMixAttributesBlock.SetAllNotVisible();
			mMixAttributesBlock.SetPaintAlpha(false);
			break;
			}
		break;

		case MAIN_CHANNEL:
			switch (mCurrentMixState.mCurrentMixChannelStripType)
			{
			// A main strip shows send levels only while a matrix mix is current.
			case STEREO_MATRIX_CHANNEL: // FALLTHROUGH
			case MONO_MATRIX_CHANNEL:
				SetMixStatus();
			mMixAttributesBlock.SetMixModeWithSendLevelsVisible(true, ShowMixPan, false);
			mMixAttributesBlock.SetPaintAlpha(true);
			break;

			case MONO_IEM_CHANNEL: // FALLTHROUGH
			case STEREO_IEM_CHANNEL:       // FALLTHROUGH
			case MONO_WEDGE_CHANNEL: // FALLTHROUGH
			case STEREO_WEDGE_CHANNEL: // FALLTHROUGH
			case DCA_CHANNEL:

				ClearPaintStatus(false);
			mMixAttributesBlock.SetMixModeVisible(true);
			mMixAttributesBlock.SetPaintAlpha(true);
			break;

				default:
					ShowMixOn = false;
					ClearPaintStatus(false);
					mMixAttributesBlock.SetAllNotVisible();
					mMixAttributesBlock.SetPaintAlpha(false);
				break;
			}
		break;

			default:
			break;
		}

		// Applied after the switch, so whatever value ShowMixOn ends with in the matching branch
		// decides the on switch.
		mMixAttributesBlock.SetOnVisible(ShowMixOn);
	}

	public int GetChannelNumberInType()
	{
		return mChannelStripTypeNumber;
	}

	public void RemoteAClicked(cRemoteAudioChannel RAChannel)
	{
		// Finds the source routed to the clicked remote A output through that output's rack
		// mapper.
		cChannelMapperDiscovery ChannelMapper = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(RAChannel.GetRackNum());
		cAudioSource            AudioSource   = ChannelMapper.GetRemoteAOutputSource(RAChannel.GetChannelNum());

		// Highlights this strip only when the source matches both its number in type and its strip
		// type; otherwise it clears the highlight unless the strip is in the mixing paint state,
		// which is kept.
		if ((AudioSource.mNumber == mChannelStripTypeNumber) && (AudioSource.mType.GetChannelStripType() == mChannelStripType))
			SetPaintState(ePaintStates.SHOW_OUTPUT, ePaintArea.BOTH);
		else if (GetPaintState() != ePaintStates.MIXING)
			SetPaintState(ePaintStates.NONE, ePaintArea.NONE);
	}

	public void RemoteBClicked(cRemoteAudioChannel RAChannel)
	{
		cChannelMapperDiscovery ChannelMapper = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(RAChannel.GetRackNum());
		// Same test as RemoteAClicked, but against the remote B output routing.
		cAudioSource            AudioSource   = ChannelMapper.GetRemoteBOutputSource(RAChannel.GetChannelNum());

		if ((AudioSource.mNumber == mChannelStripTypeNumber) && (AudioSource.mType.GetChannelStripType() == mChannelStripType))
			SetPaintState(ePaintStates.SHOW_OUTPUT, ePaintArea.BOTH);
		else if (GetPaintState() != ePaintStates.MIXING)
			SetPaintState(ePaintStates.NONE, ePaintArea.NONE);
	}

	public void OutputXLRClicked(cXLR XLR)
	{
		cAudioSource AudioSource = null;
		// An XLR on a different stage box never matches, even when the source type and number do.
		boolean      IsOurs      = (XLR.mStageBoxIndex == mRackNum);

		cChannelMapperDiscovery ChannelMapper = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(XLR.mStageBoxIndex);

		// Stage box and surface XLRs use separate output tables in the mapper.
		if (XLR.mStagebox == true)
			AudioSource = ChannelMapper.GetStageBoxOutputSource(XLR.mChannelMapperIndex);
		else
			AudioSource = ChannelMapper.GetSurfaceOutputSource(XLR.mChannelMapperIndex);

		if ((IsOurs == true) && (AudioSource.mNumber == mChannelStripTypeNumber) && (AudioSource.mType.GetChannelStripType() == mChannelStripType))
			SetPaintState(ePaintStates.SHOW_OUTPUT, ePaintArea.BOTH);
		else if (GetPaintState() != ePaintStates.MIXING)
			SetPaintState(ePaintStates.NONE, ePaintArea.NONE);
	}

	public void ChannelNameChanged()
	{
		// The name returned must not be null, since equals is called on it.
		String NewName = miLiveSystemManager.GetChannelName(mChannelStripType, mChannelStripTypeNumber);

		// The label and cached name change only when the name differs, which avoids needless
		// relabelling.
		if (NewName.equals(mName) == false)
		{
			mChannelNameLabel.setText(NewName);
			mName = NewName;
		}
	}

	public void ChannelLCDColourChanged()
	{
		// Updates the cache, colour and repaint only when the stored LCD colour differs from the
		// cached one.
		if (miLiveSystemManager.GetChannelColour(mChannelStripType, mChannelStripTypeNumber).GetLCDBackgroundColor() != mLCDColour)
		{
			mLCDColour = miLiveSystemManager.GetChannelColour(mChannelStripType, mChannelStripTypeNumber).GetLCDBackgroundColor();
			SetChannelColour(mLCDColour);
			repaint();
		}
	}

	public void SetChannelName(String ChannelName)
	{
		mName          = ChannelName;
		// The displayed number is one-based: a strip type number of 0 derived from the mix output
		// number shows as 1.
		mChannelString = mName + " - " + mChannelStripType.GetLCDAbreviation() + " " + (miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber) + 1);
		// Stores the name in the system manager as well as showing it locally; unlike
		// ChannelNameChanged, there is no check for an unchanged name.
		miLiveSystemManager.SetChannelName(mChannelStripType, mChannelStripTypeNumber, ChannelName);
		mChannelNameLabel.setText(ChannelName);
	}

	public void SetLCDChannelColour(cLCDBacklightColours.eLCDBacklightColours LCDColour)
	{
		mLCDColour = LCDColour.GetLCDBackgroundColor();
		// The cache is written first so the change notification that ChannelLCDColourChanged
		// handles finds no difference.
		miLiveSystemManager.SetChannelColour(mChannelStripType, mChannelStripTypeNumber, LCDColour);

		SetChannelColour(mLCDColour);
		repaint();
	}

	/**
	 * Recomputes the pre-amp analogue status only when the source description for this mix output
	 * has changed, then lays the pre-amp block out again.
	 */
	private class cExternalInputChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if (mLeftAudioSourceDetails.GetAudioSourceAsString().equals(miLiveSystemManager.GetAudioSourceDetailsManager().GetMixExternalInputAudioSourceDetails(mChannelNumber).GetAudioSourceAsString()) == false)
			{
				SetChannelAudioSource();

				if (mLeftAudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
				{
					// Unlike CreateComponents, a remote B input outside a fitted expander's block
					// is explicitly marked not analogue here, so a stale true status is cleared.
					if ((mLiveManager.HasExpander1() && (mLeftAudioSource.mNumber >= 0) && (mLeftAudioSource.mNumber <= 15)) || (mLiveManager.HasExpander2() && (mLeftAudioSource.mNumber >= 32) && (mLeftAudioSource.mNumber <= 47)))
						mPreAmpAttributesBlock.SetAnalogueStatus(true, true, mLeftAudioSource);
					else
						mPreAmpAttributesBlock.SetAnalogueStatus(false, false, mLeftAudioSource);
				}
				else
					mPreAmpAttributesBlock.SetAnalogueStatus(ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(mLeftAudioSourceDetails), mLeftAudioSourceDetails.HasNetObjects(), mLeftAudioSource);

				mPreAmpAttributesBlock.LayoutComponents();
			}
		}
	}

	/**
	 * Re-applies the expander test to the current remote B source without reloading it. For
	 * example, source 5 loses analogue status when expander 1 goes away.
	 */
	private class cExpanderRackStatusChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if (mLeftAudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
			{
				if ((mLiveManager.HasExpander1() && (mLeftAudioSource.mNumber >= 0) && (mLeftAudioSource.mNumber <= 15)) || (mLiveManager.HasExpander2() && (mLeftAudioSource.mNumber >= 32) && (mLeftAudioSource.mNumber <= 47)))
					mPreAmpAttributesBlock.SetAnalogueStatus(true, true, mLeftAudioSource);
				else
					mPreAmpAttributesBlock.SetAnalogueStatus(false, false, mLeftAudioSource);

				mPreAmpAttributesBlock.LayoutComponents();
			}
		}
	}
}
