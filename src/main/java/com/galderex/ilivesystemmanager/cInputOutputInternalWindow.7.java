package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStereoNumberDocumentContCDrv;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import java.awt.Component;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class cInputOutputInternalWindow extends ciLiveWindowBase
{
    public enum eAssignState
    {
        SINGLE_ASSIGN,
        BLOCK_ASSIGN
    };

    private enum eBoxShowing
    {
        SURFACE,
        STAGEBOX,
        OPTION_PORT_A,
        OPTION_PORT_B
    };
    
    private enum eSlectionType
    {
        NO_SELECTION,           // One of the null sources
        INPUT_SELECTED,         // One of the input patch sources
        OUTPUT_SELECTED         // One of the output patch options
    };

    private eSlectionType mCurrentSlectionType;
    
    private JTabbedPane mTabbedPane;
    private cJComboBox mOutputTypeComboBox;             // Combo box showing all source types and choices
    private cJGeneralNumberTextField mChannelNumberTextField;    // Start channel or start source number for current choice
    private cJGeneralNumberTextField mEndChannelNumberTextField; // End channel or end source number for current choice
    private cJFXUnitExpandedIOTextField mFXUnitOutputTextField; // Start output selected if any
    private cJFXUnitExpandedIOTextField mFXUnitOutputEndTextField; // End output if more than one selected
    private JPanel mPolarityInvertPanel;
    
    private boolean mAviomSwitchLinked;
    private cJLatchingSwitch mAviomStereoLinkSwitch;    // On-board aviom
    private JPanel mAviomSwitchPanel;
    private String mCurrentlyLinkedAviom;
    private cJLatchingSwitch mPortBStereoLinkSwitch;    // Option port (IO Box)
    private JPanel mPortBStereoLinkPanel;
    private cJLatchingSwitch mHearbusPowerSwitch;       // DL5000 output card
    private JPanel mHearbusPowerPanel;
    private String mCurrentlyLinkedHearbus;
    
    private JButton mApplyButton;
    private JButton mCancelButton;
    
    private cDevicePanel mCurrentDevicePanel;

    private cAudioSource mAudioSourceRecord;    // Current state at approx. the selected start channel
    private boolean mStereoAssign = false;
    private cSelectedRecord mSelectedRecord = new cSelectedRecord();

    private eBoxShowing mBoxShowing;

    private eAssignState mAssignState = eAssignState.SINGLE_ASSIGN;
    private int mSelectedCardIdent;
    private cOptionCardIdentity.eOptionCard mBodgeOptionCard = cOptionCardIdentity.eOptionCard.NOT_FITTED;
    private cStageBoxDiscoveryObject mCurrentStageBox;
    private boolean mRangeSelected;
    private boolean mIgnoringEvents;

    private void MixSourceSelected(cMixConfigurationSettings.eChannelStripType MixType)
    {
        // Set the mode based on mono or stereo type
        switch (MixType)
        {
        case MONO_AUX_CHANNEL:
        case MONO_GROUP_CHANNEL:
        case MONO_MATRIX_CHANNEL:
        case MAIN_CHANNEL:
        case MONO_IEM_CHANNEL:
        case MONO_WEDGE_CHANNEL:
            mStereoAssign = false;
            break;
            
        case STEREO_AUX_CHANNEL:
        case STEREO_GROUP_CHANNEL:
        case STEREO_MATRIX_CHANNEL:
        case STEREO_IEM_CHANNEL:
        case STEREO_WEDGE_CHANNEL:
        case DCA_CHANNEL:
            mStereoAssign = true;
            break;
            
        // Strip types not listed leave the stereo flag from the previous selection in place.
        default:
            break;
        }
        
        // Both start and end fields switch numbering together so that a range is always entered in
        // one mode.
        if (mStereoAssign)
        {
            ((cStereoNumberDocumentContCDrv)mChannelNumberTextField.getDocument()).SetChannelNumberMode(cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_STEREO_IN_TYPE);
            ((cStereoNumberDocumentContCDrv)mEndChannelNumberTextField.getDocument()).SetChannelNumberMode(cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_STEREO_IN_TYPE);
        }
        else
        {
            ((cStereoNumberDocumentContCDrv)mChannelNumberTextField.getDocument()).SetChannelNumberMode(cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_MONO_IN_TYPE);
            ((cStereoNumberDocumentContCDrv)mEndChannelNumberTextField.getDocument()).SetChannelNumberMode(cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_MONO_IN_TYPE);
        }
        UpdateChannelNumberFieldMix(MixType);
    }

    private void ResetChannelNumber()
    {
        // The value is posted only when it differs, which avoids a needless change event.
        if (mChannelNumberTextField.getValue() != mChannelNumberTextField.getMinimum() )
        {
            mChannelNumberTextField.setValueByPost(mChannelNumberTextField.getMinimum());
        }
        // The FX start goes back to index 0 so the end fields are recomputed from a fresh start.
        mFXUnitOutputTextField.SetFXIOIndex(0);
        UpdateEndChannelNumberText();
    }

    private void UpdateEndChannelNumberText()
    {
        // The range is end minus start of the selected outputs, so a single selection gives 0 and
        // the end fields equal the start fields.
        int Range = mSelectedRecord.GetRange();
        
        // Update the end channel number text field
        int ChannelStart = mChannelNumberTextField.getValue();
        int ChannelEnd = ChannelStart + Range;
        // The end channel is clamped to the field maximum so a range near the top of the list
        // cannot run past the last channel.
        if (ChannelEnd > mChannelNumberTextField.getMaximum()) { ChannelEnd = mChannelNumberTextField.getMaximum(); }
        mEndChannelNumberTextField.setValueByPost(ChannelEnd);

        // Update the end FX unit number text field
        int FXStart = mFXUnitOutputTextField.GetFXIOIndex();
        // Keeps the end FX output in the same block of 8 as the start. With start 13 and range 5
        // the end would be 18, in unit 2, while the start is in unit 1, so the end is clamped to
        // 15, the last index of unit 1.
        int FXEnd = FXStart + Range;
        int FXStartUnit = FXStart / 8;
        int FXEndUnit = FXEnd / 8;
        if (FXStartUnit != FXEndUnit) { FXEndUnit = FXStartUnit; FXEnd = (FXStartUnit * 8) + 8 - 1; }
        // Guards against a negative range so the end FX index is never below the start.
        if (FXEnd < FXStart) { FXEnd = FXStart; }
        mFXUnitOutputEndTextField.SetFXIOIndex(FXEnd);
    }

    /**
     * Reads from the currently selected device tab, so the tabbed pane must show a cDevicePanel.
     * An unknown box kind returns null.
     */
    private cAudioSource GetSource(int OutNum)
    {
        cDevicePanel DevPanel = (cDevicePanel)mTabbedPane.getSelectedComponent();

        switch (mBoxShowing)
        {
        case STAGEBOX:
            return DevPanel.GetChannelMapperDiscovery().GetStageBoxOutputSource(OutNum);
        case SURFACE:
            return DevPanel.GetChannelMapperDiscovery().GetSurfaceOutputSource(OutNum);
        case OPTION_PORT_A:
            return DevPanel.GetChannelMapperDiscovery().GetRemoteAOutputSource(OutNum);
        case OPTION_PORT_B:
            return DevPanel.GetChannelMapperDiscovery().GetRemoteBOutputSource(OutNum);
        default:
            return null;
        }
    }

    private boolean RangeContainsInserts()
    {
        // Walks the selection inclusively. GetSource must return non-null for every index, because
        // mType is read without a check.
        for (int i = mSelectedRecord.GetStart(); i <= mSelectedRecord.GetEnd(); i++)
        {
            cAudioSource Src = GetSource(i);
            if (Src.mType.IsInsertSend())
            {
                return true;
            }
        }

        return false;
    }
    
    private boolean IsInvalidForSlave(eOutputPatchChoice Choice)
    {
        // A choice is rejected only on a slave stage box and only when it is outside the slave
        // choice set.
        return mCurrentStageBox.GetSlaveStageBox() && !eOutputPatchChoice.SLAVE_CHOICES.contains(Choice);
    }
    
    private void SelectStart(int OutNum)
    {
        // Keeps a copy so later edits in the controls do not alter the source held by the device
        // panel until they are applied.
        mAudioSourceRecord = new cAudioSource(GetSource(OutNum));        // Clone the selected source
        mSelectedRecord.SetStartEnd(OutNum, OutNum);

        // A new start click always collapses the selection to a single output.
        mRangeSelected = false;
        
        if (mSelectedRecord.GetStart() >= 0)
        {
            // Suppresses the change handlers while the controls are refreshed from the new record,
            // so the programmatic updates do not look like user edits. The finally block clears
            // the flag even if a refresh step throws.
            mIgnoringEvents = true;
            try
            {
                UpdateTypeCombo();
                UpdateChannelNumberText();
                UpdateChannelName();
                CreatePolarityAssignment();
                UpdateMultiOutputStates();
                TestForDirtyStatus();
                UpdateEndChannelNumberText();
            }
            finally
            {
                mIgnoringEvents = false;
            }
        }
    }

    private void SelectEnd(int OutNum)
    {
        mSelectedRecord.SetEnd(OutNum);
        // A range counts as selected only when the end differs from the start.
        mRangeSelected = mSelectedRecord.GetRange() > 0;
        
        CreatePolarityAssignment();
        UpdateMultiOutputStates();
        TestForDirtyStatus();
        UpdateEndChannelNumberText();
    }

    public void SetSelectedCardIdent(int CardIdent)
    {
        mSelectedCardIdent = CardIdent;
    }

    public void SetBodgeOCType(cOptionCardIdentity.eOptionCard BodgeOptionCard)
    {
        mBodgeOptionCard = BodgeOptionCard;
    }

    private void UpdatePolarityStates()
    {
        // Don't show the polarity panel if we're in block mode
        boolean ShowPolarity = mAssignState == eAssignState.SINGLE_ASSIGN &&
            mCurrentSlectionType == eSlectionType.OUTPUT_SELECTED &&
            OutputHasPolarityControl();
     
        mPolarityInvertPanel.setVisible(ShowPolarity);
    }

    // Updates the states for the multi-output links such as Aviom, Hearbus, Port B stereo link etc.
    private void UpdateMultiOutputStates()
    {
        // In case block assign is active we switch off all linked controls
        // as we can't determine if the controls can or cannot be linked.
        if (mAssignState == eAssignState.BLOCK_ASSIGN)
        {
            mAviomStereoLinkSwitch.setEnabled(false);            // On-board aviom
            mAviomSwitchPanel.setVisible(false);
            mPortBStereoLinkSwitch.setEnabled(false);            // Option port (IO Box)
            mPortBStereoLinkPanel.setVisible(false);
            mHearbusPowerSwitch.setEnabled(false);               // Hearbus (DL5000)
            mHearbusPowerPanel.setVisible(false);
        }
        else
        {
            // The Aviom link is offered for idents 0x25 and 0xfe. For idents 0x06 and 0x07 it is
            // offered only when the remote audio panel has an Aviom object for the start channel.
            // This matches the branches in GetAviomName, which would otherwise dereference null.
            if ( (mSelectedCardIdent == 0x25 || mSelectedCardIdent == 0xfe) ||                        // If the aviom link is available.
                 ((mSelectedCardIdent == 0x06 || mSelectedCardIdent == 0x07) &&
                   mCurrentDevicePanel.mRemoteAudioPanel.GetAviomNetObjectForChannel(mSelectedRecord.GetStart()) != null))
            {
                mAviomStereoLinkSwitch.setEnabled(true);
                mAviomSwitchPanel.setVisible(true);
                mCurrentlyLinkedAviom = GetAviomName();           // Remember which is currently linked
                if (mCurrentlyLinkedAviom != null)
                {
                    // 0 as the remove flag creates the link for the newly selected output.
                    CreateAviomAssignment(mCurrentlyLinkedAviom, 0);
                }
            }
            else
            {
                mAviomStereoLinkSwitch.setEnabled(false);
                mAviomSwitchPanel.setVisible(false);
            }
            
            if (GetPortBStereoLinkName() != null)
            {
                mPortBStereoLinkSwitch.setEnabled(true);
                mPortBStereoLinkPanel.setVisible(true);
                // Called each time a single output is selected, so a new link command is queued
                // per selection.
                CreateRemovePortBStereoLinkAssignment(0);       // Create the new assignment
            }
            else
            {
                mPortBStereoLinkSwitch.setEnabled(false);
                mPortBStereoLinkPanel.setVisible(false);
            }

            if (mSelectedCardIdent == 0x25)
            {
                mCurrentlyLinkedHearbus = GetHearbusLinkName();   // Remember which is currently linked
                mHearbusPowerSwitch.setEnabled(true);
                mHearbusPowerPanel.setVisible(true);
                // Called with whatever name GetHearbusLinkName returns, which is non-null here
                // because the ident is 0x25.
                CreateHearbusAssignment(mCurrentlyLinkedHearbus, 0);
            }
            else
            {
                mHearbusPowerSwitch.setEnabled(false);
                mHearbusPowerPanel.setVisible(false);
            }
        }
    }

    private void CreateAviomAssignment(String Name, int RemoveLinks)
    {
        // If there is no link set then we don't need to remove it again
        if (mAviomSwitchLinked == false && RemoveLinks == 0xff) { return; }
        // Remember the link state
        if (RemoveLinks == 0xff)
        {
            mAviomSwitchLinked = false;
        }
        else
        {
            mAviomSwitchLinked = true;
        }
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mSourcePath = Name;
        ParameterLinkingCommand.mSourceParameter = 0x8001;
        ParameterLinkingCommand.mDestinationPath = mAviomStereoLinkSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }

    private void CreateRemovePortBStereoLinkAssignment(int RemoveLinks)
    {
        cDevicePanel DevicePanel = (cDevicePanel)mTabbedPane.getSelectedComponent();
        if (DevicePanel == null) { return; }
        
        if (GetPortBStereoLinkName() == null) { return; }        // Not fitted
        
        // The command is sent only when the selected panel has an OCB option card fitted.
        if (DevicePanel.mOCType != cOptionCardIdentity.eOCType.OCB) { return; }     // Not fitted
        
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mSourcePath = GetPortBStereoLinkName();
        // Each source parameter covers one stereo pair of outputs. Outputs 0 and 1 map to 0x8000,
        // and outputs 2 and 3 map to 0x8001.
        ParameterLinkingCommand.mSourceParameter = 0x8000 + (mSelectedRecord.GetStart() / 2);
        ParameterLinkingCommand.mDestinationPath = mPortBStereoLinkSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;

        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }

    private void CreateHearbusAssignment(String Name, int RemoveLinks)
    {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mSourcePath = Name;
        ParameterLinkingCommand.mSourceParameter = 0x8002;
        ParameterLinkingCommand.mDestinationPath = mHearbusPowerSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }

    private void UnlinkMultiAssignments()
    {
        if (mCurrentlyLinkedAviom != null)
        {
            CreateAviomAssignment(mCurrentlyLinkedAviom, 0xFF);
            mCurrentlyLinkedAviom = null;
        }
        if (GetPortBStereoLinkName() != null)
        {
            CreateRemovePortBStereoLinkAssignment(0xFF);
        }
        if (mCurrentlyLinkedHearbus != null)
        {
            CreateHearbusAssignment(mCurrentlyLinkedHearbus, 0xFF);
            mCurrentlyLinkedHearbus = null;
        }
    }

    private String GetAviomName()
    {
        String Name = null;
        if (mSelectedCardIdent == 0x06 || mSelectedCardIdent == 0x07)
        {
            Name = mCurrentDevicePanel.mRemoteAudioPanel.GetAviomNetObjectForChannel(mSelectedRecord.GetStart()).GetObjectName();
        }
        else if (mSelectedCardIdent == 0xfe || mSelectedCardIdent == 0x25)
        {
            // Eight outputs make one slot, and two outputs make one stereo Aviom channel. Start 13
            // gives slot 1, number 2.
            int CurrentSlot = mSelectedRecord.GetStart() / 8;
            int CurrentChannel = (mSelectedRecord.GetStart() % 8) / 2;
            
            String Prefix = "";
            
            // For box kinds other than stage box and surface, the prefix stays empty.
            if (mBoxShowing == eBoxShowing.STAGEBOX)
            {
                Prefix = "Stagebox "+mCurrentStageBox.GetSlaveNumber();
            }
            else if (mBoxShowing == eBoxShowing.SURFACE)
            {
                Prefix = "DL5000";
            }
            Name = String.format("%s, Aviom Net Object Slot %d Number %d", Prefix, CurrentSlot, CurrentChannel);
        }
        return Name;
    }

    public String GetHearbusLinkName()
    {
        String Name = null;
        
        if (mSelectedCardIdent == 0x25)
        {
            // Slot is shown one-based with two digits, so start 13 gives slot 1, shown as "02".
            int Slot = mSelectedRecord.GetStart() / 8;
            String Prefix = "";
            String HostName = mCurrentDevicePanel.GetUnitDiscoveryObjectBase().GetHostName();
            if (mCurrentDevicePanel.GetUnitDiscoveryObjectBase().GetDRBoxType().IsMixRack())
            {
                Prefix = "Stagebox";
            }
            else 
            {
                Prefix = "DL5000";
            }
            // The host name is joined directly to the text with no separator.
            Name = HostName+String.format("Multi Output Setup %s Slot %02d", Prefix, Slot + 1);
        }

        return Name;
    }

    public String GetPortBStereoLinkName()
    {
        String Name = null;
        
        // Only the listed option card types have a Port B stereo link. Any other type, including
        // NOT_FITTED, gives null.
        switch (mBodgeOptionCard)
        {
        case ETHERSOUND:
        case ACE:
        case MADI:
        case ADAT:
        case UMAN:
        case DANTE:
        case ROCKNET:
        case WAVES:
            String HostName = mLiveManager.GetStageBoxDiscoveryObject().GetHostName();
            Name = HostName+"Port B Stereo Linking";
            break;
        }
        return Name;
    }

    private void UpdateChannelNumberText()
    {
        switch (mAudioSourceRecord.mType)
        {
        case SOURCE_DIRECT_OUTS:
        case SOURCE_INPUT_INSERT_SENDS:
            ((cStereoNumberDocumentContCDrv)(cStereoNumberDocumentContCDrv)mChannelNumberTextField.getDocument()).SetContinuousControllerValue(mAudioSourceRecord.mNumber);
            break;
        case SOURCE_RACK_OUTPUTS:
            // Rack outputs are shown in the FX unit field instead of the channel number field.
            mFXUnitOutputTextField.SetFXIOIndex(mAudioSourceRecord.mNumber);
            break;
        default:
            int Num = mAudioSourceRecord.mNumber;
            if (mAudioSourceRecord.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
            {
                // A muted channel always shows 0 regardless of its stored number.
                Num = 0;
            }
            ((cStereoNumberDocumentContCDrv)(cStereoNumberDocumentContCDrv)mChannelNumberTextField.getDocument()).SetContinuousControllerValue(Num);
            break;
        }
    }
    private void EnableControl(Component Control, boolean Enable)
    {
        if (Enable)
        {
            Control.setEnabled(Enable);
        }
        else
        {
            Control.setEnabled(false);
        }
    }

    private void UpdateTypeCombo()
    {
        if (mAudioSourceRecord == null)
        {
            return;
        }
        
        // Selected combo item may have changed to an invalid option for a Slave Stagebox
        // so remove the invalid options
        RemoveInvalidOptions((cOutputSourceComboItem)mOutputTypeComboBox.getSelectedItem());
        
        boolean FoundType = false;
        Vector<cOutputSourceComboItem> Allowed = GetAllowedComboItems();
        for (int i = 0; i < Allowed.size(); i++)
        {
            // There is no break, so if several allowed choices share a source type, the last one
            // wins.
            if (mAudioSourceRecord.mType == Allowed.get(i).mOutputPatchChoice.mSourceType)
            {
                SetComboEnumChoice(Allowed.get(i).mOutputPatchChoice);
                FoundType = true;
            }
        }
        // If we didn't find the type we can still show it in the combo
        if (!FoundType)
        {
            // A source type that is not in the allowed list is added to the combo at most once, so
            // the current routing can still be displayed.
            for (int i = 0; i < eOutputPatchChoice.values().length; i++)
            {
                if (mAudioSourceRecord.mType == eOutputPatchChoice.values()[i].mSourceType)
                {
                    // Adding and selecting the item would otherwise fire the selection handler.
                    mIgnoringEvents = true;
                    try
                    {
                        boolean AlreadyInCombo = false;
                        cOutputSourceComboItem NewItem = new cOutputSourceComboItem(eOutputPatchChoice.values()[i]);
                        for (int j = 0; j < mOutputTypeComboBox.getItemCount(); j++)
                        {
                            if (mOutputTypeComboBox.getItemAt(j).equals(NewItem))
                            {
                                 AlreadyInCombo = true;
                            }
                        }
                        if (!AlreadyInCombo)
                        {
                           mOutputTypeComboBox.addItem(NewItem);
                        }
                        SetComboEnumChoice(eOutputPatchChoice.values()[i]);
                    }
                    finally
                    {
                        mIgnoringEvents = false;
                    }
                }
            }
        }
        
        ChannelTypeSelected();

        // Allowed types are editable. Insert sends are shown read-only. Any other unlisted type is
        // handled as invalid.
        if (FoundType)
        {
            HandleValidSourceTypes();
        }
        else if (mAudioSourceRecord.mType.IsInsertSend())
        {
            // Insert sends can be viewed using the combo box but not changed
            HandleReadOnlySourceTypes();
        }
        else
        {
            HandleInvalidSourceTypes();
        }
    }

    private void SetApplyButtonState(boolean State)
    {
        // The button state changes only when the user has outputs-window permission. Otherwise it
        // is left as it was.
        if (GetUserPermission(mApplyButton, cUserProfile.eUserPermission.OUTPUTS_WIN))
        {
            mApplyButton.setEnabled(State);
        }
    }
    
    private void SetCancelButtonState(boolean State)
    {
        if (GetUserPermission(mCancelButton, cUserProfile.eUserPermission.OUTPUTS_WIN))
        {
            mCancelButton.setEnabled(State);
        }
    }
}
