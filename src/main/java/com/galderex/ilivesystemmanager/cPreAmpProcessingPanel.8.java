package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJWidthControl;
import com.galderex.gui.cMessagePanelSwingLatchingSwitch;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cPEQIntMess;
import com.galderex.ilive.cSPlaneParametricWidget;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.event.MouseListener;
import javax.swing.JPanel;

/**
 * Channel window for a pre-amp strip: source select, socket pre-amp, digital input options, stereo
 * image and the HPF, each tied to network objects through parameter link commands.
 */
public class cPreAmpProcessingPanel extends ciLiveWindowBase implements iPEQGraphDisplayWinParent {

    private final int mChannelNumber;
    private final boolean mStereo;
    private final boolean mIsInputChannelType;

    private String mHPFIntermediateName;
    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

    //
    //  GUI
    private cJPanelImageBorder mSourceAssignPanel;
    private cJPanelImageBorder mSocketPreAmpPanel;
    private cJPanelImageBorder mChannelDigitalAttenPanel;
    private cConfirmationSwitchDecorator mFortyEightVoltConfirmSwitch;
    private cMessagePanelSwingLatchingSwitch mPadSwitch;
    private cJComboBox mDigitalSourceComboBox;
    private cJComboBox mStereoModeComboBox;
    private cJWidthControl mStereoWidthControl;
    private cJSwingLatchingSwitch mPreAmpOnSurface;
    private cSPlaneParametricWidget mHPFGraph;
    private cJFreqTextField mHPFFreqTextField;
    private cJAffineRotary mHPFFreqRotary;
    private cJComboBox mSourceSelectCombo;
    private cJLabel mOptionNotFittedLabel;

    private JPanel mSourceSelectSlotCharacterPanel;
    private JPanel mSourceSelectPortNumberPanel;
    private JPanel mSourceSelectMixESChannelNumberPanel;
    private JPanel mSourceSelectIPLeftESChannelNumberPanel;
    private JPanel mSourceSelectIPRightESChannelNumberPanel;
    private JPanel mFXUnitNumberPanel;

    private cMessagePanelSwingLatchingSwitch mDualMicABSwitch;
    private cMessagePanelSwingLatchingSwitch mSRCBypass;
    private cJAffineRotary mSocketGainRotary;
    private cMessagePanel mSocketGainMessagePanel;

    private cJSwingLatchingSwitch mHPFInSwitch;

    private cAudioSource mCurrentAudioSourceLeft;
    private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;

    private MouseListener mSpawnSocketPopupMenuListener;
    private MouseListener mSpawnTrimPopupMenuListener;

