package com.galderex.ilivesystemmanager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJInternalFrame;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRemoteAudioCard;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import java.awt.Dimension;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cInputOutputInternalWindow extends ciLiveWindowBase {

    private static final Dimension TABED_PANE_DIMENSION;
    private static final Dimension CHOICE_DIMENSION;

    private enum eBoxShowing {
        SURFACE,
        STAGEBOX,
        OPTION_PORT_A,
        OPTION_PORT_B;
    }
    private cJPanelImageBorder mTabedPanePanel;
    private cJPanelImageBorder mChoiceOuterPanel;
    private cJComboBox mStageBoxSelector;
    private ActionListener mStageBoxSelectionChangeListener;
    private cJComboBox mOutputTypeComboBox;
    private cJGeneralNumberTextField mChannelNumberTextField;
    private cJGeneralNumberTextField mEndChannelNumberTextField;
    private cJFXUnitExpandedIOTextField mFXUnitOutputTextField;
    private cJFXUnitExpandedIOTextField mFXUnitOutputEndTextField;
    private Vector<cDevicePanel> mStageBoxPanels;
    private Vector<cDevicePanel> mRemoteAPanels;
    private Vector<cDevicePanel> mRemoteBPanels;
    private cAudioSource mAudioSourceRecord;
    private cSelectedRecord mSelectedRecord = new cSelectedRecord();
    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
    // these allow us to ignore events when an action applied to one source
    // causes indirect actions that may apply to the selected source. eg -
    // a patch change causes the automatic change of link.
    private boolean mIgnoringEvents;

    private class cSlaveUnitListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            if (HaveWeBeenDestroyedYet()) {
                return;
            }

            cSlaveStatusChangeEvent Event = (cSlaveStatusChangeEvent) e;

            // Any status other than SLAVE_ADDED is handled as a removal of the box carried by the
            // event.
            if (Event.GetSlaveStatus().equals(cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)) {
                cStageBoxDiscoveryObject StageBoxDiscoveryObject = Event.GetStageBoxDiscoveryObject();
                int SlaveNum = StageBoxDiscoveryObject.GetSlaveNumber();
                cDevicePanel DevicePanel = new cDevicePanel(
                        StageBoxDiscoveryObject,
                        mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(SlaveNum),
                        SlaveNum, null, eBoxShowing.STAGEBOX);
                mStageBoxPanels.add(DevicePanel);

                // add option port panels for each configurable remote card port
                cRemoteAudioCard RemoteCard = StageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard();
                cChannelMapperDiscovery CMapper = mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(StageBoxDiscoveryObject.GetSlaveNumber());
                // An option port panel is added only when the remote card's port can be configured
                // in at least one direction. Each added box can therefore add one, two or three
                // panels across the lists.
                if (RemoteCard.IsInputConfigurable(cOptionCardIdentity.eOCType.OCA) || RemoteCard.IsOutputConfigurable(cOptionCardIdentity.eOCType.OCA)) {
                    mRemoteAPanels.add(new cDevicePanel(
                            StageBoxDiscoveryObject,
                            CMapper,
                            StageBoxDiscoveryObject.GetSlaveNumber(), cOptionCardIdentity.eOCType.OCA,
                            eBoxShowing.OPTION_PORT_A));
                }

                if (RemoteCard.IsInputConfigurable(cOptionCardIdentity.eOCType.OCB) || RemoteCard.IsOutputConfigurable(cOptionCardIdentity.eOCType.OCB)) {
                    mRemoteBPanels.add(new cDevicePanel(
                            StageBoxDiscoveryObject,
                            CMapper,
                            StageBoxDiscoveryObject.GetSlaveNumber(), cOptionCardIdentity.eOCType.OCB,
                            eBoxShowing.OPTION_PORT_B));
                }

            } else {
                for (Iterator<cDevicePanel> it = mStageBoxPanels.iterator(); it.hasNext();) {
                    cDevicePanel DevicePanel = it.next();
                    // Matching is by identity with the event's discovery object. All three lists
                    // are scanned because one box may own a panel in each of them.
                    if (DevicePanel.mUnitDiscoveryObjectBase == Event.GetStageBoxDiscoveryObject()) {
                        // Destruct is called before the panel leaves the list, so the panel is
                        // still reachable while it is torn down.
                        DevicePanel.Destruct();
                        it.remove();
                    }
                }
                for (Iterator<cDevicePanel> it = mRemoteAPanels.iterator(); it.hasNext();) {
                    cDevicePanel DevicePanel = it.next();
                    if (DevicePanel.mUnitDiscoveryObjectBase == Event.GetStageBoxDiscoveryObject()) {
                        DevicePanel.Destruct();
                        it.remove();
                    }
                }
                for (Iterator<cDevicePanel> it = mRemoteBPanels.iterator(); it.hasNext();) {
                    cDevicePanel DevicePanel = it.next();
                    if (DevicePanel.mUnitDiscoveryObjectBase == Event.GetStageBoxDiscoveryObject()) {
                        DevicePanel.Destruct();
                        it.remove();
                    }
                }
            }
            // The selector is refilled after both adding and removing a box, so it always lists
            // the boxes currently discovered.
            RepopulateMixRackCombo();
        }
    }

    private void HandleReadOnlySourceTypes() {
        EnableControl(mOutputTypeComboBox, false);
        // For read-only sources the fields stay enabled, but the user listener is removed so edits
        // are not acted on.
        EnableChannelNumTextFields(true);
        RemoveUserControlListener(mChannelNumberTextField);
    }

    private void HandleInvalidSourceTypes() {
        EnableControl(mOutputTypeComboBox, true);
        EnableChannelNumTextFields(false);
    }

    /**
     * enables the channel number text fields according to the chosen output
     * patch type and the channels available for it.
     */
    private void HandleValidSourceTypes() {
        EnableControl(mOutputTypeComboBox, true);

        eOutputPatchChoice OutputPatchChoice = GetComboEnumChoice();
        cMixConfigurationSettings.eChannelStripType StripType = OutputPatchChoice.mChannelStripType;

        if (StripType != null && StripType.IsMixesChannelType()) {
            int NumChannels = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(StripType);

            // A mixes strip type with zero channels in the current mix configuration leaves
            // nothing to pick, so the fields are disabled.
            EnableChannelNumTextFields(NumChannels != 0);
        } else {
            if (OutputPatchChoice == eOutputPatchChoice.POUT_REMOTE_A || OutputPatchChoice == eOutputPatchChoice.POUT_REMOTE_B) {
                // For remote ports the fields are enabled only when the range holds more than one
                // value. For example, a minimum of 1 and a maximum of 1 gives a span of 0 and
                // disables them.
                EnableChannelNumTextFields(mChannelNumberTextField.getMaximum() - mChannelNumberTextField.getMinimum() > 0);
            } else {
                EnableChannelNumTextFields(true);
            }
        }

        AddUserControlListener(mChannelNumberTextField);
        AddUserControlListener(mFXUnitOutputTextField);
    }

    private void EnableChannelNumTextFields(boolean Enable) {
        if (Enable) {
            // Enabling is gated on the outputs permission for each pair of fields. Disabling
            // always applies to all four fields.
            if (GetUserPermission(mChannelNumberTextField, cUserProfile.eUserPermission.OUTPUTS_WIN)) {
                mChannelNumberTextField.SetEnabled(true);
                mEndChannelNumberTextField.SetEnabled(true);
            }
            if (GetUserPermission(mFXUnitOutputTextField, cUserProfile.eUserPermission.OUTPUTS_WIN)) {
                mFXUnitOutputTextField.SetEnabled(true);
                mFXUnitOutputEndTextField.SetEnabled(true);
            }
        } else {
            mChannelNumberTextField.SetEnabled(false);
            mEndChannelNumberTextField.SetEnabled(false);
            mFXUnitOutputTextField.SetEnabled(false);
            mFXUnitOutputEndTextField.SetEnabled(false);
        }
    }

    public int GetSelectedStert() {
        return mSelectedRecord.mOutputNumberRecord;
    }

    public int GetSelectedEnd() {
        return mSelectedRecord.mOutputEndRangeRecord;
    }

    /**
     * refills the stage box selector, keeping the current selection where
     * possible, and resizes the window for whether the selector is shown.
     */
    private void RepopulateMixRackCombo() {
        Object CurrentSelection = mStageBoxSelector.getSelectedItem();
        // The selection listener is detached while the items are rebuilt. Otherwise
        // removeAllItems, addItem and setSelectedItem would each be handled as a user choosing a
        // box. It is attached again only after the resize and pack.
        mStageBoxSelector.removeActionListener(mStageBoxSelectionChangeListener);
        mStageBoxSelector.removeAllItems();
        for (cStageBoxDiscoveryObject StageBox : mLiveManager.GetArrayListStageBoxDiscoveryObjects()) {
            mStageBoxSelector.addItem(StageBox);
        }

        if (mStageBoxSelector.getItemCount() == 0) {
            // This placeholder keeps the combo from ever being empty, so setSelectedIndex(0) below
            // always has an item to select.
            mStageBoxSelector.addItem("Unavailable");
        }
        // The selector is shown only when there is a real choice. A single box, or the placeholder
        // alone, hides it.
        mStageBoxSelector.setVisible(mStageBoxSelector.getItemCount() > 1);

        mStageBoxSelector.setSelectedItem(CurrentSelection);
        // If the earlier selection is no longer listed, for example because its box was removed,
        // the first entry is chosen instead.
        if (mStageBoxSelector.getSelectedItem() == null) {
            mStageBoxSelector.setSelectedIndex(0);
        }

        if (mStageBoxSelector.isVisible()) {
            // Space is added for the visible selector. For example, a tab pane height of 400
            // becomes 435, and the choice panel grows by the same 35.
            int ComboHeightBuffer = 35;
            mTabedPanePanel.SetRigidSize(TABED_PANE_DIMENSION.width, TABED_PANE_DIMENSION.height + ComboHeightBuffer);
            mChoiceOuterPanel.SetRigidSize(CHOICE_DIMENSION.width, CHOICE_DIMENSION.height + ComboHeightBuffer);
        } else {
            mTabedPanePanel.SetRigidSize(TABED_PANE_DIMENSION);
            mChoiceOuterPanel.SetRigidSize(CHOICE_DIMENSION);
        }
        invalidate();
        ((cJInternalFrame) mInternalFrame).pack();

        mStageBoxSelector.addActionListener(mStageBoxSelectionChangeListener);
        LayoutTabs();
    }

    private class cOutputSourceChangedListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            if (HaveWeBeenDestroyedYet()) {
                return;
            }
            // A negative start means no output is selected, so the stored source is cleared and no
            // controls are refreshed.
            if (mSelectedRecord.GetStart() < 0) {
                mAudioSourceRecord = null;
                return;
            }
            mAudioSourceRecord = new cAudioSource(GetSource(mSelectedRecord.GetStart()));
            // While the controls are refreshed, events they raise indirectly are ignored. The
            // finally block clears the flag even if an update throws, so later events are not
            // silently dropped.
            mIgnoringEvents = true;
            try {
                //could do this only if destination has changed
                UpdateTypeCombo();
                UpdateChannelNumberText();
                UpdateEndChannelNumberText();

                UpdateChannelName();

                UpdatePolarityStates();
                UpdateMultiOutputStates();
                TestForDirtyStatus();

            } finally {
                mIgnoringEvents = false;
            }
        }
    }

    private class cExpanderUnitListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            if (HaveWeBeenDestroyedYet()) {
                return;
            }

            // The first port B panel is replaced with one built for the local stage box, using
            // slave number 0.
            if (mRemoteBPanels.get(0) != null) {
                mRemoteBPanels.get(0).Destruct();
                mRemoteBPanels.remove(0);
            }
            cStageBoxDiscoveryObject SBox = mLiveManager.GetStageBoxDiscoveryObject();
            cChannelMapperDiscovery CMapper = mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(SBox.GetSlaveNumber());

            cDevicePanel NewPanel = new cDevicePanel(SBox, CMapper, 0, cOptionCardIdentity.eOCType.OCB, eBoxShowing.OPTION_PORT_B);
            mRemoteBPanels.insertElementAt(NewPanel, 0);

            Object SelectedItem = mStageBoxSelector.getSelectedItem();
            if (SelectedItem instanceof cStageBoxDiscoveryObject) {
                // The tabs are laid out again only when the selected box is not a slave, because
                // only then does the replaced panel belong to the view being shown.
                if (((cStageBoxDiscoveryObject) SelectedItem).GetSlaveStageBox() == false) {
                    LayoutTabs();
                }
            }
        }
    }

    /**
     * This adapter refuses every drag and every drop over its target.
     */
    private class cRejectingDropTargetAdapter extends DropTargetAdapter {

        @Override
        public void dragOver(DropTargetDragEvent dtde) {
            dtde.rejectDrag();
        }

        @Override
        public void drop(DropTargetDropEvent dtde) {
            dtde.rejectDrop();
        }
    }
}
