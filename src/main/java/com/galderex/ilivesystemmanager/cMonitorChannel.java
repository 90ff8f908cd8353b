/*
 * Builds and runs one monitor (IEM or wedge) channel strip on the mixing surface window.
 * CreateComponents makes the fader, gain field, level meters, mute switch, mix button and labels,
 * plus dynamics LEDs, a gain-reduction meter and a Sel button only when the configuration marks
 * this monitor type as long. CreateListeners then attaches handlers to those components, so it
 * depends on CreateComponents having run first. At run time the strip tracks the system-wide
 * current mix, its LCD colour and output-routing clicks. It highlights itself when a clicked
 * output is fed from its own strip type.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJCustomModelFader;
import com.galderex.gui.cJCustomModelLED;
import com.galderex.gui.cJCustomModelLatchingSwitch;
import com.galderex.gui.cJCustomModelTickedBarMeter;
import com.galderex.gui.cJCustomModelTickedQuadStateLED;
import com.galderex.gui.cJCustomModelTickedThreeColourBarMeter;
import com.galderex.gui.cJCustomModelTickedTwoColourBarMeter;
import com.galderex.gui.cNonRolloverToggleButton;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cUserProfile;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class cMonitorChannel extends cChannelBase
{
    public cMonitorChannel(cChannelInternalFrameBase Parent, int MixNumber, int ChannelStripTypeNumber, cMixConfigurationSettings.eChannelStripType ChannelStripType, ciLiveSystemManager iLiveSystemManager)
    {
        // The stereo flag is true only for STEREO_IEM_CHANNEL and STEREO_WEDGE_CHANNEL. For
        // example, MONO_WEDGE_CHANNEL passes false, so CreateComponents builds only the left meter
        // pair.
        super( Parent, MixNumber, ChannelStripType, ChannelStripTypeNumber,
               (ChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL
                || ChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL),
               iLiveSystemManager);
        // Called last, after the base constructor has finished, so the policy check sees the
        // strip's type and number already set.
        RevalidateCurrentSecurityPolicy();
    }

    @Override
    public cChannelBase CreateClone(cChannelInternalFrameBase ParentInternalFrame)
    {
        // Cloning re-checks the current mix configuration. If this monitor type is now hidden, the
        // clone is an unused placeholder that keeps the channel number. Otherwise it is a fresh
        // monitor strip with the same type and number, parented to the new frame.
        if (mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.MonitorIsHidden(mChannelStripType))
        {
            return new cUnusedChannel(ParentInternalFrame, mChannelNumber, miLiveSystemManager);
        }
        else
        {
            return new cMonitorChannel(ParentInternalFrame, mChannelNumber, mChannelStripTypeNumber, mChannelStripType, miLiveSystemManager);
        }
    }

    @Override
    protected void CreateComponents()
    {
        mMixAttributesBlock = new cMixAttributesBlock(miLiveSystemManager);
        mPreAmpAttributesBlock = new cPreAmpAttributesBlock(mParentInternalFrame);
        
        // The colour is cached in mLCDColour so that ChannelLCDColourChanged can tell whether
        // anything actually changed.
        mLCDColour = miLiveSystemManager.GetChannelColour(mChannelStripType, mChannelStripTypeNumber).GetLCDBackgroundColor();
        SetChannelColour(mLCDColour);

        // The fader and the gain field below are both built on the model returned for this strip
        // type and number.
        mFader = new cJCustomModelFader(mFaderImages.mChannelFaderBackgroundImage,
                                   mFaderImages.mChannelFaderImage,
                                   true,
                                   3,
                                   miLiveSystemManager.GetModelRepositoryManager().GetFaderModel(mChannelStripType, mChannelStripTypeNumber));
        mGainField = new cCustomModelChannelGainField(miLiveSystemManager.GetModelRepositoryManager().GetFaderModel(mChannelStripType, mChannelStripTypeNumber));
        
        // A stereo strip gets a left and a right meter in two styles, image-based and plain
        // three-colour, each with its own border panel. A mono strip gets only the left set. Both
        // styles of one side read the same meter model and are given the same level range.
        if (mStereo == true)
        {
            mTickedLeftdBScaledMeter = new cJCustomModelTickedBarMeter(mParentInternalFrame,
                        mMeterImages.mStereoLeftMeter129Off,
                        mMeterImages.mStereoLeftMeter129On,
                        1, 1, -7680, 4608,
                        miLiveSystemManager.GetModelRepositoryManager().GetLeftMeterModel(mChannelStripType, mChannelStripTypeNumber));
            mTickedRightdBScaledMeter = new cJCustomModelTickedBarMeter(mParentInternalFrame, mMeterImages.mStereoRightMeter129Off, mMeterImages.mStereoRightMeter129On, 1, 1, -7680, 4608, miLiveSystemManager.GetModelRepositoryManager().GetRightMeterModel(mChannelStripType, mChannelStripTypeNumber));

            mTickedLeftPlainMeter = new cJCustomModelTickedThreeColourBarMeter(mParentInternalFrame, -7680, 4608, LEFT_METER_BOUNDS.width, LEFT_METER_BOUNDS.height, miLiveSystemManager.GetModelRepositoryManager().GetLeftMeterModel(mChannelStripType, mChannelStripTypeNumber));
            mTickedLeftMeterBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER);
            
            mTickedRightPlainMeter = new cJCustomModelTickedThreeColourBarMeter(mParentInternalFrame, -7680, 4608, RIGHT_METER_BOUNDS.width, RIGHT_METER_BOUNDS.height, miLiveSystemManager.GetModelRepositoryManager().GetRightMeterModel(mChannelStripType, mChannelStripTypeNumber));
            mTickedRightMeterBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER);
        }
        else
        {
            mTickedLeftdBScaledMeter = new cJCustomModelTickedBarMeter(mParentInternalFrame,
                        mMeterImages.mMonoMeter129Off,
                        mMeterImages.mMonoMeter129On,
                        1, 1, -7680, 4608,
                        miLiveSystemManager.GetModelRepositoryManager().GetLeftMeterModel(mChannelStripType, mChannelStripTypeNumber));
                           
            mTickedLeftPlainMeter = new cJCustomModelTickedThreeColourBarMeter(mParentInternalFrame, -7680, 4608, LEFT_METER_BOUNDS.width, LEFT_METER_BOUNDS.height, miLiveSystemManager.GetModelRepositoryManager().GetLeftMeterModel(mChannelStripType, mChannelStripTypeNumber));
            mTickedLeftMeterBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER);

        }

        // The mute switch is bound to this strip's mute model and the trace manager.
        mMuteSwitch = new cJCustomModelLatchingSwitch(mSwitchImages.mMuteButtonImages, miLiveSystemManager.GetModelRepositoryManager().GetMuteSwitchModel(mChannelStripType, mChannelStripTypeNumber), mTraceManager);
        mMuteSwitch.SetText("Mute");

        // The mix button's selected state is set by the user through MixButtonPressed and by
        // CurrentMixChanged, which re-syncs it whenever the current mix changes.
        mMixButton = new cNonRolloverToggleButton();
        mMixButton.setBorderPainted(false);
        mMixButton.setFocusPainted(false);
        SetButtonIcons(mMixButton, mSwitchImages.mMixButtonImages);

        // The type abbreviation, name and number labels all get the name mouse listener in
        // CreateListeners.
        mChannelTypeLabel = new JLabel(mChannelStripType.LCDAbreviation);
        mChannelTypeLabel.setForeground(Color.DARK_GRAY);
        mChannelTypeLabel.setBackground(Color.GRAY);
        mChannelTypeLabel.setOpaque(true);
        mChannelTypeLabel.setHorizontalAlignment(JLabel.CENTER);

        mChannelNameLabel = new JLabel(mName);
        mChannelNameLabel.setForeground(Color.WHITE);
        mChannelNameLabel.setBackground(Color.GRAY);
        mChannelNameLabel.setOpaque(true);
        mChannelNameLabel.setHorizontalAlignment(JLabel.CENTER);
        
        mChannelNumberLabel = new JLabel(mNumberLabelText);
        mChannelNumberLabel.setForeground(Color.BLACK);
        mChannelNumberLabel.setHorizontalAlignment(JLabel.CENTER);
        
        // Only long monitor strips get limiter and compressor indicators, the gain-reduction meter
        // and the Sel button. On other strips mSelButton is not created here, which is why later
        // code tests it for null before use.
        if (miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.MonitorIsLong(mChannelStripType))
        {                    
            mLimiterGRTriStateLED = new cJCustomModelTickedQuadStateLED(miLiveSystemManager.GetImageManager().mChannelImages.mLTriLED, miLiveSystemManager.GetModelRepositoryManager().GetLimiterGRLED(mChannelStripType, mChannelStripTypeNumber));
            mCompressorInLED = new cJCustomModelLED(miLiveSystemManager.GetImageManager().mChannelImages.mCLED, miLiveSystemManager.GetModelRepositoryManager().GetCompressorInLED(mChannelStripType, mChannelStripTypeNumber));
            mLimiterInLED = new cJCustomModelLED(miLiveSystemManager.GetImageManager().mChannelImages.mLLED, miLiveSystemManager.GetModelRepositoryManager().GetLimiterInLED(mChannelStripType, mChannelStripTypeNumber));
            mCompressorGainReductionMeterBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER);
            // The gain-reduction meter spans from the same lower bound as the level meters up to
            // 0, and draws red for active segments.
            mCompressorGainReductionMeter = new cJCustomModelTickedTwoColourBarMeter(mInternalFrame, -7680, 0, COMPRESSOR_GR_METER_BOUNDS.width, COMPRESSOR_GR_METER_BOUNDS.height, cIdentity.COLOR_RED_ON, cIdentity.COLOR_GR_OFF, miLiveSystemManager.GetModelRepositoryManager().GetCompressorGRMeter(mChannelStripType, mChannelStripTypeNumber));
            mSelButton = new JButton();
            mSelButton.setRolloverEnabled(false);
            mSelButton.setBorderPainted(false);
            mSelButton.setFocusPainted(false);
            mSelButton.setIcon(new ImageIcon(mSwitchImages.mSelButton.mOffUpSwitch));
            mSelButton.setPressedIcon(new ImageIcon(mSwitchImages.mSelButton.mOffDownSwitch));
        }
    }
    
    @Override
    protected void CreateListeners()
    {
        // One listener instance is shared by the three label components, so clicking the name, the
        // type or the number is handled the same way.
        cChannelBase.cChannelNameMouseListener NameMouseListener = new cChannelBase.cChannelNameMouseListener();
        mChannelNameLabel.addMouseListener(NameMouseListener);
        mChannelTypeLabel.addMouseListener(NameMouseListener);
        mChannelNumberLabel.addMouseListener(NameMouseListener);
        
        // The Sel button exists only on long monitor strips.
        if (mSelButton != null) mSelButton.addActionListener(mSelButtonListener);
        mMixButton.addActionListener(mMixButtonListener);
        // Registers with the system manager for current-mix notifications. RemoveListeners
        // deregisters it.
        miLiveSystemManager.AddMixChangeListener(mMixChangeListener);
        
        // This is the same long-monitor test used in CreateComponents. The copy/paste/reset popup
        // is only wired where the matching components were created.
        if (miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.MonitorIsLong(mChannelStripType))
        {
            cSpawnPopupMenuMouseListener ChannelCopyPasteMouseListener = new cChannelBase.cSpawnChannelPopupMenuMouseListener(new cChannelBase.cChannelProcessingCopyPasteResetPopupMenuFactory());
            // The preamp popup listener is given this strip and the PREAMP_CONTROL permission. The
            // general listener is built without a permission argument.
            cSpawnPopupMenuMouseListener PreampChannelCopyPasteMouseListener = new cChannelBase.cSpawnChannelPopupMenuMouseListener(new cChannelBase.cChannelProcessingCopyPasteResetPopupMenuFactory(), this, cUserProfile.eUserPermission.PREAMP_CONTROL);
            
            addMouseListener(ChannelCopyPasteMouseListener);
            mPreAmpAttributesBlock.AddCopyPasteResetMenuMouseListener(PreampChannelCopyPasteMouseListener);
            mMixAttributesBlock.AddCopyPasteResetMenu(ChannelCopyPasteMouseListener);
            mFader.addMouseListener(ChannelCopyPasteMouseListener);
            if (mSelButton != null) mSelButton.addMouseListener(ChannelCopyPasteMouseListener);
            mMuteSwitch.addMouseListener(ChannelCopyPasteMouseListener);
            mChannelNameLabel.addMouseListener(ChannelCopyPasteMouseListener);
        }
    }
    
    @Override
    protected void RemoveListeners()
    {
        // Removes the two action listeners and the mix-change registration made in
        // CreateListeners.
        if (mSelButton != null) mSelButton.removeActionListener(mSelButtonListener);
        mMixButton.removeActionListener(mMixButtonListener);
        miLiveSystemManager.RemoveMixChangeListener(mMixChangeListener);
    }
    
    public int GetChannelNumberInType()
    {
        // This is the index within the strip type, not the overall channel number kept in
        // mChannelNumber.
        return mChannelStripTypeNumber;
    }

    @Override
    protected void SelButtonPressed()
    {
        // The processing frame is positioned by converting SEL_BUTTON_OFFSET from the Sel button's
        // coordinates into the user interface's coordinates. This needs mSelButton, which is only
        // present, and only has this listener, on long monitor strips.
        cTabbedProcessingInternalFrame.DisplayTabbedProcessingInternalFrame(miLiveSystemManager, mChannelStripType, mChannelNumber, mStereo, SwingUtilities.convertPoint(mSelButton, cTabbedProcessingInternalFrame.SEL_BUTTON_OFFSET, miLiveSystemManager.GetUserInterface()));    
    }

    @Override
    protected void MixButtonPressed()
    {
        // If mix button toggled/selected then set the current mix.
        if (mMixButton.isSelected())
        {
            // Selecting makes this strip the current mix, passing along its colour and stereo
            // flag.
            miLiveSystemManager.SetCurrentMixState(this, mChannelStripType, mChannelStripTypeNumber, mChannelColour, mStereo);
        }
        // If current mix was the one just selected then de-select current mix.
        else
        {
            // "No current mix" is encoded as MAIN_CHANNEL, number 0, a null colour and mono.
            miLiveSystemManager.SetCurrentMixState(this, cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, 0, null, false); // Deselect current mix
        }
        miLiveSystemManager.GetUserInterface().RepaintChannelWindows(); // Trigger repaint of all channels as current mix change will affect all of them.
    }

    @Override
    public void CurrentMixChanged()
    {
        // Snapshots the system's current mix. The button is selected only when both the strip type
        // and the number match. For example, a current mix of STEREO_IEM_CHANNEL 2 leaves
        // STEREO_IEM_CHANNEL 3 unselected.
        mCurrentMixState = miLiveSystemManager.GetCurrentMixState();
        if (mChannelStripType == mCurrentMixState.mCurrentMixChannelStripType
            && mChannelStripTypeNumber == mCurrentMixState.mCurrentMixChannelStripTypeNumber)
        {
            mMixButton.setSelected(true);
        }
        else
        {
            mMixButton.setSelected(false);
        }
        
        // The colour may be null after a deselect, and it is passed on to both the strip and the
        // attribute block unchanged.
        SetMixColour(mCurrentMixState.mCurrentMixChannelColour);
        mMixAttributesBlock.SetMixColour(mCurrentMixState.mCurrentMixChannelColour);
        
        // The listed non-monitor types and the default branch make the same three calls. So for
        // every current-mix type the paint status is cleared and the mix attribute block is hidden
        // without alpha painting.
        switch(mCurrentMixState.mCurrentMixChannelStripType)
        {
            case INPUT_CHANNEL:
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
            case MONO_FX_CHANNEL:
            case STEREO_FX_CHANNEL:
            case FX_RETURN_CHANNEL:
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
                ClearPaintStatus(false); // If current mix isn't a monitor mix...
                mMixAttributesBlock.SetOnVisible(false);
                mMixAttributesBlock.SetPaintAlpha(false);
                break;
            default:                
                ClearPaintStatus(false);
                mMixAttributesBlock.SetOnVisible(false);
                mMixAttributesBlock.SetPaintAlpha(false);
                break;
        }
    }

    @Override
    public void ChannelNameChanged()
    {
        // Channel name doesn't change - ignore change messages.
    }

    @Override
    public void ChannelLCDColourChanged()
    {
        // Fetches the colour for this strip type and number and compares it with the cached
        // mLCDColour using !=. The cache is refreshed, and the strip re-coloured and repainted,
        // only when they differ.
        if (miLiveSystemManager.GetChannelColour(mChannelStripType, mChannelStripTypeNumber).GetLCDBackgroundColor() != mLCDColour)
        {
            mLCDColour = miLiveSystemManager.GetChannelColour(mChannelStripType, mChannelStripTypeNumber).GetLCDBackgroundColor();
            SetChannelColour(mLCDColour);
            repaint();
        }
    }

    @Override
    public void SetLCDChannelColour(cLCDBacklightColours.eLCDBacklightColours LCDColour)
    {
        // Updates the cache, stores the new colour in the system manager for this type and number,
        // then applies and repaints it locally.
        mLCDColour = LCDColour.GetLCDBackgroundColor();
        miLiveSystemManager.SetChannelColour(mChannelStripType, mChannelStripTypeNumber, LCDColour);
        SetChannelColour(mLCDColour);
        repaint();
    }

    @Override
    public void RemoteAClicked(cRemoteAudioChannel RAChannel)
    {
        // Looks up the channel mapper for the clicked channel's rack, then asks it for the source
        // feeding that remote A output.
        cChannelMapperDiscovery ChannelMapper = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(RAChannel.GetRackNum());
        cAudioSource AudioSource = ChannelMapper.GetRemoteAOutputSource(RAChannel.GetChannelNum());

        // A remote A click highlights this strip only if it comes from the same rack as mRackNum
        // and the source's strip type equals this strip's type.
        boolean IsOurs = mRackNum == RAChannel.GetRackNum();

        if (IsOurs && AudioSource.mType.GetChannelStripType() == mChannelStripType)
        {
            switch (mChannelStripType)
            {
                case MONO_IEM_CHANNEL:
                case MONO_WEDGE_CHANNEL:
                    SetPaintState(ePaintStates.SHOW_OUTPUT, ePaintArea.BOTH);
                    break;
                case STEREO_IEM_CHANNEL:
                case STEREO_WEDGE_CHANNEL:
                    // For stereo strips the source number picks the side: odd lights the
                    // right-hand side and even lights the left. For example, source number 3 shows
                    // on the right and 4 on the left.
                    if (AudioSource.mNumber % 2 == 1)
                        SetPaintState(ePaintStates.SHOW_OUTPUT, ePaintArea.RIGHT_HAND_SIDE);
                    else
                        SetPaintState(ePaintStates.SHOW_OUTPUT, ePaintArea.LEFT_HAND_SIDE);
                    break;
            }
        }
    }

    @Override
    public void RemoteBClicked(cRemoteAudioChannel RAChannel)
    {
        cChannelMapperDiscovery ChannelMapper = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(RAChannel.GetRackNum());
        // Remote B looks up the source in the same way as remote A, but uses the remote B output.
        cAudioSource AudioSource = ChannelMapper.GetRemoteBOutputSource(RAChannel.GetChannelNum());

        // Unlike the remote A case, no rack comparison is made here. Only the source's strip type
        // must match.
        if (AudioSource.mType.GetChannelStripType() == mChannelStripType)
        {
            switch (mChannelStripType)
            {
                case MONO_IEM_CHANNEL:
                case MONO_WEDGE_CHANNEL:
                    SetPaintState(ePaintStates.SHOW_OUTPUT, ePaintArea.BOTH);
                    break;
                case STEREO_IEM_CHANNEL:
                case STEREO_WEDGE_CHANNEL:
                    if (AudioSource.mNumber % 2 == 1)
                        SetPaintState(ePaintStates.SHOW_OUTPUT, ePaintArea.RIGHT_HAND_SIDE);
                    else
                        SetPaintState(ePaintStates.SHOW_OUTPUT, ePaintArea.LEFT_HAND_SIDE);
                    break;
            }
        }
    }

    @Override
    public void OutputXLRClicked(cXLR XLR)
    {
        // Stagebox XLRs and surface XLRs are resolved through different mapper lookups, both keyed
        // by mChannelMapperIndex.
        cAudioSource AudioSource = null;
        if (XLR.mStagebox)
            AudioSource = miLiveSystemManager.GetChannelMapperDiscovery().GetStageBoxOutputSource(XLR.mChannelMapperIndex);
        else
            AudioSource = miLiveSystemManager.GetChannelMapperDiscovery().GetSurfaceOutputSource(XLR.mChannelMapperIndex);

        // Uses the same strip-type match and odd/even side rule as the remote output handlers.
        if (AudioSource.mType.GetChannelStripType() == mChannelStripType)
        {
            switch (mChannelStripType)
            {
                case MONO_IEM_CHANNEL:
                case MONO_WEDGE_CHANNEL:
                    SetPaintState(ePaintStates.SHOW_OUTPUT, ePaintArea.BOTH);
                    break;
                case STEREO_IEM_CHANNEL:
                case STEREO_WEDGE_CHANNEL:
                    if (AudioSource.mNumber % 2 == 1)
                        SetPaintState(ePaintStates.SHOW_OUTPUT, ePaintArea.RIGHT_HAND_SIDE);
                    else
                        SetPaintState(ePaintStates.SHOW_OUTPUT, ePaintArea.LEFT_HAND_SIDE);
                    break;
            }
        }
    }
}
