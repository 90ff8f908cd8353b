package com.galderex.ilivesystemmanager;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTFTControllablePot;
import com.galderex.gui.cJTextFieldWithUserControledFader;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cProcIndicationButton;
import com.galderex.gui.iScannedItemParent;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.fxunits.cFXDriverBase;
import com.galderex.ilive.fxunits.iFXWin;
import javax.swing.JPanel;

/**
 * FX processing panel. Shows and hides the FX unit's controls and reacts to changes in
 * inputs, mix configuration, sends, returns and the current mix.
 */
public class cFXProcessingPanel extends ciLiveWindowBase
{
	//- long lived data storage
	private int mFXUnit;
	private cFXDriverBase mFXDriver;
	private cMixConfigurationSettings mMixConfigurationSettings;
	private boolean mCurrentMixAssignFirstTime = true;
	private cMixConfigurationSettings.eChannelStripType mMixChannelStripType;
	private int mMixesChannelBusNumber;
	private int mMixesChannelOutputNumber;
	private int mMixChannelTypeNumber;
	// - FX send JTextFieldWithTFTFader
	private cJTextFieldWithUserControledFader mFXSendJTextFieldWithTFTFader;
	// - PAFL button
	private cJSwingLatchingSwitch mFXSendPAFLSwitch;
	// - Mute button
	private cJSwingLatchingSwitch mFXSendMuteSwitch;
	// - FX Send JTextFieldWithTFTFader
	private cJTextFieldWithUserControledFader mFXSendDirectOutTextFieldWithTFTFader;
	// - output meters
	private cJTickedBarMeter mFXStereoLeftPreFadePostEQMeter;
	private cJTickedBarMeter mFXStereoRightPreFadePostEQMeter;
	private cJTickedBarMeter mFXInputMonoChannelMeter;
	private cJTickedBarMeter mFXInputLeftChannelMeter;
	private cJTickedBarMeter mFXInputRightChannelMeter;
	
	// - FX return JTextFieldWithTFTFader
	private cJTextFieldWithUserControledFader mFXReturnJTextFieldWithTFTFader;
	// - PAFL button
	private cJSwingLatchingSwitch mFXReturnPAFLSwitch;
	// - Mute button
	private cJSwingLatchingSwitch mFXReturnMuteSwitch;
	// - PEQ button
	private cProcIndicationButton mFXReturnPEQButton;
	// - Dynamix FX button
	private cProcIndicationButton mDynamicFXButton;
	// - PEQ window
	private cFXPEQWin mFXPEQWin;
	// - Dynamix window
	private cDynamicFXWin mDynamicFXWin;
	private JPanel mCurrentMixSendPanel;
	private cJTFTControllablePot mCurrentMixSendRotary;	 
	private cProcIndicationButton mInsertedDynamicFXButton;
	private boolean mShowingBackPanel;
	private JPanel mFXUnitPanel;
	private cFXLibrary mLibraryPanel;
	private JPanel mFXSendOverlayPanel;
	private JPanel mFXReturnOverlayPanel;
	private JPanel mFXCurrentMixSendOverlayPanel;
	private JPanel mFXInsertInControlsOverlayPanel;
	private JPanel mFXInsertWetDryControlsOverlayPanel;
	private JPanel mFXInsertSendControlsOverlayPanel;
	private JPanel mFXInsertReturnControlsOverlayPanel;
	private JPanel mFXSendComponentPanel;
	private JPanel mFXSendPEQSpacerPanel;
	private cJLabel mFXSendDirectOutTrimLabel;
	private cJLabel mFXSendDirectOutSourceLabel;
	private cJLabel mFXSendDirectOutFollowFaderLabel;
	private cJLabel mFXSendDirectOutFollowMuteLabel;
	private JPanel mFXReturnComponentPanel;
	private JPanel mFXReturnPEQSpacerPanel;
	private cJLabel mCurrentMixSend;
	private cJLabel mCurrentMixSendChannelName;
	private cJLabel mCurrentMixSendChannelDescription;
	private JPanel mCurrentMixSendComponentPanel;
	private JPanel mFXInsertInComponentPanel;
	private JPanel mFXInsertWetDryComponentPanel;
	private JPanel mFXInsertSendComponentPanel;
	private JPanel mFXInsertReturnComponentPanel;
	