    //<editor-fold defaultstate="collapsed" desc="CreateHPFAssignments">
    private void CreateHPFAssignments(int RemoveLinks) {
        // One command object is refilled for every link, so each add sets every field again rather
        // than relying on values left from the previous link.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        if (mIsInputChannelType) {
            ParameterLinkingCommand.mSourcePath = mHPFIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32780;
            ParameterLinkingCommand.mDestinationPath = mHPFInSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            ParameterLinkingCommand.mSyncToSource = 255;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        //<editor-fold defaultstate="collapsed" desc="Link the graph to the rotary and value text box for the HPF section.">
        final int HFBandOffset = 0;
        // Frequency parameter of the first HPF band: base 32788 plus the FREQUENCY ordinal plus
        // the band offset. With an ordinal of 2 and offset 0 this is 32790.
        ParameterLinkingCommand.mSourceParameter = 32788
                + (1 * cPEQIntMess.ePEQDynamicParamType.FREQUENCY.ordinal())
                + HFBandOffset;
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSourcePath = mHPFIntermediateName;
        ParameterLinkingCommand.mDestinationPath = mHPFFreqTextField.GetAudioDriver()
                .GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // Same source parameter as the text field link, so the rotary and the text box follow the
        // same frequency value.
        ParameterLinkingCommand.mSourceParameter = 32788
                + (1 * cPEQIntMess.ePEQDynamicParamType.FREQUENCY.ordinal())
                + HFBandOffset;
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSourcePath = mHPFIntermediateName;
        ParameterLinkingCommand.mDestinationPath = mHPFFreqRotary.getModel()
                .GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        //</editor-fold>

        mHPFGraph.ConnectToIntermediate(mHPFIntermediateName, 32788,
                0, 0, 1, 1, 32780, RemoveLinks);
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="CreateStereoImageAssignments">
    /**
     * Links to the stereo image intermediate
     */
    private void CreateStereoImageAssignments() {
        // Always adds links; this method has no removal path.
        final int RemoveLinks = 0;

        // The host name is prefixed directly to the object name, so it is expected to end with the
        // separator already. Channel numbers wrap every 64, so channel 0 gives "01" and channel 70
        // gives "07".
        String HostNamePlusSlash = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber).GetHostName();
        String StereoImageIntObjectName = HostNamePlusSlash + String.format("Stereo Image Input Channel %02d - Intermediate",
                (mChannelNumber % 64) + 1);

        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mSourcePath = StereoImageIntObjectName;
        ParameterLinkingCommand.mSourceParameter = 32770;
        ParameterLinkingCommand.mDestinationPath = mStereoModeComboBox.GetAudioDriver()
                .GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // Second link on the same intermediate: parameter 32769 drives the width control, and
        // 32770 above drives the mode combo.
        ParameterLinkingCommand.mSourcePath = StereoImageIntObjectName;
        ParameterLinkingCommand.mSourceParameter = 32769;
        ParameterLinkingCommand.mDestinationPath = mStereoWidthControl.GetAudioDriver()
                .GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Create Dynamic Mic Pre Assignments">
    private void CreateDynamicMicPreAssignments(int RemoveLinks) {
        if (!mCurrentAudioSourceLeft.mType.IsPhysicalInput()
                || !(mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)) {
            return;
        }
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        // Safe cast: the early return above guarantees the type.
        cInputAudioSourceIOCardDetails InputAudioSourceIOCardDetails
                = (cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft;
        if ((InputAudioSourceIOCardDetails.GetCardTypeId() != 0)
                && InputAudioSourceIOCardDetails.HasNetObjects()) {
            // Digital inputs: source select and SRC bypass
            if (!InputAudioSourceIOCardDetails.GetIsAnalogue()) {
                // Source Select
                ParameterLinkingCommand.mSourcePath = InputAudioSourceIOCardDetails.GetAudioObjectPath();
                ParameterLinkingCommand.mSourceParameter = 32769;
                ParameterLinkingCommand.mDestinationPath = mDigitalSourceComboBox.GetAudioDriver()
                        .GetAudioObject().GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 32768;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                ParameterLinkingCommand.mSyncToSource = 255;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                // SRC Bypass
                ParameterLinkingCommand.mSourcePath = InputAudioSourceIOCardDetails.GetAudioObjectPath();
                ParameterLinkingCommand.mSourceParameter = 32770;
                ParameterLinkingCommand.mDestinationPath = mSRCBypass.GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 32768;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                ParameterLinkingCommand.mSyncToSource = 255;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            }
            // Assign Dual Mic AB
            if (InputAudioSourceIOCardDetails.GetCardTypeId() == 38) {
                ParameterLinkingCommand.mSourcePath = InputAudioSourceIOCardDetails.GetAudioObjectPath();
                ParameterLinkingCommand.mSourceParameter = 32772;
                ParameterLinkingCommand.mDestinationPath = mDualMicABSwitch.GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 32768;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                ParameterLinkingCommand.mSyncToSource = 255;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                // In stereo the direction is reversed: the switch drives parameter 32772 of the
                // next audio object, so the right leg follows whatever the left leg's card sets.
                if (mStereo) {
                    ParameterLinkingCommand.mSourcePath = mDualMicABSwitch.GetObjectName();
                    ParameterLinkingCommand.mSourceParameter = 32768;
                    ParameterLinkingCommand.mDestinationPath = InputAudioSourceIOCardDetails.BuildNextAudioObjectPath();
                    ParameterLinkingCommand.mDestinationParameter = 32772;
                    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                    ParameterLinkingCommand.mSyncToSource = 255;
                    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                }
            }
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="CreateHPFIntermediateName">
    private void CreateHPFIntermediateName() {
        // Non-input channels leave the name unset; only input-channel code paths read it.
        // mStageBoxDiscoveryObject must be assigned before this runs.
        if (mIsInputChannelType) {
            mHPFIntermediateName = mStageBoxDiscoveryObject.GetHostName() + String.format("Highpass Filter Input Channel %02d - Intermediate",
                    (mChannelNumber % 64) + 1);
        }
    }
    // </editor-fold>

    @Override
    public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) {
        // Only the socket gain message is handled here; every other message goes to the base
        // class.
        if (Message == mSocketGainMessagePanel) {
            switch (ReturnFlag) {
                // Flag 0 re-enables the gain rotary, and only for users with pre-amp control. Any
                // other flag leaves it as it was.
                case 0:
                    if (GetUserPermission(cUserProfile.eUserPermission.PREAMP_CONTROL)) {
                        mSocketGainRotary.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
        } else {
            super.ActOnMessageReturn(Message, ReturnFlag);
        }
    }

    //<editor-fold defaultstate="collapsed" desc="IsActivePhysicalInputWithNetObjects">
    /**
     * Return true if the given source details are an active physical input
     * card with net objects whose analogue flag matches IsAnalogue
     *
     * @return true if the source is such an input card, false otherwise
     */
    private static boolean IsActivePhysicalInputWithNetObjects(cAudioSourceDetails AudioSourceDetails,
            boolean IsAnalogue) {
        // A null argument fails instanceof, so the result is false.
        if (AudioSourceDetails instanceof cInputAudioSourceIOCardDetails) {
            cInputAudioSourceIOCardDetails InputAudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails) AudioSourceDetails;
            if ((InputAudioSourceIOCardDetails.GetCardTypeId() != 0)
                    && InputAudioSourceIOCardDetails.HasNetObjects()) {
                // With net objects present, the result is true when the card's analogue flag
                // matches the one requested, so passing false selects digital cards.
                return IsAnalogue == InputAudioSourceIOCardDetails.GetIsAnalogue();
            }
        }
        return false;
    }
    // </editor-fold>

    @Override
    public Dimension GetPEQGraphDisplayDimension() {
        return new Dimension(120, 74);
    }

    //<editor-fold defaultstate="collapsed" desc="SetPreAmpWarning">
    /**
     * Locks down the pre-amp switches and gain on an input channel whose
     * pre-amp is not on the surface, and releases them otherwise.
     */
    private void SetPreAmpWarning() {
        // The pre-amp is locked only for input channels with the on-surface switch not ON.
        // Non-input channels always take the release branch.
        if (mIsInputChannelType
                && (mPreAmpOnSurface.GetSwitchState() != cGUICompileTimeConst.eSwitchState.ON)) {
            mFortyEightVoltConfirmSwitch.SetPressedAction(false);
            mFortyEightVoltConfirmSwitch.SetMessageSwitchBehaviour(cConfirmationSwitchDecorator.eMessageSwitchBehaviour.MESSAGE_GOING_ON_OFF);
            mDualMicABSwitch.SetPressedAction(false);
            // The rotary is changed only with pre-amp control permission. Without it the rotary
            // keeps its state in both branches.
            if (GetUserPermission(mPreAmpOnSurface, cUserProfile.eUserPermission.PREAMP_CONTROL)) {
                mSocketGainRotary.setEnabled(false);
            }
            mPadSwitch.SetPressedAction(false);
        } else {
            mFortyEightVoltConfirmSwitch.SetPressedAction(true);
            mFortyEightVoltConfirmSwitch.SetMessageSwitchBehaviour(cConfirmationSwitchDecorator.eMessageSwitchBehaviour.MESSAGE_NEVER);
            mDualMicABSwitch.SetPressedAction(true);
            if (GetUserPermission(mPreAmpOnSurface, cUserProfile.eUserPermission.PREAMP_CONTROL)) {
                mSocketGainRotary.setEnabled(true);
            }
            mPadSwitch.SetPressedAction(true);
        }
    }
    //</editor-fold>

    private void UpdateCopyPasteMenuEnables() {
        // Listeners are removed before being re-added so that repeated calls never stack
        // duplicates.
        mSocketPreAmpPanel.removeMouseListener(mSpawnSocketPopupMenuListener);
        mChannelDigitalAttenPanel.removeMouseListener(mSpawnTrimPopupMenuListener);
        // Add copy paste menu listener if active physical input with net objects
        if (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft, true)) {
            mSocketPreAmpPanel.addMouseListener(mSpawnSocketPopupMenuListener);
            mChannelDigitalAttenPanel.addMouseListener(mSpawnTrimPopupMenuListener);
        } else if (ciLiveUtilityMethods.FromConnectedExpander(mLiveManager, mCurrentAudioSourceLeft)) {
            // Add copy paste menu listener if source select points to expander connected to this channel
            mSocketPreAmpPanel.addMouseListener(mSpawnSocketPopupMenuListener);
            mChannelDigitalAttenPanel.addMouseListener(mSpawnTrimPopupMenuListener);
        } else {
            // The trim menu is always available; only the socket menu depends on the source.
            mChannelDigitalAttenPanel.addMouseListener(mSpawnTrimPopupMenuListener);
        }
    }

    //<editor-fold defaultstate="collapsed" desc="ResetSourceSelectPanel">
    private void ResetSourceSelectPanel() {
        // Every optional panel is hidden first so that switching source never leaves the previous
        // source's panels showing.
        mOptionNotFittedLabel.setVisible(false);
        mSourceSelectSlotCharacterPanel.setVisible(false);
        mSourceSelectPortNumberPanel.setVisible(false);
        if (mIsInputChannelType) {
            mSourceSelectIPLeftESChannelNumberPanel.setVisible(false);
            mSourceSelectIPRightESChannelNumberPanel.setVisible(false);
        } else {
            mSourceSelectMixESChannelNumberPanel.setVisible(false);
        }
        mFXUnitNumberPanel.setVisible(false);

        cSourceSelectSources ComboSelectSource = (cSourceSelectSources) mSourceSelectCombo.getSelectedItem();
        // Invalid sources are checked before mSourceType is read, and they show only the warning
        // label.
        if (cSourceSelectSources.IsSourceInvalid(ComboSelectSource)) {
            mOptionNotFittedLabel.SetText(cSourceSelectSources.GetInvalidSourceWarning(ComboSelectSource));
            mOptionNotFittedLabel.setVisible(true);
        } else if (ComboSelectSource.mSourceType.IsPhysicalInput()) {
            // Physical Input
            mSourceSelectSlotCharacterPanel.setVisible(true);
            mSourceSelectPortNumberPanel.setVisible(true);
        } else if (ComboSelectSource.mSourceType.IsRemote()) {
            if (ComboSelectSource.IsExpander()) {
                // The cast relies on IsExpander() being true only for expander rack sources.
                cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources) ComboSelectSource;
                // An expander's local inputs show slot and port, like a physical input; its other
                // sources show ES channel panels.
                if (ExpanderSource.IsLocalInputs()) {
                    mSourceSelectSlotCharacterPanel.setVisible(true);
                    mSourceSelectPortNumberPanel.setVisible(true);
                }
                else {
                    if (mIsInputChannelType) {
                        mSourceSelectIPLeftESChannelNumberPanel.setVisible(true);
                        // The right ES channel panel is shown only for stereo input channels.
                        if (mStereo) {
                            mSourceSelectIPRightESChannelNumberPanel.setVisible(true);
                        }
                    } else {
                        mSourceSelectMixESChannelNumberPanel.setVisible(true);
                    }
                }
            } else {
                if (mIsInputChannelType) {
                    mSourceSelectIPLeftESChannelNumberPanel.setVisible(true);
                    if (mStereo) {
                        mSourceSelectIPRightESChannelNumberPanel.setVisible(true);
                    }
                } else {
                    mSourceSelectMixESChannelNumberPanel.setVisible(true);
                }
            }
        } else if (ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS) {
            // Rack FX
            mFXUnitNumberPanel.setVisible(true);
        } else if (ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK) {
            // Talkback
        }
        // Repaint once after all visibility changes so the panel relayouts in one pass.
        mSourceAssignPanel.repaint();
    }
    //</editor-fold>
}