	//- Shows the current FX unit's panel and the controls that fit its send and return routing
	public void ResetComponentsToCurrentFXUnit()
	{
		// The unit number is copied once at the start. The rest of the method works from these
		// lookups, with mFXUnit still used for the panel and stereo calls.
		int FXUnit = mFXUnit;
		
		JPanel FXPanel;
		// Only expanded IO units have a back panel. Any other type always falls back to the front
		// panel and clears the flag, so a later expanded unit opens on its front panel.
		if (mFXDriver.GetFXUnitType(FXUnit).mFXIOMode.mExpandedIOType)
		{
			if (mShowingBackPanel)
				FXPanel = mFXDriver.GetFXUnitBackPanel(mFXUnit);
			else
				FXPanel = mFXDriver.GetFXUnitFrontPanel(mFXUnit);
		}
		else
		{
			FXPanel = mFXDriver.GetFXUnitFrontPanel(mFXUnit);
			mShowingBackPanel = false;
		}
			
		// The panel is swapped only when it is not already inside the container. This avoids a
		// removeAll and re-add on every refresh with the same unit.
		if (!mFXUnitPanel.isAncestorOf(FXPanel))
		{
			mFXUnitPanel.removeAll();
			mFXUnitPanel.add(FXPanel);
		}

		cAudioSource CurrentFXSendAudioSourceLeft = mFXDriver.GetFXSendAudioSourceLeft(FXUnit);
		cAudioTarget CurrentFXReturnAudioTargetLeft = mFXDriver.GetFXReturnAudioTargetLeft(FXUnit);
		cAudioSource CurrentFXSendAudioSourceRight = mFXDriver.GetFXSendAudioSourceRight(FXUnit);
		mLibraryPanel.ChangeUnit(FXUnit);
		// Every section is made visible first, and the branches below hide what the routing does
		// not use. A component not named in a branch keeps the visible state set here.
		mInsertedDynamicFXButton.setVisible(true);
		mFXSendComponentPanel.setVisible(true);
		mFXReturnComponentPanel.setVisible(true);
		mFXInsertInComponentPanel.setVisible(true);
		mFXInsertWetDryComponentPanel.setVisible(true);
		mFXInsertSendComponentPanel.setVisible(true);
		mFXInsertReturnComponentPanel.setVisible(true);
		SetMonoStereoFXComponentsVisible();
		
		// Expanded IO units hide all send, return and insert overlays whatever their routing.
		if (mFXDriver.GetFXUnitType(FXUnit).mFXIOMode.mExpandedIOType)
		{
			mFXSendOverlayPanel.setVisible(false);
			mFXReturnOverlayPanel.setVisible(false);
			mFXCurrentMixSendOverlayPanel.setVisible(false);
			mFXInsertInControlsOverlayPanel.setVisible(false);
			mFXInsertWetDryControlsOverlayPanel.setVisible(false);
			mFXInsertSendControlsOverlayPanel.setVisible(false);
			mFXInsertReturnControlsOverlayPanel.setVisible(false);
		}
		else
		{
			// A muted left send, or a send bus that is not available, drops through to the
			// right-hand insert check. This covers units whose insert arrives only on the right
			// send.
			if ((CurrentFXSendAudioSourceLeft.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) && mFXDriver.IsSendBusAvailable(FXUnit, true))
			{
				if (CurrentFXSendAudioSourceLeft.mType.IsSystemFXSend())
				{
					mFXInsertInControlsOverlayPanel.setVisible(false);
					mFXInsertWetDryControlsOverlayPanel.setVisible(false);
					mFXInsertSendControlsOverlayPanel.setVisible(false);
					mFXInsertReturnControlsOverlayPanel.setVisible(false);

					// Direct outs swap the send fader and mute for the direct out trim controls.
					// PAFL is kept.
					if (CurrentFXSendAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_DIRECT_OUTS)
					{
						mFXSendPEQSpacerPanel.setVisible(false);
						mFXSendJTextFieldWithTFTFader.setVisible(false);
						mFXSendMuteSwitch.setVisible(false);
						mFXSendDirectOutTextFieldWithTFTFader.setVisible(true);
						mFXSendDirectOutTrimLabel.setVisible(true);
						mFXSendDirectOutSourceLabel.setVisible(true);
						mFXSendDirectOutFollowFaderLabel.setVisible(true);
						mFXSendDirectOutFollowMuteLabel.setVisible(true);
						mFXSendPAFLSwitch.setVisible(true);
					}
					else if (CurrentFXSendAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
					{
						mFXSendDirectOutTextFieldWithTFTFader.setVisible(false);
						mFXSendDirectOutTrimLabel.setVisible(false);
						mFXSendDirectOutSourceLabel.setVisible(false);
						mFXSendDirectOutFollowFaderLabel.setVisible(false);
						mFXSendDirectOutFollowMuteLabel.setVisible(false);
						mFXSendPEQSpacerPanel.setVisible(false);
						mFXSendJTextFieldWithTFTFader.setVisible(false);
						mFXSendMuteSwitch.setVisible(false);
						mFXSendPAFLSwitch.setVisible(false);
					}
					else
					{
						mFXSendDirectOutTextFieldWithTFTFader.setVisible(false);
						mFXSendDirectOutTrimLabel.setVisible(false);
						mFXSendDirectOutSourceLabel.setVisible(false);
						mFXSendDirectOutFollowFaderLabel.setVisible(false);
						mFXSendDirectOutFollowMuteLabel.setVisible(false);
						mFXSendPEQSpacerPanel.setVisible(true);
						mFXSendJTextFieldWithTFTFader.setVisible(true);
						mFXSendMuteSwitch.setVisible(true);
						mFXSendPAFLSwitch.setVisible(true);
					}

					// The current mix send is shown only for return targets that can be sent back
					// to a mix.
					switch (CurrentFXReturnAudioTargetLeft.mType)
					{
						case FX_SHORT_RETURN:
						case INPUT_CHANNEL_TARGET:
						case MONO_GROUP_EXTERNAL_INPUTS:
						case STEREO_GROUP_EXTERNAL_INPUTS:
							mCurrentMixSendComponentPanel.setVisible(true);
							break;
						default:
							mCurrentMixSendComponentPanel.setVisible(false);
							break;
					}
					mFXSendOverlayPanel.setVisible(true);
					mFXReturnOverlayPanel.setVisible(true);
					mFXCurrentMixSendOverlayPanel.setVisible(true);
				}
				else if (CurrentFXSendAudioSourceLeft.mType.IsInsertSend())
				{
					mFXSendOverlayPanel.setVisible(false);
					mFXReturnOverlayPanel.setVisible(false);
					mFXCurrentMixSendOverlayPanel.setVisible(false);
					mFXInsertInControlsOverlayPanel.setVisible(true);
					mFXInsertWetDryControlsOverlayPanel.setVisible(true);
					mFXInsertSendControlsOverlayPanel.setVisible(true);
					mFXInsertReturnControlsOverlayPanel.setVisible(true);
				}
				else
				{
					// No branch here sets the overlays, so they keep whatever state the last
					// refresh left.
					cUtilityMethods.SendTrace("cFXProcessingPanel::ResetComponentsToCurrentFXUnit we dont know who we are. Who are we? HELP! CurrentFXSendAudioSource.mType:" + CurrentFXSendAudioSourceLeft.mType + " CurrentFXSendAudioSource.mNumber:" + CurrentFXSendAudioSourceLeft.mNumber + " CurrentFXSendAudioSourceRight.mType:" + CurrentFXSendAudioSourceRight.mType + " CurrentFXSendAudioSourceRight.mNumber:" + CurrentFXSendAudioSourceRight.mNumber, mTraceManager, false);
				}
			}
			else if (CurrentFXSendAudioSourceRight.mType.IsInsertSend() && mFXDriver.IsSendBusAvailable(FXUnit, false))
			{
				mFXSendOverlayPanel.setVisible(false);
				mFXReturnOverlayPanel.setVisible(false);
				mFXCurrentMixSendOverlayPanel.setVisible(false);
				mFXInsertInControlsOverlayPanel.setVisible(true);
				mFXInsertWetDryControlsOverlayPanel.setVisible(true);
				mFXInsertSendControlsOverlayPanel.setVisible(true);
				mFXInsertReturnControlsOverlayPanel.setVisible(true);
			}
			else
			{
				mFXSendOverlayPanel.setVisible(false);
				mFXReturnOverlayPanel.setVisible(false);
				mFXCurrentMixSendOverlayPanel.setVisible(false);
				mFXInsertInControlsOverlayPanel.setVisible(false);
				mFXInsertWetDryControlsOverlayPanel.setVisible(false);
				mFXInsertSendControlsOverlayPanel.setVisible(false);
				mFXInsertReturnControlsOverlayPanel.setVisible(false);
			}
		}
		
		// The return strip is set up outside the expanded IO test, so it is always driven by the
		// left return target.
		switch (CurrentFXReturnAudioTargetLeft.mType)
		{
			// Only the short FX return has its own PEQ and post-EQ stereo meters.
			case FX_SHORT_RETURN:
				mFXReturnPEQSpacerPanel.setVisible(false);
				mFXReturnPEQButton.setVisible(true);
				mFXInputMonoChannelMeter.setVisible(false);
				mFXInputLeftChannelMeter.setVisible(false);
				mFXInputRightChannelMeter.setVisible(false);
				mFXStereoLeftPreFadePostEQMeter.setVisible(true);
				mFXStereoRightPreFadePostEQMeter.setVisible(true);
				mFXReturnPAFLSwitch.setVisible(true);
				mFXReturnMuteSwitch.setVisible(true);
				mFXReturnJTextFieldWithTFTFader.setVisible(true);
				break;
				
			case INPUT_CHANNEL_TARGET:
			case MONO_GROUP_EXTERNAL_INPUTS:
			case MONO_AUX_EXTERNAL_INPUTS:
			case MAIN_EXTERNAL_INPUTS:
			case MONO_MATRIX_EXTERNAL_INPUTS:
			case STEREO_GROUP_EXTERNAL_INPUTS:
			case STEREO_AUX_EXTERNAL_INPUTS:
			case STEREO_MATRIX_EXTERNAL_INPUTS:
				mFXReturnPEQButton.setVisible(false);
				mFXReturnPEQSpacerPanel.setVisible(true);
				mFXStereoLeftPreFadePostEQMeter.setVisible(false);
				mFXStereoRightPreFadePostEQMeter.setVisible(false);
				// The input meters follow the return channel's stereo setting: one mono meter or a
				// left and right pair.
				mFXInputMonoChannelMeter.setVisible(!mFXDriver.GetFXReturnChannelStereos(mFXUnit));
				mFXInputLeftChannelMeter.setVisible(mFXDriver.GetFXReturnChannelStereos(mFXUnit));
				mFXInputRightChannelMeter.setVisible(mFXDriver.GetFXReturnChannelStereos(mFXUnit));
				mFXReturnPAFLSwitch.setVisible(true);
				mFXReturnMuteSwitch.setVisible(true);
				mFXReturnJTextFieldWithTFTFader.setVisible(true);

				// For returns other than the short FX return, open PEQ and dynamics windows are
				// closed and their buttons turned off, so no window stays open for controls the
				// target lacks.
				if (mFXPEQWin.isVisible())
				{
					mFXPEQWin.setVisible(false);
					mFXReturnPEQButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
				}
				if (mDynamicFXWin.isVisible())
				{
					mDynamicFXWin.setVisible(false);
					mDynamicFXButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
					mInsertedDynamicFXButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
				}

				break;
			// Targets not listed above have no return strip, so every return control is hidden.
			default:
				mFXReturnPEQButton.setVisible(false);
				mFXReturnPEQSpacerPanel.setVisible(true);
				mFXStereoLeftPreFadePostEQMeter.setVisible(false);
				mFXStereoRightPreFadePostEQMeter.setVisible(false);
				mFXInputMonoChannelMeter.setVisible(false);
				mFXInputLeftChannelMeter.setVisible(false);
				mFXInputRightChannelMeter.setVisible(false);
				mFXReturnPAFLSwitch.setVisible(false);
				mFXReturnMuteSwitch.setVisible(false);
				mFXReturnJTextFieldWithTFTFader.setVisible(false);

				if (mFXPEQWin.isVisible())
				{
					mFXPEQWin.setVisible(false);
					mFXReturnPEQButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
				}
				if (mDynamicFXWin.isVisible())
				{
					mDynamicFXWin.setVisible(false);
					mDynamicFXButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
					mInsertedDynamicFXButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
				}
				break;
		}
		// Visibility changes alter layout, so revalidate comes before repaint.
		revalidate();
		repaint();
	}

	//- Tells us when the FX unit changes modes eg Inhibiting.
	public void SetFXUnitState(iFXWin.eFXUnitState NewState)
	{
			// Whatever the new state, the library and the PEQ and dynamics windows are hidden.
			// NewState is not read.
			mLibraryPanel.setVisible(false);
			mFXPEQWin.setVisible(false);
			mDynamicFXWin.setVisible(false);
	}

	@Override
	public void AboutToHideWindow()
	{
		super.AboutToHideWindow();
		// The front panel is passed on even when the back panel is on show, so only a front panel
		// that is a cWindowBase gets the notice.
		JPanel FrontPanel = mFXDriver.GetFXUnitFrontPanel(mFXUnit);
		if (FrontPanel instanceof cWindowBase)
			((cWindowBase) FrontPanel).AboutToHideWindow();
	}

	@Override
	public void SetScannedItemsVisible(boolean Visible)
	{
		super.SetScannedItemsVisible(Visible);
		// Scanned items reach the unit's front panel only when it implements iScannedItemParent.
		JPanel FrontPanel = mFXDriver.GetFXUnitFrontPanel(mFXUnit);
		if (FrontPanel instanceof iScannedItemParent)
			((iScannedItemParent) FrontPanel).SetScannedItemsVisible(Visible);
	}

	//- We receive this when the input names change
	public void FXNamesChanged()
	{
		SetFXChannelNames();
		SetFXReturnChannelNames();
	}

	//- We receive this when the input stereos change
	public void InputStereosChanging()
	{
		// The 255 passed here, and in the other *Changing handlers, removes the unit's send links
		// before the change lands. The matching *Changed handler passes 0 to rebuild them against
		// the new layout.
		CreateDynamicSendAssignments(mFXUnit, 255);
	}
	
	//- We receive this when the input stereos change
	public void InputStereosChanged()
	{
		// Visibility is updated before the links are rebuilt. Names and insert controls are
		// refreshed last, after the new assignments.
		SetMonoStereoFXComponentsVisible();
		CreateDynamicSendAssignments(mFXUnit, 0);
		CreateDynamicInputInsertSendAssignments(mFXUnit, 0);
		SetFXChannelNames();
		SetFXReturnChannelNames();
		SetInsertControls();
	}

	//- We receive this so that we can disconnect the current send if its going Away
	public void MixConfigChanging()
	{
		CreateDynamicSendAssignments(mFXUnit, 255);
		CreateDynamicReturnAssignments(mFXUnit, 255);
		// The current mix send has no links until ChannelMixSwitchPressed has run once, so the
		// first removal and rebuild are skipped.
		if (!mCurrentMixAssignFirstTime)
			CreateCurrentMixSendAssignments(255, mFXUnit);
	}
	
	//- We receive this when a mixs config changes
	public void MixConfigChanged()
	{
		// The new mix configuration is read before any visibility or assignment work that depends
		// on it.
		GetNewMixConfigSettings();
		SetMonoStereoFXComponentsVisible();
		CreateDynamicSendAssignments(mFXUnit, 0);
		CreateDynamicMixInsertSendAssignments(mFXUnit, 0);
		CreateDynamicReturnAssignments(mFXUnit, 0);
		if (!mCurrentMixAssignFirstTime)
			CreateCurrentMixSendAssignments(0, mFXUnit);
		SetFXChannelNames();
		SetFXReturnChannelNames();
	}

	//- We receive this actually as the mix starts to change
	public void FXSendSourceChanging(boolean[] Changed)
	{
		if (Changed[mFXUnit])
		{
			// Links are removed only when this unit is among those flagged, so Changed must hold
			// at least mFXUnit+1 entries or the lookup throws.
			CreateDynamicSendAssignments(mFXUnit, 255);
			CreateDynamicInputInsertSendAssignments(mFXUnit, 255);
			CreateDynamicMixInsertSendAssignments(mFXUnit, 255);
		}
	}

	//- We receive this when a mixs send source changes
	public void FXSendSourceChanged(boolean[] Changed)
	{
		// Visibility and names are refreshed for every unit's change; only the links are gated on
		// this unit's flag.
		SetMonoStereoFXComponentsVisible();
		if (Changed[mFXUnit])
		{
			CreateDynamicSendAssignments(mFXUnit, 0);
			CreateDynamicInputInsertSendAssignments(mFXUnit, 0);
			CreateDynamicMixInsertSendAssignments(mFXUnit, 0);
		}
		SetFXChannelNames();
		SetFXReturnChannelNames();
		SetInsertControls();
	}

	//- We receive this actually as the mix starts to change
	public void FXReturnTargetChanging(boolean[] Changed)
	{
		if (Changed[mFXUnit])
		{
			CreateDynamicReturnAssignments(mFXUnit, 255);
			if (!mCurrentMixAssignFirstTime)
				CreateCurrentMixSendAssignments(255, mFXUnit);
		}
	}

	//- We receive this when a MixS return targer changes
	public void FXReturnTargetChanged(boolean[] Changed)
	{
		SetMonoStereoFXComponentsVisible();
		if (Changed[mFXUnit])
		{
			CreateDynamicReturnAssignments(mFXUnit, 0);
			if (!mCurrentMixAssignFirstTime)
				CreateCurrentMixSendAssignments(0, mFXUnit);
		}
		SetFXChannelNames();
		SetFXReturnChannelNames();
		SetInsertControls();
	}

	public void ChannelMixSwitchPressed()
	{
		if(HaveWeBeenDestroyedYet())
			return;
		// On the first press there is no earlier mix whose links need removing; the flag is
		// cleared so later presses tear down the old mix before reading the new one.
		if (!mCurrentMixAssignFirstTime)
			ConfigureCurrentMix(255);
		else
			mCurrentMixAssignFirstTime = false;
		// The strip type and number are read before the bus and output numbers are looked up,
		// because the lookup is keyed by them.
		ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		mMixChannelStripType = CurrentMixState.mCurrentMixChannelStripType;
		mMixChannelTypeNumber = CurrentMixState.mCurrentMixChannelStripTypeNumber;
		cMixConfigurationSettings.cMixesChannelData MixesChannelData = mMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(mMixChannelStripType, mMixChannelTypeNumber);
		mMixesChannelBusNumber = MixesChannelData.mBusNumber;
		mMixesChannelOutputNumber = MixesChannelData.mMixOutputNumber;
		SetCurrentMixNameDescription();
		// This rebuilds the links for the mix just stored, so it has to come after the bus and
		// output numbers are updated.
		ConfigureCurrentMix(0);
	}

	/**
	 * RemoveLinks is 255 to remove and 0 to create. Other values still reach
	 * CreateCurrentMixSendAssignments without touching visibility. Mix types other than aux and FX
	 * channels do nothing, so those mixes keep no current mix send links.
	 */
	private void ConfigureCurrentMix(int RemoveLinks)
	{
		switch (mMixChannelStripType)
		{
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
			case MONO_FX_CHANNEL:
			case STEREO_FX_CHANNEL:
				if (RemoveLinks == 255)
				{
					mCurrentMixSend.setVisible(false);
					mCurrentMixSendChannelName.setVisible(false);
					mCurrentMixSendChannelDescription.setVisible(false);
					mCurrentMixSendPanel.setVisible(false);
					// The rotary is detached from its controller only on removal; the 0 path
					// leaves controller hookup to CreateCurrentMixSendAssignments.
					DisconnectThisController(mCurrentMixSendRotary);
				}
				else if (RemoveLinks == 0)
				{
					mCurrentMixSend.setVisible(true);
					mCurrentMixSendChannelName.setVisible(true);
					mCurrentMixSendChannelDescription.setVisible(true);
					mCurrentMixSendPanel.setVisible(true);
				}

				CreateCurrentMixSendAssignments(RemoveLinks, mFXUnit);
				break;
			default:
				break;
		}
	}
	
	private void SetCurrentMixNameDescription()
	{
		// Both start empty, so a non aux or FX mix shows only " - " with a blank description.
		String ChannelDescription = "";
		String ChannelName = "";

		switch (mMixChannelStripType)
		{
			case MONO_AUX_CHANNEL:
			case MONO_FX_CHANNEL:
				ChannelName = mLiveManager.GetChannelName(mMixChannelStripType, mMixChannelTypeNumber);
				ChannelDescription = mMixChannelStripType.GetLCDAbreviation();
				break;
			case STEREO_AUX_CHANNEL:
			case STEREO_FX_CHANNEL:
				ChannelName = mLiveManager.GetChannelName(mMixChannelStripType, mMixChannelTypeNumber);
				ChannelDescription = "STEREO " + mMixChannelStripType.GetLCDAbreviation();
				break;
			default:
				break;
		}
		mCurrentMixSendChannelName.SetText(ChannelName + " - ");
		mCurrentMixSendChannelDescription.SetText(ChannelDescription);
	}

}
